package talritra.pattern.lock.screen.passcode.util;

import android.app.ProgressDialog;

import com.brilezo.lib.utils.DWIConst;
import com.facebook.ads.AdSettings;

public class Constants {
    /**
     * 1 while the lock screen is opened from StyleActivity or WallpaperActivity as a preview;
     * StyleActivity is 1 when that was StyleActivity.
     */
    public static int FromActivity = 0;
    public static int StyleActivity = 0;

    /** One preferences file with the more-apps library, which stores the install count there. */
    public static final String PRFS_NAME = DWIConst.PRFS_NAME;
    public static final String PRFS_ADS1 = "ads1";
    public static final String PRFS_ADS2 = "ads2";

    public static void setFacebookTest() {
        AdSettings.setTestMode(true);
    }

    /**
     * A dialog of an activity that has since been destroyed still says it is showing, but its
     * window is gone and dismiss() throws. dismiss() marks it closed all the same, so a later
     * dismiss() of it does nothing.
     */
    public static void dismissWithCheck(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException windowGone) {
                windowGone.printStackTrace();
            }
        }
    }
}
