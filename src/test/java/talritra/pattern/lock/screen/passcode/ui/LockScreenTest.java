/*
 * Robolectric checks of the lock screen and what feeds it: the screen-on receiver, pattern unlock
 * and its wrong tries, the forgotten-pattern answer, hiding during a ringing call, and how posted
 * notifications are stored and listed. Each test starts from preferences with the lock on, pattern
 * 14789, and a security question and answer. Shadows supply the call state and the main looper,
 * which holds posted work until idle() runs it.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.backgroundtask.LockscreenService;
import talritra.pattern.lock.screen.passcode.backgroundtask.NotificationService;
import talritra.pattern.lock.screen.passcode.util.DBHelper;
import talritra.pattern.lock.screen.passcode.util.NotificationInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talritra.pattern.lock.screen.passcode.ui.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * The test application, used for broadcasts, system services and the queue of started
     * activities.
     */
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void lockIsSet() {
        set("oneTime", "1");
        set("activateLock", "1");
        set("patternLock", "14789");
        set("securityQue", "Favourite animal?");
        set("securityAns", "cat");
    }

    private LockScreenActivity openLock() {
        return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
    }

    /**
     * Setting the shadow call state notifies registered phone-state listeners, which is what
     * drives the lock screen's call handling in these tests.
     */
    private void callState(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
    }

    @Test
    public void screenOnStartsLockScreenOnlyWhileLockIsOn() {
        // The service is only created, not started; onCreate alone registers the screen-on
        // receiver.
        ServiceController<LockscreenService> service = Robolectric.buildService(LockscreenService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertStarted(LockScreenActivity.class, shadowOf(app).getNextStartedActivity());

        set("activateLock", "0");
        // With activateLock at "0", the same broadcast must start nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        set("activateLock", "1");
        // Destroying the service unregisters its receiver, so screen-on no longer reaches it, even
        // with the lock on.
        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rightPatternUnlocksAndClearsNotificationsWrongOnesLeadToForgotLink() throws InterruptedException {
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity lock = controller.get();
        // The pager is expected to open on item 1.
        assertEquals(1, lock.viewPager.getCurrentItem());

        // A three-dot pattern leaves the prompt on its connect text. After two wrong four-dot
        // patterns, the prompt reads wrong_pattern and the forgot link is still hidden.
        draw(lock.lock9View, "147");
        assertEquals(text(R.string.connect), lock.txtConnect.getText().toString());
        draw(lock.lock9View, "1478");
        draw(lock.lock9View, "1478");
        assertEquals(text(R.string.wrong_pattern), lock.txtConnect.getText().toString());
        assertEquals(View.GONE, lock.txtForgetPass.getVisibility());
        // The third wrong four-dot pattern shows the forgot link, and the lock screen is still
        // open.
        draw(lock.lock9View, "1478");
        assertEquals(View.VISIBLE, lock.txtForgetPass.getVisibility());
        assertFalse(lock.isFinishing());

        // A notification is stored first, so the test can see the unlock empty the table.
        post("com.chat", "Ann", "hi");
        draw(lock.lock9View, "14789");
        // The right pattern finishes the activity; after idling, its viewGroup is off the window
        // and no notification rows remain.
        assertTrue(lock.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lock.viewGroup.isAttachedToWindow());
        assertTrue(new DBHelper(app).getNotificationData().isEmpty());

        // With the activity torn down and the started queue cleared, a ring followed by idle must
        // neither write the time into txtTime nor start a new lock screen.
        controller.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
        lock.txtTime.setText("");
        callState(TelephonyManager.CALL_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_IDLE);
        // The wait and the looper idle let any delayed work run before the checks, so a late
        // update would be caught.
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", lock.txtTime.getText().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void forgotPatternRightAnswerShowsTheDigitsWrongOneClearsTheField() {
        LockScreenActivity lock = openLock();
        // Tapping the forgot link shows the forgot panel, with the stored question in edtQue.
        lock.txtForgetPass.performClick();
        assertEquals(View.VISIBLE, lock.layoutForgotPass.getVisibility());
        assertEquals("Favourite animal?", lock.edtQue.getText().toString());

        // A wrong answer must empty the field and keep the pattern panel hidden.
        lock.edtPass.setText("dog");
        lock.btnDone.performClick();
        assertEquals("", lock.edtPass.getText().toString());
        assertEquals(View.GONE, lock.layoutPatternPass.getVisibility());

        // The right answer shows the pattern panel, with txtPass ending in the stored pattern.
        lock.edtPass.setText("cat");
        lock.btnDone.performClick();
        assertEquals(View.VISIBLE, lock.layoutPatternPass.getVisibility());
        assertTrue(lock.txtPass.getText().toString().endsWith("14789"));
        // Each of the ten digit images is checked: digits in 14789 must be VISIBLE and the rest
        // INVISIBLE, so digit 1 shows and digit 2 does not.
        for (int digit = 0; digit < 10; digit++) {
            boolean lit = "14789".indexOf('0' + digit) >= 0;
            assertEquals("digit " + digit, lit ? View.VISIBLE : View.INVISIBLE, lock.digitImages[digit].getVisibility());
        }
    }

    @Test
    public void ringingCallHidesLockScreenUntilTheCallEnds() {
        // A ringing call should finish the lock screen and take its viewGroup off the window.
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity lock = controller.get();
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(lock.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(lock.viewGroup.isAttachedToWindow());

        // Once the activity is gone, the call going idle must start one fresh lock screen; a
        // second ring and idle right after must start nothing more.
        controller.pause().stop().destroy();
        shadowOf(app).clearNextStartedActivities();
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertStarted(LockScreenActivity.class, shadowOf(app).getNextStartedActivity());
        callState(TelephonyManager.CALL_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void postedNotificationsAreStoredCountedAndListedOnce() {
        // The first post creates a row, listed with its count before the title as "1 Ann".
        post("com.chat", "Ann", "hi");
        LockScreenActivity lock = openLock();
        assertEquals("1 Ann", rowTitle(lock, 0));

        // A second post with the same package and title raises that row to 2 and keeps the first
        // body. The same title from another package gets its own row.
        post("com.chat", "Ann", "again");
        post("com.mail", "Ann", "invoice");
        // Idling delivers the local broadcasts. The open lock screen must then show two rows, the
        // first now reading "2 Ann".
        shadowOf(Looper.getMainLooper()).idle();

        List<NotificationInfo> rows = new DBHelper(app).getNotificationData();
        assertEquals(2, rows.size());
        assertEquals("com.chat", rows.get(0).getPacName());
        assertEquals("hi", rows.get(0).getBody());
        assertEquals("2", rows.get(0).getCount());
        assertEquals("1", rows.get(1).getCount());
        assertEquals(2, lock.tableLayout.getChildCount());
        assertEquals("2 Ann", rowTitle(lock, 0));
    }

    /**
     * Reads the title text of one listed row, found by id inside that row's view.
     */
    private static String rowTitle(LockScreenActivity lock, int row) {
        return ((TextView) lock.tableLayout.getChildAt(row).findViewById(R.id.txtTitle)).getText().toString();
    }

    /**
     * Calls onNotificationPosted of a created NotificationService directly. The
     * StatusBarNotification is built for the given package, title and text on a "chat" channel,
     * posted now under this process's uid and user.
     */
    private void post(String pack, String title, String text) {
        NotificationService listener = Robolectric.buildService(NotificationService.class).create().get();
        Notification notification = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text).build();
        listener.onNotificationPosted(new StatusBarNotification(pack, pack, 1, null, Process.myUid(), 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis()));
    }
}
