/*
 * Main screen of the lock app, shown only after setup has stored its first-run flag; otherwise it
 * hands off to SetLockActivity and closes. Once set up, a switch mirrors the "activateLock"
 * setting and starts or stops LockscreenService, and buttons open settings, style, wallpaper,
 * rating and sharing. Two Retrofit calls fill a grid of other apps and, while no install count is
 * stored, report the app's name and icon. Each creation re-enables an interstitial flag, so an ad
 * is loaded, then shown after a one-second dialog.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.backgroundtask.LockscreenService;
import talritra.pattern.lock.screen.passcode.util.ConnectionDetector;
import talritra.pattern.lock.screen.passcode.util.Constants;
import talritra.pattern.lock.screen.passcode.util.sharedPref;

import com.brilezo.lib.adapter.JsonListAdapter;
import com.brilezo.lib.models.AppCount;
import com.brilezo.lib.models.ApplicationList;
import com.brilezo.lib.ui.AppAdsActivity;
import com.brilezo.lib.utils.ApiClient;
import com.brilezo.lib.utils.ApiInterface;
import com.brilezo.lib.utils.DWIConst;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {


    Activity activity = this;
    Switch switchActivate;
    Animation slide_up, slide_down;
    GridView moreAppGrid;
    /**
     * pref and edit are shared fields: bindControl reads pref, and the install-count callback and
     * the ad runnable both reassign pref and edit.
     */
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    /**
     * Set by loadInterstitialAd and read by displayIntertatialAds and the ad listener; stays null
     * if the ad constructor throws.
     */
    private InterstitialAd mFacebookAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than "1" under "oneTime" (processDone in SetLockActivity writes it)
        // means setup has not run; the return skips setContentView and all view binding on a
        // finishing activity.
        if (!sharedPref.getData(activity, "oneTime").equals("1")) {
            startActivity(new Intent(activity, SetLockActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        pref = getSharedPreferences(Constants.PRFS_NAME, MODE_PRIVATE);
        edit = pref.edit();
        // Each key is stored with its own name as value, which is exactly what bindControl
        // compares PRFS_ADS1 against, so every creation loads an interstitial even after the
        // display step changed it. commit is synchronous, so the value is in place before
        // bindControl reads it.
        edit.putString(Constants.PRFS_ADS1, Constants.PRFS_ADS1);
        edit.putString(Constants.PRFS_ADS2, Constants.PRFS_ADS2);
        edit.commit();
        // Order matters: initView calls setChecked before clickMethod attaches the listener, so
        // restoring the switch does not fire the listener and rewrite "activateLock".
        bindControl();
        initView();
        clickMethod();
    }

    private void initView() {
        // Any stored value other than "0" counts as active, and the service is started on every
        // creation; startService on a running service only delivers another start command.
        if (!sharedPref.getData(activity, "activateLock").equals("0")) {
            startService(new Intent(getApplicationContext(), LockscreenService.class));
            switchActivate.setChecked(true);
        } else {
            switchActivate.setChecked(false);
        }
    }

    private void bindControl() {
        switchActivate = (Switch) findViewById(R.id.switch_activate);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        moreAppGrid = (GridView) findViewById(R.id.moreAppGrid);
        // The report goes out only while nothing is stored under the install-count key and a
        // connection is detected; without a connection it is tried again on a later creation.
        if (pref.getString(DWIConst.PRFS_INSTALL_COUNT, "").equals("")) {
            if (new ConnectionDetector(this).isConnectingToInternet()) {
                postAppInstallCount();
            }
        }
        if (pref.getString(Constants.PRFS_ADS1, "").equals(Constants.PRFS_ADS1)) {
            loadInterstitialAd();
        }
        getMoreApps();
    }

    private void clickMethod() {
        // Keeps "activateLock" and the service in step: "1" with startService when checked, "0"
        // with stopService when unchecked, so the next initView restores the same state.
        switchActivate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                if (isChecked) {
                    sharedPref.setData(activity, "activateLock", "1");
                    Intent i = new Intent(getApplicationContext(), LockscreenService.class);
                    startService(i);
                } else {
                    sharedPref.setData(activity, "activateLock", "0");
                    Intent intent = new Intent(getApplicationContext(), LockscreenService.class);
                    stopService(intent);
                }
            }
        });
    }


    /**
     * Public with one View parameter, the shape the platform requires for click handlers named by
     * android:onClick in a layout; the handlers below share it.
     */
    public void layoutSetting(View view) {
        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
    }

    public void layoutStyle(View view) {
        startActivity(new Intent(getApplicationContext(), StyleActivity.class));
    }

    public void layoutTheme(View view) {
        startActivity(new Intent(getApplicationContext(), WallpaperActivity.class));
    }

    public void layoutRate(View view) {
        // The market: scheme opens the store app directly; if no activity handles it,
        // ActivityNotFoundException falls back to the web URL.
        Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }
    }

    public void layoutShare(View view) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String shareBody = "Install this Pattern Lock Screen application.";
        String shareLink = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en";
        shareBody = shareBody + "\n" + shareLink;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }

    public void imgMore(View view) {
        Intent i = new Intent(this, AppAdsActivity.class);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /*Get More Apps*/
    private void getMoreApps() {
        ApiInterface apiService =
                ApiClient.getSkylightClient().create(ApiInterface.class);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers callbacks
        // on the main thread, so onResponse may touch the grid.
        Call<ApplicationList> call = apiService.getAppListByCatId(DWIConst.CAT_HOME_SCREEN, DWIConst.STR_ACC_APPLOCK);
        call.enqueue(new Callback<ApplicationList>() {
            @Override
            public void onResponse(Call<ApplicationList> call, Response<ApplicationList> response) {

                // The grid is filled only for a non-null body whose status equals
                // DWIConst.SUCEESS; other responses and failures leave it empty with nothing
                // logged.
                if (response.body() != null && response.body().getStatus().equals(DWIConst.SUCEESS)) {
                    moreAppGrid.setAdapter(new JsonListAdapter(MainActivity.this, response.body().getResult()));
                    DWIConst.setListViewHeightBasedOnItemsGrid(moreAppGrid);
                }
            }

            @Override
            public void onFailure(Call<ApplicationList> call, Throwable t) {
            }
        });
    }

    private void postAppInstallCount() {
        ApiInterface apiService =
                ApiClient.getSkylightClient().create(ApiInterface.class);

        // getAppIcon runs synchronously on the main thread before the request is queued.
        Call<AppCount> call = apiService.postApplicationCount(getResources().getString(R.string.app_name), getAppIcon(), getApplicationContext().getPackageName(), DWIConst.STR_ACC_APPLOCK);
        call.enqueue(new Callback<AppCount>() {
            @Override
            public void onResponse(Call<AppCount> call, Response<AppCount> response) {

                if (response.body() != null && response.body().getStatus().equals(DWIConst.SUCEESS)) {
                    Log.d("Response", "App Install  : " + response.body().getMessage());
                    // On success the installed marker goes to the DWIConst.PRFS_NAME file, and the
                    // shared pref and edit fields are repointed at that file.
                    pref = getSharedPreferences(DWIConst.PRFS_NAME, MODE_PRIVATE);
                    edit = pref.edit();
                    edit.putString(DWIConst.PRFS_INSTALL_COUNT, DWIConst.PRFS_INSTALLED);
                    edit.commit();
                }
            }

            @Override
            public void onFailure(Call<AppCount> call, Throwable t) {
            }
        });
    }

    /**
     * Decodes the launcher mipmap, compresses it to JPEG at quality 60 and returns Base64 text;
     * Base64.DEFAULT inserts line breaks, and JPEG drops any transparency.
     */
    public String getAppIcon() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }


    /**
     * Loading is asynchronous: onAdLoaded calls displayIntertatialAds, load errors are only
     * logged, and an exception while creating or loading is printed and ignored.
     */
    private void loadInterstitialAd() {
        Constants.setFacebookTest();
        Log.d("load", "function");
        try {
            mFacebookAds = new InterstitialAd(this, getResources().getString(R.string.fb_intertatials_ads1));
            mFacebookAds.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("Erro load", adError.getErrorMessage());
                    Log.d("Erro Code", adError.getErrorCode() + "");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("call post", "method");
                    displayIntertatialAds();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    mFacebookAds.show();
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });
            mFacebookAds.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void displayIntertatialAds() {
        if (mFacebookAds != null && mFacebookAds.isAdLoaded()) {
            final ProgressDialog pd = new ProgressDialog(this);
            // isDestroyed exists only from API 17, so newer devices skip the dialog when the
            // activity is already gone; older ones show it unchecked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isDestroyed()) {
                    pd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    pd.setMessage("Loading Ads");
                    pd.setCancelable(false);
                    pd.setCanceledOnTouchOutside(false);
                    pd.show();
                }
            } else {
                pd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                pd.setMessage("Loading Ads");
                pd.setCancelable(false);
                pd.setCanceledOnTouchOutside(false);
                pd.show();
            }
            Handler handler = new Handler();
            // After 1000 ms the dialog is dismissed, the ad shown, and PRFS_ADS1 set to "ads11" so
            // it no longer equals its key until onCreate rewrites it.
            handler.postDelayed(new Runnable() {
                public void run() {
                    Constants.dismissWithCheck(pd);
                    mFacebookAds.show();
                    pref = getSharedPreferences(Constants.PRFS_NAME, MODE_PRIVATE);
                    edit = pref.edit();
                    edit.putString(Constants.PRFS_ADS1, "ads11");
                    edit.commit();
                }
            }, 1000);
        }
    }
}
