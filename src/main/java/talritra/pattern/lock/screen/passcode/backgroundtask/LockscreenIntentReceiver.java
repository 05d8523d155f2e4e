/*
 * Opens the lock screen activity when the screen turns on or the device finishes booting, unless
 * the flag saved under "activateLock" is "0". Both paths launch the activity in a new task that
 * stays out of the recents list. When the manufacturer string is exactly "Xiaomi", the same intent
 * is also passed to stopService before the launch and to startService after it.
 */
package talritra.pattern.lock.screen.passcode.backgroundtask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import talritra.pattern.lock.screen.passcode.ui.LockScreenActivity;
import talritra.pattern.lock.screen.passcode.util.sharedPref;

public class LockscreenIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these two broadcasts lead to a launch; any other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)
                || intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            start_lockscreen(context);
        }
    }
    private void start_lockscreen(Context context) {
        // The lock stays off only when the stored flag is exactly "0"; any other stored value
        // launches it.
        if(!sharedPref.getData(context,"activateLock").equals("0")) {
            if (Build.MANUFACTURER.equals("Xiaomi")) {
                Intent intent = new Intent(context, LockScreenActivity.class);
                context.stopService(intent);
                // NEW_TASK is needed because a receiver's context is not an activity;
                // EXCLUDE_FROM_RECENTS keeps the lock screen out of the recents list.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
                context.startService(intent);
            } else {
                Intent mIntent = new Intent(context, LockScreenActivity.class);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(mIntent);
            }
        }
    }
}
