/*
 * First-run setup: the user draws a pattern twice, then picks a security question and types an
 * answer. Confirmation state lives in counter and oldPass, updated by the Lock9View callback; a
 * match hides the drawing area and slides in the question form. processDone saves the first-run
 * and active flags, question, answer and pattern through sharedPref and restarts MainActivity in a
 * fresh task, where its first-run check now passes.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.pattern.Lock9View;
import talritra.pattern.lock.screen.passcode.util.CustomEditText;
import talritra.pattern.lock.screen.passcode.util.DataBinder;
import talritra.pattern.lock.screen.passcode.util.DrawableClickListener;
import talritra.pattern.lock.screen.passcode.util.sharedPref;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class SetLockActivity extends AppCompatActivity {

    Activity activity = this;
    LinearLayout bottomLayout;
    LinearLayout topLayout;
    LinearLayout btnDone;
    ImageView backgroundImg;
    Lock9View lock9View;
    TextView txtConnect, txtConfirm;
    /**
     * Holds the first accepted pattern while the confirming draw is awaited, and is the pattern
     * processDone saves.
     */
    String oldPass = "";
    /**
     * 0 while awaiting the first draw, 1 while awaiting confirmation.
     */
    int counter = 0;
    ImageView patternBack;
    MaterialSpinner spinner;
    CustomEditText editText;

    Animation slide_up, slide_down;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lock);
        bindControls();
        clickEvents();
    }

    private void clickEvents() {

        patternBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lock9View.setStartDraw(new Lock9View.StartDraw() {
            @Override
            public void start(boolean start) {

            }
        });
        lock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                // Patterns of three characters or fewer only show the connect hint and leave
                // counter and oldPass alone, so a short draw during confirmation keeps the first
                // pattern.
                if (password.length() > 3) {
                    // Example: drawing "1478" sets counter to 1 and stores it; "1478" again calls
                    // passwordSet, while "1479" resets counter to 0 and oldPass to empty and shows
                    // the mismatch text, so the user starts over.
                    if (counter == 0) {
                        counter++;
                        txtConfirm.setText(getResources().getString(R.string.confirm_pattern));
                        oldPass = password;
                    } else {
                        if (oldPass.equals(password)) {
                            passwordSet();
                        } else {
                            counter = 0;
                            oldPass = "";
                            txtConfirm.setText(getResources().getString(R.string.enter_pattern));
                            txtConnect.setText(getResources().getString(R.string.pattern_mismatch));
                        }
                    }
                } else {
                    txtConnect.setText(getResources().getString(R.string.connect));
                }
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an exactly empty answer is refused; whitespace alone passes to processDone.
                if (editText.getText().toString().equals("")) {
                    Toast.makeText(activity, "Please write your answer", Toast.LENGTH_SHORT).show();
                } else {
                    processDone();
                }
            }
        });

        editText.setDrawableClickListener(new DrawableClickListener() {
            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        // Toggle between visible and hidden answer text
                        if (editText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                            // Adding the two constants equals OR-ing them since they use separate
                            // bits, giving masked text; the other branch sets only the
                            // visible-password variation, the value the check compares against.
                            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
                        } else {
                            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        }
                        break;
                    default:
                        break;
                }
            }

        });

    }

    private void bindControls() {
        editText = (CustomEditText) findViewById(R.id.editText);
        spinner = (MaterialSpinner) findViewById(R.id.spinner);
        bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        btnDone = (LinearLayout) findViewById(R.id.btnDone);
        backgroundImg = (ImageView) findViewById(R.id.backgroundImg);
        lock9View = (Lock9View) findViewById(R.id.lock9View);
        txtConnect = (TextView) findViewById(R.id.txtConnect);
        txtConfirm = (TextView) findViewById(R.id.txtConfirm);
        patternBack = (ImageView) findViewById(R.id.patternBack);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_down);
        // processDone indexes a fresh DataBinder.fetchQue() with the spinner's selected index, so
        // both calls must yield the same order.
        spinner.setItems(DataBinder.fetchQue());
        // "themeLock" must hold a numeric index valid for DataBinder.fetchTheme(); otherwise
        // parseInt or get throws during onCreate.
        int pos = Integer.parseInt(sharedPref.getData(activity, "themeLock"));
        backgroundImg.setImageResource(DataBinder.fetchTheme().get(pos).getImage());
    }

    private void bindToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn_selector);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("Set Lock");
    }

    private void passwordSet() {
        bottomLayout.startAnimation(slide_up);
        bottomLayout.setVisibility(View.VISIBLE);
        topLayout.setVisibility(View.GONE);
    }

    public void processDone() {
        // "oneTime" as "1" lets MainActivity skip this screen, and "activateLock" as "1" makes its
        // initView start LockscreenService.
        sharedPref.setData(activity, "oneTime", "1");
        sharedPref.setData(activity, "activateLock", "1");
        sharedPref.setData(activity, "securityQue", DataBinder.fetchQue().get(spinner.getSelectedIndex()));
        sharedPref.setData(activity, "securityAns", editText.getText().toString());
        sharedPref.setData(activity, "patternLock", oldPass);

        Intent i = new Intent(activity, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops this setup screen from the stack, so back from
        // MainActivity does not return here.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
