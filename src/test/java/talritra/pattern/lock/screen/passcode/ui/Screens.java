package talritra.pattern.lock.screen.passcode.ui;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import talritra.pattern.lock.screen.passcode.util.sharedPref;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: a finger on a pattern view, stored settings, and waiting for the main looper. */
class Screens {
    /** Puts a finger down on the first digit's dot and moves it through the others' dots. */
    static void press(View lock9View, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            touch(lock9View, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, digits.charAt(i) - '1');
        }
    }

    /** Draws a whole pattern: press, then lift the finger. */
    static void draw(View lock9View, String digits) {
        press(lock9View, digits);
        touch(lock9View, MotionEvent.ACTION_UP, digits.charAt(digits.length() - 1) - '1');
    }

    private static void touch(View view, int action, int dot) {
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float x = (view.getWidth() - 3 * cell) / 2 + cell * (dot % 3 + 0.5f);
        float y = (view.getHeight() - 3 * cell) / 2 + cell * (dot / 3 + 0.5f);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void set(String key, String value) {
        sharedPref.setData(RuntimeEnvironment.getApplication(), key, value);
    }

    static String get(String key) {
        return sharedPref.getData(RuntimeEnvironment.getApplication(), key);
    }

    static String text(int stringId) {
        return RuntimeEnvironment.getApplication().getString(stringId);
    }

    static void assertStarted(Class<?> activity, Intent intent) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
    }

    /** Runs the main looper until the condition holds, for up to five seconds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
