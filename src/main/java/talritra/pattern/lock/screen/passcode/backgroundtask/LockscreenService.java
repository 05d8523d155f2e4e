package talritra.pattern.lock.screen.passcode.backgroundtask;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock is on. ACTION_SCREEN_ON reaches only a registered receiver, so this service
 * registers LockscreenIntentReceiver for it.
 */
public class LockscreenService extends Service {
    private LockscreenIntentReceiver receiver;

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new LockscreenIntentReceiver();
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
