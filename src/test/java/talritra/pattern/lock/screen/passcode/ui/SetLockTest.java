/*
 * Robolectric tests of first-run setup. Digits name the pattern dots 1 to 9, row by row, as
 * Screens.draw places them. On a fresh app the pattern must be drawn twice alike, then a question
 * and an answer are chosen; Done stores them all as strings and reopens MainActivity. The second
 * test shows what is refused and that nothing is stored then.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.util.DataBinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talritra.pattern.lock.screen.passcode.ui.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class SetLockTest {

    @Test
    public void firstStartSetsPatternAndAnswerThenOpensHome() {
        // setup() runs create, start and resume, so MainActivity's launch logic has already chosen
        // to start SetLockActivity and finish itself.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertStarted(SetLockActivity.class, next);
        assertTrue(main.get().isFinishing());

        // The captured intent is passed on, so SetLockActivity starts as it would from
        // MainActivity.
        SetLockActivity setLock = Robolectric.buildActivity(SetLockActivity.class, next).setup().get();
        // "1235" is the top row and then the centre dot. The first draw only turns the prompt to
        // confirm_pattern; the second, identical draw shows the question layout.
        draw(setLock.lock9View, "1235");
        assertEquals(text(R.string.confirm_pattern), setLock.txtConfirm.getText().toString());
        draw(setLock.lock9View, "1235");
        assertEquals(View.VISIBLE, setLock.bottomLayout.getVisibility());
        setLock.spinner.setSelectedIndex(2);
        setLock.editText.setText("blue");
        setLock.btnDone.performClick();

        assertEquals("1235", get("patternLock"));
        assertEquals(DataBinder.fetchQue().get(2), get("securityQue"));
        assertEquals("blue", get("securityAns"));
        assertEquals("1", get("oneTime"));
        assertEquals("1", get("activateLock"));
        Intent home = shadowOf(setLock).getNextStartedActivity();
        assertStarted(MainActivity.class, home);
        // The CLEAR_TASK bit must be set, so the setup screen is cleared from the task under the
        // new home screen.
        assertNotEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    @Test
    public void shortOrMismatchedPatternsAndAnEmptyAnswerAreRefused() {
        SetLockActivity setLock = Robolectric.buildActivity(SetLockActivity.class).setup().get();
        // Five touches, but over three distinct dots only. The view answers with the connect
        // prompt and stays on the first entry.
        draw(setLock.lock9View, "12321");
        assertEquals(text(R.string.connect), setLock.txtConnect.getText().toString());
        assertEquals(text(R.string.enter_pattern), setLock.txtConfirm.getText().toString());

        draw(setLock.lock9View, "1235");
        draw(setLock.lock9View, "1236");
        assertEquals(text(R.string.pattern_mismatch), setLock.txtConnect.getText().toString());
        assertEquals(text(R.string.enter_pattern), setLock.txtConfirm.getText().toString());
        assertEquals(View.GONE, setLock.bottomLayout.getVisibility());

        draw(setLock.lock9View, "1236");
        draw(setLock.lock9View, "1236");
        assertEquals(View.VISIBLE, setLock.bottomLayout.getVisibility());
        setLock.btnDone.performClick();
        assertEquals("Please write your answer", ShadowToast.getTextOfLatestToast());
        // Both draws matched, but with the answer empty the pattern still reads "0", so nothing
        // was saved.
        assertEquals("0", get("patternLock"));
        assertEquals(null, shadowOf(setLock).getNextStartedActivity());
    }
}
