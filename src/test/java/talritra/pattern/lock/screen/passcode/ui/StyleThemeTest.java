/*
 * Robolectric tests of the style and wallpaper pickers and the 24-hour switch. Picking a grid item
 * stores its position as a string, moves the check mark and opens LockScreenActivity as a preview
 * that shows the choice. The clock test shows that an open lock screen follows the 24-hour setting
 * without being rebuilt.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talritra.pattern.lock.screen.passcode.ui.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class StyleThemeTest {

    @Test
    public void choosingAStyleStoresItMovesTheCheckAndPreviewsIt() {
        set("patternLock", "14789");
        // With no style stored, position 0 carries the check mark.
        StyleActivity style = Robolectric.buildActivity(StyleActivity.class).setup().get();
        assertEquals(View.VISIBLE, checkMark(style.gridStyle, 0));

        // The arguments are view, position and id: null, 5, 5. The position is stored as "5".
        style.gridStyle.performItemClick(null, 5, 5);
        assertEquals("5", get("styleLock"));
        // The check marks move only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, checkMark(style.gridStyle, 0));
        assertEquals(View.VISIBLE, checkMark(style.gridStyle, 5));

        Intent next = shadowOf(style).getNextStartedActivity();
        assertStarted(LockScreenActivity.class, next);
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, next).setup().get();
        assertNotNull(lock.layoutView.findViewById(R.id.txtMonth));
        // Drawing the stored pattern on the preview unlocks it and finishes the activity.
        draw(lock.lock9View, "14789");
        assertTrue(lock.isFinishing());
        assertEquals(0, Constants.FromActivity);
    }

    private static int checkMark(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.checked).getVisibility();
    }

    @Test
    public void the24HourSwitchChangesTheClock() throws InterruptedException {
        StyleActivity style = Robolectric.buildActivity(StyleActivity.class).setup().get();
        style.switch24hrFormat.setChecked(true);
        assertEquals("1", get("hour24Format"));
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        assertNull(lock.layoutView.findViewById(R.id.txtMonth));
        // The clock text fills in asynchronously; waitFor runs the looper for up to five seconds.
        waitFor(() -> lock.txtTime.getText().length() > 0);
        // In 24-hour mode the AM/PM label is empty.
        assertEquals("", lock.txtAMPM.getText().toString());
        assertClock("HH:mm", lock.txtTime.getText().toString());

        // Unchecking updates the lock screen already open, so the wait is for AM/PM text to
        // appear.
        style.switch24hrFormat.setChecked(false);
        assertEquals("0", get("hour24Format"));
        waitFor(() -> lock.txtAMPM.getText().length() > 0);
        assertClock("hh:mm", lock.txtTime.getText().toString());
    }

    /** The clock shows now, or a moment ago when the minute has just turned. */
    private static void assertClock(String pattern, String shown) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        long now = System.currentTimeMillis();
        // Either now or two seconds earlier is accepted. So if "10:59" was shown and the check
        // runs at 11:00:01, the earlier time 10:59:59 still matches.
        assertTrue(shown, shown.equals(format.format(new Date(now))) || shown.equals(format.format(new Date(now - 2000))));
    }

    @Test
    public void choosingAThemeStoresItAndTheScreensShowIt() {
        WallpaperActivity wallpaper = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        wallpaper.gridWallpaper.performItemClick(null, 3, 3);
        assertEquals("3", get("themeLock"));

        Intent next = shadowOf(wallpaper).getNextStartedActivity();
        assertStarted(LockScreenActivity.class, next);
        LockScreenActivity lock = Robolectric.buildActivity(LockScreenActivity.class, next).setup().get();
        assertEquals(R.drawable.theme_4, shadowOf(lock.kenBurnsView.getDrawable()).getCreatedFromResId());
        // SetLockActivity's background follows the same stored theme.
        ImageView background = Robolectric.buildActivity(SetLockActivity.class).setup().get().backgroundImg;
        assertEquals(R.drawable.theme_4, shadowOf(background.getDrawable()).getCreatedFromResId());
    }
}
