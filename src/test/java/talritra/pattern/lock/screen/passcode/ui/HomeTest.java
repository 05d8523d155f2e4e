/*
 * Robolectric checks of the home screen. The lock switch both stores activateLock and starts or
 * stops LockscreenService, and the rate and share actions send intents that point at this app's
 * store page.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.content.Intent;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import talritra.pattern.lock.screen.passcode.backgroundtask.LockscreenService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talritra.pattern.lock.screen.passcode.ui.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    MainActivity main;

    /**
     * oneTime is set to "1" before each launch, and setup() takes the home activity through
     * create, start and resume.
     */
    @Before
    public void openHome() {
        set("oneTime", "1");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void lockSwitchStoresItAndStartsOrStopsTheService() {
        // Checking the switch should store "1" and start the service; unchecking it should store
        // "0" and stop the same service.
        main.switchActivate.setChecked(true);
        assertEquals("1", get("activateLock"));
        assertEquals(LockscreenService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        main.switchActivate.setChecked(false);
        assertEquals("0", get("activateLock"));
        assertEquals(LockscreenService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void rateAndShareSendTheirIntents() {
        ShadowActivity home = shadowOf(main);
        // layoutRate and layoutShare are click handlers, called here directly with a null view.
        main.layoutRate(null);
        Intent rate = home.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=" + main.getPackageName()), rate.getData());

        main.layoutShare(null);
        // Share goes through a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = home.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + main.getPackageName()));
    }
}
