/*
 * Stores captured notifications in one SQLite table and reads them back as NotificationInfo
 * objects. Each row holds package name, time, title, body and count, all as text, and the table is
 * created on first open. addNotificationInfo inserts and updateCount rewrites the count for a
 * package and title pair. The read methods return all rows or only those with one title, and
 * deleteNotification empties the table.
 */
package talritra.pattern.lock.screen.passcode.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME ="Notification_DB";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NOTIFICATION = "Notification";
    private static final String KEY_ID = "id";
    private static final String KEY_APP_PACKAGE = "PackageName";
    private static final String KEY_TIME = "time";
    private static final String KEY_TITLE = "title";
    private static final String KEY_BODY = "body";
    private static final String KEY_COUNT = "count";

    /**
     * Column order here fixes the indexes the read methods use: id is 0, PackageName 1, time 2,
     * title 3, body 4, count 5.
     */
    String CREATE_TABLE_NOTIFICATION = "CREATE TABLE " + TABLE_NOTIFICATION + "("
            + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + KEY_APP_PACKAGE + " TEXT,"
            + KEY_TIME + " TEXT," + KEY_TITLE + " TEXT," + KEY_BODY + " TEXT," + KEY_COUNT + " TEXT" + ")";
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_NOTIFICATION);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addNotificationInfo(NotificationInfo app) {
        // getWritableDatabase opens or creates the database file, running onCreate the first time.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_APP_PACKAGE, app.getPacName());
        values.put(KEY_TIME, app.getTime());
        values.put(KEY_TITLE, app.getTitle());
        values.put(KEY_BODY, app.getBody());
        values.put(KEY_COUNT, app.getCount());

        // Each call adds a new row with a fresh autoincrement id, so the same notification added
        // twice gives two rows.
        db.insert(TABLE_NOTIFICATION, null, values);
    }



    public List<NotificationInfo> getNotificationData()
    {
        List<NotificationInfo> notificationList = new ArrayList<NotificationInfo>();
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // Values are read by position, skipping id at index 0, so changing the table's column
        // order would shift every field here.
        while (cursor.moveToNext()) {
            NotificationInfo info = new NotificationInfo();
            info.setPacName(cursor.getString(1));
            info.setTime(cursor.getString(2));
            info.setTitle(cursor.getString(3));
            info.setBody(cursor.getString(4));
            info.setCount(cursor.getString(5));
            // Adding notification to list
            notificationList.add(info);
        }
        cursor.close();
        return notificationList;
    }
    public void deleteNotification() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row but keeps the table; with AUTOINCREMENT, new ids keep counting past
        // the highest one ever used.
        db.execSQL("delete from " + TABLE_NOTIFICATION);
    }
    public List<NotificationInfo> getNotificationSelectedData(String data)
    {
        List<NotificationInfo> notificationList = new ArrayList<NotificationInfo>();
        // The title must match exactly and is bound as a parameter; no match returns an empty
        // list.
        String selectQuery = "SELECT * FROM " + TABLE_NOTIFICATION+ " where title=?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(data)});
        while (cursor.moveToNext()) {
            NotificationInfo info = new NotificationInfo();
            info.setPacName(cursor.getString(1));
            info.setTime(cursor.getString(2));
            info.setTitle(cursor.getString(3));
            info.setBody(cursor.getString(4));
            info.setCount(cursor.getString(5));
            // Adding notification to list
            notificationList.add(info);
        }
        cursor.close();
        return notificationList;
    }
    public boolean updateCount(String pac,String title,String cnt){
        SQLiteDatabase db = getWritableDatabase();
        // Every row whose package and title both match gets the new count, and none change if
        // nothing matches; count is a TEXT column, so a value like "3" is stored as a string.
        db.execSQL("update " + TABLE_NOTIFICATION + " SET count=?" + " " + "where " + KEY_APP_PACKAGE + "=?" + " AND " + KEY_TITLE + "=?",
                new Object[]{String.valueOf(cnt), String.valueOf(pac), String.valueOf(title)});

       // The result is true once execSQL returns; a SQL error throws instead.
       return true;
    }
}
