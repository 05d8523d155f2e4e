/*
 * Lets the user pick the lock-screen style from a grid and toggle a 24-hour clock, saving both in
 * sharedPref. onCreate binds the switch and grid, restores the switch from "hour24Format", fills
 * the grid from DataBinder.fetchStyle, and only then attaches listeners. Picking a style saves it,
 * marks it in the adapter, sets two Constants flags and opens LockScreenActivity. An interstitial
 * is preloaded during binding and is shown only when onStyleChange runs after it has loaded.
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
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.adapter.GridAdapter;
import talritra.pattern.lock.screen.passcode.model.Style;
import talritra.pattern.lock.screen.passcode.util.Constants;
import talritra.pattern.lock.screen.passcode.util.DataBinder;
import talritra.pattern.lock.screen.passcode.util.sharedPref;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class StyleActivity extends AppCompatActivity implements LockScreenActivity.StyleChangeListener {

    Activity activity = this;
    GridView gridStyle;
    Switch switch24hrFormat;

    /**
     * Reassigned in each onCreate, so this static field refers to the most recently created
     * StyleActivity.
     */
    public static LockScreenActivity.StyleChangeListener styleChangeListener;

    /**
     * initView replaces this list with the fetched one. The item-click listener reads the field at
     * click time, so it indexes the same list the adapter shows.
     */
    ArrayList<Style> arrayList = new ArrayList<>();
    GridAdapter gridAdapter;

    /** Facebook Intertatial Ads */
    private InterstitialAd mFacebookAds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style);

        styleChangeListener = this;

        bindToolbar();
        bindControl();
        initView();
        clickMethod();
    }

    private void clickMethod(){

        // Writes "1" when turned on and "0" when off; initView treats only "0" as off.
        switch24hrFormat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    sharedPref.setData(activity, "hour24Format", "1");
                } else {
                    sharedPref.setData(activity, "hour24Format", "0");
                }


            }
        });


        gridStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Saves the Style's own position value, while the adapter selection uses the grid
                // index. For example, tapping index 2 whose Style reports position 5 saves "5"
                // under "styleLock" and selects "2".
                String styleNumber = String.valueOf(arrayList.get(i).getPosition());
                sharedPref.setData(activity, "styleLock", styleNumber);
                gridAdapter.setSelection(String.valueOf(i));

                //go to LOCK SCREEN with choose style

                Constants.FromActivity = 1;
                // Both static flags are set before startActivity, so they are in place when
                // LockScreenActivity starts. WallpaperActivity sets only FromActivity.
                Constants.StyleActivity = 1;

                startActivity(new Intent(activity, LockScreenActivity.class));


            }
        });


    }

    private void initView(){
        // Only a stored "0" turns the switch off; any other value shows it on. It runs before the
        // listener is attached, so restoring the value writes nothing back.
        if (sharedPref.getData(activity,"hour24Format").equals("0")){
            switch24hrFormat.setChecked(false);
        }else{
            switch24hrFormat.setChecked(true);
        }

        arrayList = DataBinder.fetchStyle();

        // The adapter gets the application context rather than the activity.
        gridAdapter = new GridAdapter(getApplicationContext(),arrayList);
        gridStyle.setAdapter(gridAdapter);

    }

    private void bindToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Style");
    }

    private void bindControl(){
        switch24hrFormat = (Switch) findViewById(R.id.switch_24hr_format);
        gridStyle = (GridView) findViewById(R.id.gridStyle);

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
            // Loads the unit id from R.string.fb_intertatials_ads4. An exception while building or
            // loading leaves the ad null or unloaded, which displayIntertatialAds checks.
            mFacebookAds = new InterstitialAd(this, getResources().getString(R.string.fb_intertatials_ads4));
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
        // Shows nothing unless the interstitial has finished loading, so an early onStyleChange
        // call is silently skipped.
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
            // Runs on the looper of the thread that called this method, 1000 ms later.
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
     * Its only effect is an attempt to show the preloaded interstitial.
     */
    @Override
    public void onStyleChange() {
        displayIntertatialAds();
    }
}
