/*
 * Hosts the lock-screen settings page. Two switches save vibration and pattern visibility as
 * "1"/"0" strings in sharedPref. Three text rows open a security-question check dialog,
 * ChangePassActivity, or the system screen for setting a new password. onCreate binds views first,
 * then reads the stored values into the switches, then attaches listeners, because initView and
 * clickMethod use the fields that bindControl fills. Binding also starts a native-ad load into a
 * scroll view and preloads an interstitial, which is shown only when onPasswordChange runs after
 * that ad has finished loading.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.util.Constants;
import talritra.pattern.lock.screen.passcode.util.sharedPref;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdsManager;

public class SettingActivity extends AppCompatActivity implements ChangePassActivity.PasswordChangeListener{

    Activity activity = this;
    Switch switchVibrate,switch_visible;
    TextView txtChangeQuestion,txtQue;
    TextView txtChangePass,txtDisableLock;
    EditText edtPass;
    DevicePolicyManager mDPM;

    /**
     * Public and static so other classes can reach this listener. onCreate overwrites it with each
     * new instance, so it refers to the most recently created SettingActivity.
     */
    public static ChangePassActivity.PasswordChangeListener passwordChangeListener;

    private LinearLayout adView;
    private LayoutInflater inflater;
    private LinearLayout nativeAdContainer;
    private NativeAdsManager manager;
    private NativeAdScrollView scrollView;

    /** Facebook Intertatial Ads */
    private InterstitialAd mFacebookAds;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        passwordChangeListener = this;

        // Order matters. bindControl fills the view fields that initView and clickMethod use.
        // initView also sets the switches before clickMethod attaches listeners, so restoring
        // saved state does not fire the listeners and rewrite the same values.
        bindToolbar();
        bindControl();
        initView();
        clickMethod();

    }

    private void bindToolbar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Setting");
    }

    private void initView(){
        // Vibration shows as on only when the stored value is exactly "1"; any other stored string
        // leaves the switch off.
        if (sharedPref.getData(activity,"vibrate").equals("1")){
            switchVibrate.setChecked(true);
        }else{
            switchVibrate.setChecked(false);
        }
        // The visibility switch reads the stored key inverted: "patternVisible" equal to "1" shows
        // the switch off, and any other value shows it on.
        if (sharedPref.getData(activity, "patternVisible").equals("1")){
            switch_visible.setChecked(false);
        }else{
            switch_visible.setChecked(true);
        }
        mDPM = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    private void clickMethod(){
        switchVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    sharedPref.setData(activity,"vibrate","1");
                }else{
                    sharedPref.setData(activity,"vibrate","0");
                }
            }
        });

        // Checked writes "0" and unchecked writes "1", matching the inverted reading in initView,
        // so opening and leaving the screen without touching the switch keeps the stored value.
        switch_visible.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    sharedPref.setData(activity,"patternVisible","0");
                }else{
                    sharedPref.setData(activity,"patternVisible","1");
                }
            }
        });


        txtChangeQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPopup();
            }
        });

        txtChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(activity, ChangePassActivity.class));
            }
        });

        // Starts the platform's set-new-password screen through the DevicePolicyManager intent
        // action and does not wait for a result.
        txtDisableLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows a dialog under the stored "securityQue" text. It opens ChangeQuestionActivity only
     * when the typed text matches the stored "securityAns".
     */
    private void openPopup(){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        View dialoglayout = activity.getLayoutInflater().inflate(R.layout.layout_old_pass,null);

        // Turns dp paddings into pixels with a truncating cast. At density 1.5, 19 dp gives 28 px,
        // 5 dp gives 7 px and 14 dp gives 21 px.
        float logicalDensity = getResources().getDisplayMetrics().density;
        int px_19 = (int) (19 * logicalDensity);
        int px_05 = (int) (5 * logicalDensity);
        int px_14 = (int) (14 * logicalDensity);

        // The four pixel values are the left, top, right and bottom spacing around the inflated
        // layout.
        builder.setView(dialoglayout,px_19,px_05,px_14,px_05);
        builder.setTitle("Enter old security password");
        builder.setCancelable(true);

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty input only shows a toast; the dialog still closes, because the positive
                // button of an AlertDialog dismisses it.
                if (edtPass.getText().toString().equals("")){
                    Toast.makeText(activity,"Please write security password",Toast.LENGTH_SHORT).show();
                }else{
                    // The comparison is exact: case-sensitive, with no trimming of spaces.
                    if (edtPass.getText().toString().equals(sharedPref.getData(activity,"securityAns"))){

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Toggles the soft keyboard only while an input connection is active, so
                        // the keyboard opened for the password field is hidden before
                        // ChangeQuestionActivity starts.
                        if (imm.isAcceptingText()) {
                            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                        }
                        startActivity(new Intent(activity, ChangeQuestionActivity.class));
                    }else{
                        Toast.makeText(activity,"Wrong security password",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        builder.setNegativeButton("Cancel",null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // These lookups must come after show(), since the dialog installs its content view when
        // shown. edtPass is a field so the positive-button handler, which runs later, reads the
        // view found here.
        txtQue = (TextView) alertDialog.findViewById(R.id.txtQue);
        edtPass = (EditText) alertDialog.findViewById(R.id.edtPass);

        txtQue.setText(sharedPref.getData(activity,"securityQue"));

    }

    private void bindControl(){
        switchVibrate = (Switch) findViewById(R.id.switch_vibrate);
        switch_visible = (Switch) findViewById(R.id.switch_visible);
        txtChangePass = (TextView) findViewById(R.id.txtChangePass);
        txtDisableLock = (TextView) findViewById(R.id.txtDisableLock);
        txtChangeQuestion = (TextView) findViewById(R.id.txtChangeQuestion);

        // Both ad loads start during onCreate, so the interstitial can already be loaded by the
        // time onPasswordChange asks for it.
        showNativeAd();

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


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only request code 119 is handled here, and only by logging whether the result was
        // RESULT_OK; every other code goes to the superclass.
        switch(requestCode) {
            case 119:
                if(resultCode == Activity.RESULT_OK) {
                    Log.i("DeviceAdminSample", "Administration enabled!");
                } else {
                    Log.i("DeviceAdminSample", "Administration enable FAILED!");
                }
                break;
            default:
                super.onActivityResult(requestCode,resultCode,data);
        }
    }

    private void showNativeAd() {

        Constants.setFacebookTest();
        // Asks for up to five native ads for the unit id in R.string.fb_native_ads1. Loading is
        // asynchronous, so the container stays empty until onAdsLoaded runs, and onAdError leaves
        // it empty.
        manager = new NativeAdsManager(SettingActivity.this, getResources().getString(R.string.fb_native_ads1), 5);
        manager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

                // On a repeat callback the previous scroll view is removed first, so the new one
                // replaces it instead of stacking a second one in the container.
                if(scrollView != null){
                    LinearLayout adView = (LinearLayout) findViewById(R.id.native_ad_container);
                    adView.removeView(scrollView);
                }

                scrollView = new NativeAdScrollView(SettingActivity.this, manager, NativeAdView.Type.HEIGHT_100);
                LinearLayout adView = (LinearLayout) findViewById(R.id.native_ad_container);
                adView.addView(scrollView);

            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
        manager.loadAds(NativeAd.MediaCacheFlag.ALL);

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Its only effect is an attempt to show the preloaded interstitial; nothing happens if that ad
     * is not ready.
     */
    @Override
    public void onPasswordChange() {
        displayIntertatialAds();
    }

    /**
     * Creates the interstitial and starts loading it once per onCreate. If building or loading
     * throws, the exception is only printed, leaving mFacebookAds null or unloaded;
     * displayIntertatialAds checks both cases.
     */
    private void loadInterstitialAd(){
        Constants.setFacebookTest();
        Log.d("load", "function");
        try{
            mFacebookAds = new InterstitialAd(this, getResources().getString(R.string.fb_intertatials_ads2));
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

    /**
     * Does nothing unless the interstitial exists and has loaded. Otherwise it covers the screen
     * with a non-cancelable "Loading Ads" dialog before showing the ad.
     */
    public void displayIntertatialAds(){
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
            // The Handler uses the looper of the calling thread, so the runnable runs on that
            // thread 1000 ms later. Because cancel is disabled, the user cannot close the dialog
            // during the wait.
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

}
