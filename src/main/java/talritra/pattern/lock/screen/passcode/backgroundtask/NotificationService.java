/*
 * Turns each posted status-bar notification into a DBHelper row keyed by package and title, then
 * announces it inside the app through LocalBroadcastManager on ACTION_NOTIFICATION, with the
 * package, title and text as extras.
 */
package talritra.pattern.lock.screen.passcode.backgroundtask;

import android.app.Notification;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;

import talritra.pattern.lock.screen.passcode.util.DBHelper;
import talritra.pattern.lock.screen.passcode.util.NotificationInfo;

/**
 * Stores each posted notification for the lock screen and tells a showing lock screen about it.
 * A title already stored for the same package raises that row's count instead of adding a row.
 */
public class NotificationService extends NotificationListenerService {
    /**
     * Only receivers registered with LocalBroadcastManager for this action receive the
     * announcement.
     */
    public static final String ACTION_NOTIFICATION = "talritra.pattern.lock.screen.passcode.NOTIFICATION";

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Bundle extras = sbn.getNotification().extras;
        String pack = sbn.getPackageName();
        // String.valueOf turns a missing title or text into the text "null", so such notifications
        // are stored and matched under that string.
        String title = String.valueOf(extras.getCharSequence(Notification.EXTRA_TITLE));
        String text = String.valueOf(extras.getCharSequence(Notification.EXTRA_TEXT));

        DBHelper db = new DBHelper(getApplicationContext());
        NotificationInfo stored = null;
        // Rows with the same title are fetched and narrowed to this package; if several match, the
        // last one in the list is the one counted.
        for (NotificationInfo info : db.getNotificationSelectedData(title)) {
            if (info.getPacName().equals(pack)) {
                stored = info;
            }
        }
        if (stored == null) {
            NotificationInfo info = new NotificationInfo();
            info.setPacName(pack);
            // Post time is kept as milliseconds since the epoch, in text, and the count also as
            // text, starting at "1" for a first sighting.
            info.setTime(String.valueOf(sbn.getPostTime()));
            info.setTitle(title);
            info.setBody(text);
            info.setCount("1");
            db.addNotificationInfo(info);
        } else {
            // Example: a stored count of "2" is parsed, raised and written back as "3". The new
            // text is not passed, so the row keeps the body of its first notification.
            db.updateCount(pack, title, String.valueOf(Integer.parseInt(stored.getCount()) + 1));
        }

        Intent intent = new Intent(ACTION_NOTIFICATION);
        intent.putExtra("package", pack);
        intent.putExtra("title", title);
        intent.putExtra("text", text);
        // Sent after the database write, so a receiver that reads DBHelper already sees the new or
        // updated row.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
