/*
 * Robolectric tests of the settings screen. Before each test the pattern 14789, a question and its
 * answer "cat" are stored and SettingActivity is opened. The tests cover the vibrate and visible
 * switches as Lock9View obeys them, a pattern change guarded by the old pattern, a question change
 * guarded by the stored answer, and handing off to the system password screen.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.Vibrator;
import android.support.v7.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.pattern.Lock9View;
import talritra.pattern.lock.screen.passcode.util.DataBinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talritra.pattern.lock.screen.passcode.ui.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Rebuilt by openSettings before each test; Robolectric resets shared preferences between
     * tests.
     */
    SettingActivity settings;

    @Before
    public void openSettings() {
        set("patternLock", "14789");
        set("securityQue", "Favourite animal?");
        set("securityAns", "cat");
        // The values are stored first so that the activity reads them as it is created.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void vibrateAndVisibleSwitchesStoreTheirValuesAndThePatternViewFollows() {
        assertTrue(settings.switch_visible.isChecked());
        settings.switchVibrate.setChecked(true);
        settings.switch_visible.setChecked(false);
        assertEquals("1", get("vibrate"));
        assertEquals("1", get("patternVisible"));

        // A ChangePassActivity is opened only to get a live Lock9View to touch.
        Lock9View pattern = Robolectric.buildActivity(ChangePassActivity.class).setup().get().lock9View;
        // A press without lifting keeps the path on screen for linesDrawn to count.
        press(pattern, "123");
        assertEquals(0, linesDrawn(pattern));
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Lifting ends the gesture so the next press starts a new path.
        draw(pattern, "123");

        // The same view is used again below without rebuilding, so it reads both settings while it
        // runs.
        settings.switchVibrate.setChecked(false);
        settings.switch_visible.setChecked(true);
        assertEquals("0", get("vibrate"));
        assertEquals("0", get("patternVisible"));
        shadowOf(vibrator).reset();
        press(pattern, "123");
        // Three lines: 1 to 2, 2 to 3, and 3 on to the finger.
        assertEquals(3, linesDrawn(pattern));
        assertFalse(shadowOf(vibrator).isVibrating());
    }

    /** Lines between the joined dots and on to the finger. */
    private static int linesDrawn(Lock9View view) {
        // A one-element array lets the anonymous Canvas add to a count declared outside it.
        int[] lines = {0};
        // Only drawLine is counted; other drawing goes on into the bitmap as usual.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines[0]++;
            }
        });
        return lines[0];
    }

    @Test
    public void changingThePatternNeedsTheOldOneThenTheNewOneTwice() {
        settings.txtChangePass.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertStarted(ChangePassActivity.class, next);
        ChangePassActivity change = Robolectric.buildActivity(ChangePassActivity.class, next).setup().get();
        assertEquals(text(R.string.old_pattern), change.txtConfirm.getText().toString());

        // Two dots are too few and bring the connect prompt.
        draw(change.lock9View, "12");
        assertEquals(text(R.string.connect), change.txtConnect.getText().toString());
        draw(change.lock9View, "3579");
        assertEquals(text(R.string.wrong_pattern), change.txtConnect.getText().toString());
        // Only the stored pattern 14789 moves on to entering a new one.
        draw(change.lock9View, "14789");
        assertEquals(text(R.string.enter_pattern), change.txtConfirm.getText().toString());
        draw(change.lock9View, "3579");
        assertEquals(text(R.string.confirm_pattern), change.txtConfirm.getText().toString());
        draw(change.lock9View, "3578");
        assertEquals(text(R.string.pattern_mismatch), change.txtConnect.getText().toString());
        assertEquals("14789", get("patternLock"));

        draw(change.lock9View, "3579");
        draw(change.lock9View, "3579");
        assertEquals("3579", get("patternLock"));
        assertTrue(change.isFinishing());
    }

    @Test
    public void changingTheQuestionNeedsTheOldAnswer() {
        assertEquals("Please write security password", answerPopup(""));
        assertEquals("Wrong security password", answerPopup("dog"));
        assertNull(shadowOf(settings).getNextStartedActivity());
        // "cat" matches the answer stored in openSettings, so this time the question screen opens.
        answerPopup("cat");
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertStarted(ChangeQuestionActivity.class, next);

        ChangeQuestionActivity question = Robolectric.buildActivity(ChangeQuestionActivity.class, next).setup().get();
        question.btnDone.performClick();
        assertEquals("Please write your answer", ShadowToast.getTextOfLatestToast());
        assertFalse(question.isFinishing());
        question.spinner.setSelectedIndex(3);
        question.editText.setText("pilot");
        question.btnDone.performClick();
        assertEquals(DataBinder.fetchQue().get(3), get("securityQue"));
        assertEquals("pilot", get("securityAns"));
        assertTrue(question.isFinishing());
    }

    private String answerPopup(String answer) {
        // Clearing toasts first means a click that shows no toast returns null rather than an
        // earlier text.
        ShadowToast.reset();
        settings.txtChangeQuestion.performClick();
        // Each click opens a new popup, so the latest dialog is the one just shown.
        AlertDialog popup = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Favourite animal?", settings.txtQue.getText().toString());
        settings.edtPass.setText(answer);
        popup.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Running the main looper lets posted work, such as the toast or a started activity,
        // happen before the check.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void disableLockAsksForANewDevicePassword() {
        // Disabling hands over to the system screen for a new device password.
        settings.txtDisableLock.performClick();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(settings).getNextStartedActivity().getAction());
    }
}
