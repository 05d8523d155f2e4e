/*
 * Reads and writes string settings in one private preferences file named by MyPref, with the other
 * constants serving as keys. Every value goes through getString and putString, so each setting
 * must be stored as text.
 */
package talritra.pattern.lock.screen.passcode.util;

import android.content.Context;
import android.content.SharedPreferences;

public class sharedPref {
    public static final String styleLock = "styleLock";
    public static final String patternVisible ="patternVisible";
    public static final String themeLock = "themeLock";
    public static final String patternLock = "patternLock";
    public static final String securityQue = "securityQue";
    public static final String securityAns = "securityAns";
    public static final String MyPref = "MyPref";
    public static final String notification = "notification";
    public static final String activateLock="activateLock";
    public static final String vibrate = "vibrate";
    public static final String hour24Format = "hour24Format";
    public static final String oneTime = "oneTime";
    public static final String doubleTap = "doubleTap";

    public static String getData(Context context, String variable) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        // A missing key yields "0", so an unset setting reads the same as one saved as "0".
        return sharedpreferences.getString(variable, "0");
    }
    public static void setData(Context context, String variable, String data) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(MyPref, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(variable, data);
        // commit writes the change to disk before returning.
        editor.commit();
    }
}
