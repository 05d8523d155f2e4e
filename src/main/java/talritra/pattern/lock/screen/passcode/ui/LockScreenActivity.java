/*
 * Shows a full-screen lock overlay added straight to the WindowManager above other windows, with a
 * two-page pager: page 0 holds the pattern unlock and the forgot-password flow, and page 1 shows a
 * clock, the date and a notification list over a theme background. Style and theme indices read
 * from shared preferences in onCreate pick the clock layout and the background image. The pager
 * adapter then builds each page and stores its views in activity fields. A repeating timer
 * refreshes the clock, a local broadcast rebuilds the notification rows from the database, and a
 * phone state listener removes the lock when a call rings and starts it again once the line is
 * idle.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.backgroundtask.NotificationService;
import talritra.pattern.lock.screen.passcode.pattern.Lock9View;
import talritra.pattern.lock.screen.passcode.util.BlurringView;
import talritra.pattern.lock.screen.passcode.util.Constants;
import talritra.pattern.lock.screen.passcode.util.CustomPagerEnum;
import talritra.pattern.lock.screen.passcode.util.CustomViewPager;
import talritra.pattern.lock.screen.passcode.util.DBHelper;
import talritra.pattern.lock.screen.passcode.util.DataBinder;
import talritra.pattern.lock.screen.passcode.util.NotificationInfo;
import talritra.pattern.lock.screen.passcode.util.StyleTextView;
import talritra.pattern.lock.screen.passcode.util.sharedPref;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LockScreenActivity extends AppCompatActivity {
    //initilize variables
    Activity activity = this;
    /**
     * wrongPassCounter counts failed pattern attempts and is never reset here. stylePos and
     * themePos index the DataBinder style and theme lists, and lockLayout is the layout resource
     * that page 1 inflates as its clock.
     */
    int wrongPassCounter = 0, themePos, stylePos, lockLayout;
    Drawable icon;
    View layoutView;
    InputMethodManager inputMethodManager;
    DBHelper db;
    LinearLayout btnDone, layoutForgotPass, layoutLock, layoutPatternPass;
    ViewGroup viewGroup;
    WindowManager windowManager;
    WindowManager.LayoutParams params;
    StyleTextView txtDate, txtAMPM, txtDay, txtTime, txtMonth;
    RelativeLayout insideLayout;
    TextView edtQue, txtPass, txtForgetPass, txtConfirm, txtConnect;
    ShimmerTextView shimmerText;
    Lock9View lock9View;
    EditText edtPass;
    BlurringView blurView;
    ImageView btnBack,  patternBack;
    KenBurnsView kenBurnsView;
    CustomPagerAdapter customPagerAdapter;
    CustomViewPager viewPager;
    TableLayout tableLayout;
    /**
     * One timer is shared: screenTwo schedules the clock task on it and onDestroy cancels it,
     * after which it takes no new tasks.
     */
    Timer timer = new Timer();
    StateListener phoneListener;
    TelephonyManager telephonyManager;
    /**
     * The ids are in digit order, so entry i is the image for digit i; screenOne fills digitImages
     * in the same order and btnDone indexes it by a pattern digit.
     */
    int[] imgArray = {R.id.txt0, R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4, R.id.txt5, R.id.txt6, R.id.txt7, R.id.txt8, R.id.txt9};
    ImageView[] digitImages = new ImageView[10];
    /**
     * exitFromLock fills these from static fields of StyleActivity and WallpaperActivity just
     * before calling them.
     */
    public ThemeChangeListener themeChangeListener;
    public StyleChangeListener styleChangeListener;
    public interface ThemeChangeListener {
        void onThemeChange();
    }
    public interface StyleChangeListener {
        void onStyleChange();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The stored values must be numeric strings, otherwise parseInt throws and the activity
        // fails to start.
        stylePos = Integer.parseInt(sharedPref.getData(activity, "styleLock"));
        themePos = Integer.parseInt(sharedPref.getData(activity, "themeLock"));

        // lockLayout must be resolved before bindControls, because the adapter's page 1 inflates
        // it.
        lockLayout = DataBinder.fetchStyle().get(stylePos).getLayout();

        // displayWindow must run first, since it creates viewGroup, in which bindControls looks up
        // every view.
        displayWindow();
        bindControls();
    }
    private void displayWindow() {

        //Show Lock Screen on top of everything
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater inflater = LayoutInflater.from(this);

        // The root is inflated with no parent because it is attached to the window manager, not
        // set as the activity's content view.
        viewGroup = (ViewGroup) inflater.inflate(R.layout.activity_lockscreen, null);

        // These params make a full-screen window of a system type that draws above most other
        // windows, with flags that let it appear over the keyguard and dismiss it.
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,//2010
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,//4718848
                PixelFormat.TRANSPARENT);

        // The field is replaced with the application context's window manager; the overlay is
        // added through this one, and exitFromLock removes it through the same field.
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // The same params are also applied to the activity's own window.
        getWindow().setAttributes(params);
        windowManager.addView(viewGroup, params);
    }

    private void bindControls() {
        //instantiate classes and listeners
        viewPager = (CustomViewPager) viewGroup.findViewById(R.id.viewPager);
        kenBurnsView = (KenBurnsView) viewGroup.findViewById(R.id.kenBurnsView);
        blurView = (BlurringView) viewGroup.findViewById(R.id.blurView);
        // The blur view draws a blurred copy of the Ken Burns background, and onPageScrolled below
        // shows or hides it.
        blurView.setBlurredView(kenBurnsView);

        customPagerAdapter = new CustomPagerAdapter(activity);
        viewPager.setAdapter(customPagerAdapter);
        // The pager opens on the clock page, so the user swipes to page 0 to unlock.
        viewPager.setCurrentItem(1);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // screenTwo and both receivers query db, so it must be set before the pager builds its
        // pages.
        db = new DBHelper(getApplicationContext());
        // This receiver rebuilds the notification list on each
        // NotificationService.ACTION_NOTIFICATION broadcast; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(activity).registerReceiver(toastOrNotificationCatcherReceiver,
                new IntentFilter(NotificationService.ACTION_NOTIFICATION));


        //set theme for first layout
        kenBurnsView.setImageResource(DataBinder.fetchTheme().get(themePos).getImage());


        //listen phone incoming calls
        phoneListener = new StateListener();
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // This registration can outlive the activity: onDestroy keeps it when a call is in
        // progress, so StateListener can relaunch the lock after the call.
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);


        //listen onScroll listener
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left edge, so it is 0 whenever any part of page 0 is
                // in view and the blur appears; it is 1 only once page 1 fills the screen.
                if (position == 0) {
                    blurView.setVisibility(View.VISIBLE);
                } else if (position == 1) {
                    blurView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }
    /**
     * Watch for incoming calls
     */

    private class StateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    // The lock is started again only while the activateLock preference is the
                    // string "1".
                    if (sharedPref.getData(activity, "activateLock").equals("1")) {
                        startActivity(new Intent(getApplicationContext(), LockScreenActivity.class));
                    }
                    // a lock closed for a call has come back: its listener stops here
                    if (isFinishing()) {
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // isShown is false once the overlay has been removed, which guards
                    // exitFromLock against removing the view a second time.
                    if (viewGroup.isShown()) {
                        exitFromLock();
                    }
                    break;
            }
        }
    }

    /**
     * Builds one table row from the package, title and text extras. The string is parsed as HTML,
     * so the package sits on the first line and the title, in bold and followed by a colon, starts
     * the second; a missing extra is concatenated as "null".
     */
    private BroadcastReceiver onNotice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String pack = intent.getStringExtra("package");
            String title = intent.getStringExtra("title");
            String text = intent.getStringExtra("text");

            TableRow tr = new TableRow(getApplicationContext());
            tr.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

            TextView textview = new TextView(getApplicationContext());
            textview.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                    TableRow.LayoutParams.WRAP_CONTENT, 1f));

            textview.setTextSize(20);
            textview.setTextColor(Color.parseColor("#0B0719"));
            textview.setText
                    (Html.fromHtml(
                            pack
                                    + "<br>"
                                    + "<b>" + title + " : " + "</b>"
                                    + text));
            tr.addView(textview);
            tableLayout.addView(tr);
        }
    };


    /**
     * When Constants.FromActivity is 1, both flags are reset and either StyleActivity's or
     * WallpaperActivity's static listener is notified before a plain finish. Otherwise the whole
     * task is closed.
     */
    public void exitFromLock() {
//        hide lock screen on exit
        windowManager.removeView(viewGroup);
        if(Constants.FromActivity==1){
        Constants.FromActivity =0;
            if(Constants.StyleActivity ==1){
                Constants.StyleActivity =0;
                styleChangeListener = StyleActivity.styleChangeListener;
                styleChangeListener.onStyleChange();
            }else {
                themeChangeListener = WallpaperActivity.themeChangeListener;
                themeChangeListener.onThemeChange();
            }
            finish();
        }else {
            // finishAndRemoveTask exists only from API 21, so older releases fall back to
            // finishAffinity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finishAffinity();
            }
        }
    }

    /**
     * Builds the clock page: it inflates the chosen style layout, starts the shimmer text and the
     * half-second clock task, and fills the notification table from the database.
     */
    private void screenTwo(ViewGroup layout) {
        //==========Screen Two=================//
        shimmerText = (ShimmerTextView) layout.findViewById(R.id.shimmerText);

        //inflate layout
        insideLayout = (RelativeLayout) layout.findViewById(R.id.insideLayout);
        // The insideLayout parent supplies layout params, but the view is attached by the next
        // line rather than by the inflater.
        layoutView = getLayoutInflater().inflate(lockLayout, insideLayout, false);
        insideLayout.addView(layoutView);

        txtDate = (StyleTextView) layoutView.findViewById(R.id.txtDate);
        txtDay = (StyleTextView) layoutView.findViewById(R.id.txtDay);
        txtTime = (StyleTextView) layoutView.findViewById(R.id.txtTime);
        txtAMPM = (StyleTextView) layoutView.findViewById(R.id.txtAMPM);
        tableLayout = (TableLayout) layoutView.findViewById(R.id.tab);

        // Only style 5 looks up txtMonth; in other styles the field stays null and is read only in
        // the style 5 branch below.
        if (stylePos == 5)
            txtMonth = (StyleTextView) layoutView.findViewById(R.id.txtMonth);

        // get animated text instance
        final Shimmer shimmer = new Shimmer();
        shimmer.setDirection(Shimmer.ANIMATION_DIRECTION_LTR);
        shimmer.setDuration(1000);
        shimmer.start(shimmerText);


        //set time and date
        TimerTask t = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Calendar now = Calendar.getInstance();
                        SimpleDateFormat sdf;
                        // A stored "0" selects the 12-hour clock: 14:05 shows as 02:05 with "PM"
                        // in txtAMPM, while any other value shows 14:05 and clears txtAMPM.
                        if (sharedPref.getData(activity, "hour24Format").equals("0")) {
                            sdf = new SimpleDateFormat("hh:mm");
                            txtAMPM.setText(new SimpleDateFormat("a").format(now.getTime()));
                        } else {
                            sdf = new SimpleDateFormat("HH:mm");
                            txtAMPM.setText("");
                        }
                        txtTime.setText(sdf.format(now.getTime()));
                        txtDay.setText(new SimpleDateFormat("EEEE").format(now.getTime()));


                        // Styles 5, 6 and 7 format the date their own way: 5 splits the day number
                        // and the short month into two views; 6 shows short month, day and year
                        // joined by dots; 7 drops the year. Styles 6 and 7 also shorten the day
                        // name set just above.
                        if (stylePos == 5) {
                            txtDate.setText(new SimpleDateFormat("dd").format(now.getTime()));
                            txtMonth.setText(new SimpleDateFormat("MMM").format(now.getTime()));
                        } else if (stylePos == 6) {
                            txtDate.setText(new SimpleDateFormat("MMM.dd.yyyy").format(now.getTime()));
                            txtDay.setText(new SimpleDateFormat("EEE").format(now.getTime()));}
                         else if (stylePos == 7) {
                            txtDate.setText(new SimpleDateFormat("MMM.dd").format(now.getTime()));
                            txtDay.setText(new SimpleDateFormat("EEE").format(now.getTime()));}

                         else {
                            txtDate.setText(new SimpleDateFormat("MMMM, dd").format(now.getTime()));
                        }
                    }
                });
            }
        };
        //set date and time delay
        timer.scheduleAtFixedRate(t, 500, 500);


        //Inflate Notification rows from DB
        List<NotificationInfo> data = db.getNotificationData();
        PackageManager pm = getPackageManager();

        for (int i = 0; i < data.size(); i++) {
            // A package that is no longer installed gets the default activity icon instead of
            // failing the row.
            try {
                icon = pm.getApplicationIcon(data.get(i).getPacName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                icon = pm.getDefaultActivityIcon();
            }

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TableRow tableRow = new TableRow(getApplicationContext());

            View v = inflater.inflate(R.layout.fragment_main, null);

            TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
            // The row text is the count, a space, then the title, so a count of 3 and the title
            // Mail give "3 Mail".
            txtTitle.setText(data.get(i).getCount() + " " + data.get(i).getTitle());

            ImageView imgApp = (ImageView) v.findViewById(R.id.imgLiveo);
            imgApp.setImageDrawable(icon);

            tableRow.addView(v);
            tableLayout.addView(tableRow);
        }

    }

    /**
     * Wires the unlock page: the pattern view checks the drawn pattern, and the forgot-password
     * panel reveals the stored pattern once the security answer matches.
     */
    private void screenOne(ViewGroup layout) {
        //================Screen One=================//
        btnDone = (LinearLayout) layout.findViewById(R.id.btnDone);
        layoutForgotPass = (LinearLayout) layout.findViewById(R.id.layoutForgotPass);
        layoutLock = (LinearLayout) layout.findViewById(R.id.layoutLock);
        btnBack = (ImageView) layout.findViewById(R.id.btnBack);
        edtQue = (TextView) layout.findViewById(R.id.edtQue);
        txtPass = (TextView) layout.findViewById(R.id.txtPass);
        edtPass = (EditText) layout.findViewById(R.id.edtPass);
        txtForgetPass = (TextView) layout.findViewById(R.id.txtForgetPass);
        lock9View = (Lock9View) layout.findViewById(R.id.lock9View);
        txtConnect = (TextView) layout.findViewById(R.id.txtConnect);
        txtConfirm = (TextView) layout.findViewById(R.id.txtConfirm);
        patternBack = (ImageView) layout.findViewById(R.id.patternBack);
        layoutPatternPass = (LinearLayout) layout.findViewById(R.id.layoutPatternPass);

        // The stored security question is shown above the answer field of the forgot-password
        // panel.
        edtQue.setText(sharedPref.getData(activity, "securityQue"));

        for (int i = 0; i < imgArray.length; i++) {
            digitImages[i] = (ImageView) layout.findViewById(imgArray[i]);
        }

        /**==============================
         * Pattern View Attempts Listeners
         *=============================
         */
        lock9View.setStartDraw(new Lock9View.StartDraw() {
            // Paging is turned off while a pattern is drawn, so a stroke across the pattern does
            // not swipe the pager.
            @Override
            public void start(boolean started) {
                viewPager.setPagingEnabled(false);
            }
        });
        // Patterns of three characters or fewer are not compared and only reset the prompt. A
        // match clears the stored notifications and removes the lock; a mismatch counts the
        // failure and shows the wrong-pattern message.
        lock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                if (password.length() > 3) {
                    if (password.equals(sharedPref.getData(activity, "patternLock"))) {
                        db.deleteNotification();
                        exitFromLock();
                    } else {
                        wrongPassCounter++;
                        // The check is for exactly 3, so the third failure reveals the
                        // forgot-password link and later failures leave it as it is.
                        if (wrongPassCounter == 3) {
                            txtForgetPass.setVisibility(View.VISIBLE);
                        }
                        txtConfirm.setText(getResources().getString(R.string.enter_pattern));
                        txtConnect.setText(getResources().getString(R.string.wrong_pattern));
                    }
                } else {
                    txtConnect.setText(getResources().getString(R.string.connect));
                }
            }
        });
        // The touch listener runs before Lock9View's own handling on every event and turns paging
        // back on; returning false still passes the event to Lock9View.
        lock9View.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                viewPager.setPagingEnabled(true);
                return false;
            }
        });

        /* =====================Pattern View Back========================
         *
         */
        patternBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow on the pattern panel returns to the clock page.
                viewPager.setCurrentItem(1);
            }
        });


        btnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each character of the stored pattern is treated as a decimal digit and used as
                // an index into digitImages, so a pattern of 1254 makes the images for 1, 2, 5 and
                // 4 visible. The field is cleared whether or not the answer matches.
                String currentPass = sharedPref.getData(activity, "patternLock");
                //check Security Answer
                if (edtPass.getText().toString().equals(sharedPref.getData(activity, "securityAns"))) {

                    //if security matched
                    txtPass.setText("Your password is :- " + currentPass);
                    edtPass.setText("");
                    layoutPatternPass.setVisibility(View.VISIBLE);

                    //change image to its number
                    for (int i = 0; i < currentPass.length(); i++) {
                        int num = Character.digit(currentPass.charAt(i), 10);
                        digitImages[num].setVisibility(View.VISIBLE);
                        dismissSoftKeyboard(inputMethodManager, edtPass);
                    }
                } else {
                    //if security not matched
                    edtPass.setText("");
                }
            }
        });

        /** =============Back from Forgot Password=============
         *
         * */
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returning from the forgot-password panel turns paging back on, shows the lock
                // again with the forgot link still visible, and disables the answer field.
                viewPager.setPagingEnabled(true);
                layoutForgotPass.setVisibility(View.GONE);
                layoutLock.setVisibility(View.VISIBLE);
                txtForgetPass.setVisibility(View.VISIBLE);

                dismissSoftKeyboard(inputMethodManager, edtPass);
            }
        });

        /** ==========Forgot Pass======================
         *
         */
        txtForgetPass.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Paging is turned off while the answer panel is open, so a swipe cannot leave it
                // until btnBack is pressed.
                viewPager.setPagingEnabled(false);
                layoutForgotPass.setVisibility(View.VISIBLE);
                layoutLock.setVisibility(View.GONE);
                txtForgetPass.setVisibility(View.GONE);

                showSoftKeyboard(inputMethodManager, edtPass);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The receiver and the timer are both tied to this instance and are released here.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(toastOrNotificationCatcherReceiver);
        timer.cancel();
        // during a call, keep listening so that the lock comes back when the call ends
        if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    /**
     * Supplies one page per CustomPagerEnum constant, with position indexing values(). Only
     * positions 0 and 1 are wired to screenOne and screenTwo, so any further pages are inflated
     * without listeners.
     */
    public class CustomPagerAdapter extends PagerAdapter {

        private Context mContext;

        public CustomPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            CustomPagerEnum customPagerEnum = CustomPagerEnum.values()[position];
            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(customPagerEnum.getLayoutResId(), collection, false);

            // The inflated view is added here and returned as the page key, which is why
            // isViewFromObject compares by identity and destroyItem removes the key itself.
            collection.addView(layout);
            if (position == 0) {
                screenOne(layout);
            } else if (position == 1) {
                screenTwo(layout);
            }

            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return CustomPagerEnum.values().length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * The field is disabled and made unfocusable along with hiding the keyboard, so touching it
     * cannot bring the keyboard back; showSoftKeyboard undoes each of these steps.
     */
    public void dismissSoftKeyboard(InputMethodManager inputMethodManager, EditText addTxtEditText) {
        //disable focus on edit text
        addTxtEditText.setFocusable(false);
        addTxtEditText.setEnabled(false);
        addTxtEditText.setFocusableInTouchMode(false);
        addTxtEditText.setClickable(false);


        inputMethodManager.hideSoftInputFromWindow(addTxtEditText.getWindowToken(), 0);
        addTxtEditText.clearFocus();
    }

    public void showSoftKeyboard(InputMethodManager inputMethodManager, EditText addTxtEditText) {
        //enable focus on edit text
        addTxtEditText.setFocusable(true);
        addTxtEditText.setEnabled(true);
        addTxtEditText.setFocusableInTouchMode(true);
        addTxtEditText.setClickable(true);


        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which
        // dismissSoftKeyboard does.
        inputMethodManager.toggleSoftInputFromWindow(addTxtEditText.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        addTxtEditText.requestFocus();
    }


    /**
     * Each broadcast clears the table and rebuilds it from the database, so the rows always mirror
     * the stored notifications rather than adding to them; tableLayout must already have been set
     * by screenTwo.
     */
    private final BroadcastReceiver toastOrNotificationCatcherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Get data from DBHelper
            List<NotificationInfo> data = db.getNotificationData();
            tableLayout.removeAllViews();

            //manage packageManager for getting package data
            PackageManager pm = getPackageManager();

            for (int i = 0; i < data.size(); i++) {
                try {
                    icon = pm.getApplicationIcon(data.get(i).getPacName());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    icon = pm.getDefaultActivityIcon();
                }

                //Inflate data to row
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                TableRow tableRow = new TableRow(getApplicationContext());

                View v = inflater.inflate(R.layout.fragment_main, null);

                TextView txtTitle = (TextView) v.findViewById(R.id.txtTitle);
                txtTitle.setText(data.get(i).getCount() + " " + data.get(i).getTitle());

                ImageView imgApp = (ImageView) v.findViewById(R.id.imgLiveo);
                imgApp.setImageDrawable(icon);

                tableRow.addView(v);
                tableLayout.addView(tableRow);
            }
        }
    };


}
