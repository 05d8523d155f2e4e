/*
 * Robolectric checks of the more-apps feature over real HTTP on port 8089, the port in ApiClient's
 * base URL. With MoreAppsServer serving apps.json, the home grid shows six apps, opens an app's
 * store page, and reports the install only once across launches. With nothing listening, or with
 * every request answered by HTTP 500, the home screen still opens with no grid adapter and no
 * stored install mark. Answers arrive asynchronously, so each check first waits with waitFor.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.brilezo.lib.R;
import com.brilezo.lib.ui.AppAdsActivity;
import com.brilezo.lib.utils.DWIConst;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import moreapps.MoreAppsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static talritra.pattern.lock.screen.passcode.ui.Screens.*;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Before
    public void lockIsSet() {
        set("oneTime", "1");
    }

    @Test
    public void homeListsAtMostSixAppsAndPostsTheInstallOnce() throws Exception {
        // The server reads its app list from apps.json; the test later asks it through installs
        // how many install posts came for this app's package.
        MoreAppsServer server = new MoreAppsServer(Paths.get("stubs/server/moreapps/apps.json"), 8089);
        server.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Waits until the grid has an adapter and the install mark is stored, so both the list
            // answer and the install answer have come back.
            waitFor(() -> main.moreAppGrid.getAdapter() != null && !installCount(main).isEmpty());
            assertEquals(6, main.moreAppGrid.getAdapter().getCount());
            assertEquals(1, server.installs(main.getPackageName()));
            // After the install post, the library's preferences hold PRFS_INSTALLED under
            // PRFS_INSTALL_COUNT.
            assertEquals(DWIConst.PRFS_INSTALLED, installCount(main));

            GridView grid = main.moreAppGrid;
            // Item index 1 should be Call Blocker, and tapping its row should open that app's
            // store page by its package.
            TextView name = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.name);
            assertEquals("Call Blocker", name.getText().toString());
            ((View) name.getParent()).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(Uri.parse("market://details?id=com.example.callblocker"), open.getData());

            // The more button should open AppAdsActivity, which fetches its own list, and its grid
            // should also show six apps.
            main.imgMore(null);
            Intent more = shadowOf(main).getNextStartedActivity();
            assertStarted(AppAdsActivity.class, more);
            AppAdsActivity ads = Robolectric.buildActivity(AppAdsActivity.class, more).setup().get();
            waitFor(() -> ((GridView) ads.findViewById(R.id.appGrid)).getAdapter() != null);
            assertEquals(6, ((GridView) ads.findViewById(R.id.appGrid)).getAdapter().getCount());

            // A second home launch, with the install mark already stored, must not post again, so
            // the count for this package stays 1.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> again.moreAppGrid.getAdapter() != null);
            assertEquals(1, server.installs(main.getPackageName()));
        } finally {
            server.stop();
        }
    }

    /**
     * Reads the install mark from the library's preferences file; an empty string means none is
     * stored.
     */
    private static String installCount(MainActivity main) {
        SharedPreferences prefs = main.getSharedPreferences(DWIConst.PRFS_NAME, 0);
        return prefs.getString(DWIConst.PRFS_INSTALL_COUNT, "");
    }

    @Test
    public void homeOpensWithTheServerStoppedOrAnsweringAnError() throws Exception {
        // First case: nothing is listening on the port, so the wait condition is met at once and
        // only the fixed pause follows.
        homeOpensWithoutApps(() -> true);

        // Second case: a server that answers every request with 500 and no body, and counts how
        // many it has answered.
        AtomicInteger answered = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            answered.incrementAndGet();
        });
        server.start();
        try {
            // Waits until the server has answered two requests.
            homeOpensWithoutApps(() -> answered.get() == 2);
        } finally {
            server.stop(0);
        }
    }

    private void homeOpensWithoutApps(BooleanSupplier answered) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(answered);
        // The pause and the looper idle give late callbacks time to run before the checks.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // A failed or error answer must not finish the home screen, set a grid adapter, or store
        // an install mark.
        assertFalse(main.isFinishing());
        assertNull(main.moreAppGrid.getAdapter());
        assertEquals("", installCount(main));
    }
}
