/*
 * Lets the user pick a lock-screen theme from a grid, saving the choice under "themeLock" in
 * sharedPref and opening LockScreenActivity to show it. onCreate binds the grid, fills it from
 * DataBinder.fetchTheme, then attaches the click listener, so the list and adapter exist before
 * any click. An interstitial is preloaded while binding and is shown only through onThemeChange
 * once it has loaded.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.adapter.GridThemeAdapter;
import talritra.pattern.lock.screen.passcode.model.Theme;
import talritra.pattern.lock.screen.passcode.util.Constants;
import talritra.pattern.lock.screen.passcode.util.DataBinder;
import talritra.pattern.lock.screen.passcode.util.sharedPref;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class WallpaperActivity extends AppCompatActivity implements LockScreenActivity.ThemeChangeListener{

    Activity activity = this;
    GridView gridWallpaper;

    /**
     * Reassigned in each onCreate, so this static field refers to the most recently created
     * WallpaperActivity.
     */
    public static LockScreenActivity.ThemeChangeListener themeChangeListener;

    /**
     * initView replaces this with the fetched list, and the click listener reads the field when a
     * tap happens.
     */
    ArrayList<Theme> arrayList = new ArrayList<>();
    GridThemeAdapter gridAdapter;

    /** Facebook Intertatial Ads */
    private InterstitialAd mFacebookAds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper);

        themeChangeListener = this;

        bindToolbar();
        bindControl();
        initView();
        clickMethod();
    }

    private void clickMethod(){

        gridWallpaper.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Saves the Theme's own position value, but the adapter selection gets the grid
                // index. For example, index 0 holding a Theme with position 3 saves "3" and
                // selects "0".
                String themeNumber = String.valueOf(arrayList.get(i).getPosition());
                sharedPref.setData(activity, "themeLock", themeNumber);
                gridAdapter.setSelection(String.valueOf(i));

                // Only FromActivity is set here, unlike StyleActivity, which also sets
                // Constants.StyleActivity before opening LockScreenActivity.
                Constants.FromActivity = 1;

                startActivity(new Intent(activity, LockScreenActivity.class));
            }
        });


    }

    private void initView(){

        arrayList = DataBinder.fetchTheme();

        // The adapter is built with the application context.
        gridAdapter = new GridThemeAdapter(getApplicationContext(),arrayList);
        gridWallpaper.setAdapter(gridAdapter);

    }

    private void bindToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Theme");
    }

    private void bindControl(){
        gridWallpaper = (GridView) findViewById(R.id.gridWallpaper);

        loadInterstitialAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void loadInterstitialAd(){
        Constants.setFacebookTest();
        Log.d("load","function");
        try{
            // Loads the unit id from R.string.fb_intertatials_ads3. A thrown exception is only
            // printed, so mFacebookAds may stay null or unloaded.
            mFacebookAds = new InterstitialAd(this, getResources().getString(R.string.fb_intertatials_ads3));
            mFacebookAds.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.d("Erro load",adError.getErrorMessage());
                    Log.d("Erro Code",""+adError.getErrorCode());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.d("call post","method");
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
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void displayIntertatialAds(){
        // Skips everything when the ad is null or still loading. Otherwise it shows a
        // non-cancelable full-screen dialog first.
        if (mFacebookAds!=null && mFacebookAds.isAdLoaded()){

            final ProgressDialog pd = new ProgressDialog(this);
            pd.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            pd.setMessage("Loading Ads");
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
            pd.show();

            // Dismiss the dialog and show the ad after 1 second
            final Handler handler = new Handler();
            // The runnable runs on the calling thread's looper after 1000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constants.dismissWithCheck(pd);
                    pd.dismiss();
                    mFacebookAds.show();
                }
            }, 1000);
        }
    }

    /**
     * Its only effect is an attempt to show the interstitial, which does nothing until the ad has
     * loaded.
     */
    @Override
    public void onThemeChange() {
        displayIntertatialAds();
    }
}
