/*
 * Lets the user replace the saved unlock pattern in three drawings: the current pattern, a new
 * one, then the new one again. Lock9View reports each drawing to onFinish, and oldPass and counter
 * carry the step from one callback to the next. A matching confirmation saves the pattern under
 * "patternLock", notifies the listener taken from SettingActivity's static field, and closes the
 * screen; a mismatch sends the user back to drawing a new pattern.
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.pattern.Lock9View;
import talritra.pattern.lock.screen.passcode.util.DataBinder;
import talritra.pattern.lock.screen.passcode.util.sharedPref;

public class ChangePassActivity extends AppCompatActivity {
    ImageView backgroundImg,patternBack;
    Lock9View lock9View;
    Activity activity=this;
    TextView txtConfirm,txtConnect;
    /**
     * oldPass stays empty until the stored pattern is drawn correctly; newPass holds the first
     * drawing of the new pattern.
     */
    String oldPass="",newPass="";
    public ChangePassActivity.PasswordChangeListener passwordChangeListener;
    /**
     * 0 means the next valid drawing is the new pattern; 1 means it is the confirmation.
     */
    int counter=0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pass);
        bindControls();
        clickEvents();
    }

    private void clickEvents() {
        patternBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtConfirm.setText(getResources().getString(R.string.old_pattern));
        lock9View.setStartDraw(new Lock9View.StartDraw() {
            @Override
            public void start(boolean b) {

            }
        });
        lock9View.setCallBack(new Lock9View.CallBack() {
            @Override
            public void onFinish(String password) {
                // A drawing must yield more than three characters; shorter ones only show a hint
                // and change no state.
                if (password.length() > 3) {
                    // oldPass is compared with the stored pattern on every callback, so this
                    // branch runs only after the current pattern was verified in the else branch
                    // below.
                    if (oldPass.equals(sharedPref.getData(activity,"patternLock"))) {
                        if (counter == 0) {
                            counter++;
                            txtConfirm.setText(getResources().getString(R.string.confirm_pattern));
                            txtConnect.setText(getResources().getString(R.string.connect_dots));
                            newPass = password;
                        } else {
                            // Trace: drawing A (the current pattern) sets oldPass; drawing B sets
                            // newPass and counter 1; B again saves it. Drawing C instead clears
                            // newPass and counter, but oldPass is kept, so the next drawing counts
                            // as a new pattern.
                            if (newPass.equals(password)) {
                                sharedPref.setData(activity,"patternLock",newPass);
                                Toast.makeText(activity, "Password changed successfully", Toast.LENGTH_SHORT).show();
                                // The listener is read from SettingActivity at save time, so that
                                // screen must have set it before this point.
                                passwordChangeListener=SettingActivity.passwordChangeListener;
                                passwordChangeListener.onPasswordChange();
                                finish();
                            } else {
                                counter = 0;
                                newPass="";
                                txtConfirm.setText(getResources().getString(R.string.enter_pattern));
                                txtConnect.setText(getResources().getString(R.string.pattern_mismatch));
                            }
                        }
                    } else {
                        if (password.equals(sharedPref.getData(activity,"patternLock"))) {
                            oldPass = password;
                            txtConfirm.setText(getResources().getString(R.string.enter_pattern));
                            txtConnect.setText(getResources().getString(R.string.connect_dots));
                        } else {
                            txtConnect.setText(getResources().getString(R.string.wrong_pattern));
                        }
                    }
                } else {
                    txtConnect.setText(getResources().getString(R.string.connect));
                }
            }
        });
    }

    private void bindControls() {
        backgroundImg=(ImageView)findViewById(R.id.backgroundImg);
        lock9View=(Lock9View)findViewById(R.id.lock9View);
        txtConnect=(TextView)findViewById(R.id.txtConnect);
        txtConfirm=(TextView)findViewById(R.id.txtConfirm);
        patternBack=(ImageView)findViewById(R.id.patternBack);
        // "themeLock" must hold an integer index into the theme list; parseInt throws on anything
        // else, and the chosen theme's Image becomes the background.
        int pos=Integer.parseInt(sharedPref.getData(activity,"themeLock"));
        backgroundImg.setImageResource(DataBinder.fetchTheme().get(pos).getImage());
    }

    /**
     * Implemented by the settings screen so it can react once a new pattern is stored.
     */
    public interface PasswordChangeListener{
        void onPasswordChange();
    }
}
