/*
 * Tests DBHelper on notification rows built from NotificationInfo: it selects rows by title,
 * updates the count of one package and title, reads all rows back in order of adding, and deletes
 * all.
 */
package talritra.pattern.lock.screen.passcode.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void queriesMatchTheirRowsOnly() {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        add(db, "com.chat", "Ann");
        add(db, "com.mail", "Ann");
        add(db, "com.chat", "Bob's \"news\"");

        // "Ann" matches two rows, one from each package.
        assertEquals(2, db.getNotificationSelectedData("Ann").size());
        assertEquals(1, db.getNotificationSelectedData("Bob's \"news\"").size());
        // Only com.mail/Ann changes; com.chat/Ann keeps "1".
        db.updateCount("com.mail", "Ann", "5");
        List<NotificationInfo> rows = db.getNotificationData();
        // Rows come back in the order they were added, so index 1 is the second add.
        assertEquals("1", rows.get(0).getCount());
        assertEquals("5", rows.get(1).getCount());
        assertEquals("com.mail", rows.get(1).getPacName());
        assertEquals("1", rows.get(2).getCount());

        db.deleteNotification();
        assertTrue(db.getNotificationData().isEmpty());
    }

    private static void add(DBHelper db, String pack, String title) {
        NotificationInfo info = new NotificationInfo();
        info.setPacName(pack);
        info.setTime("0");
        info.setTitle(title);
        info.setBody("text");
        info.setCount("1");
        db.addNotificationInfo(info);
    }
}
