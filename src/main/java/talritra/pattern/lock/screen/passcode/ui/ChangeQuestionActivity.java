/*
 * Lets the user pick a security question from a spinner and type a new answer, then stores both
 * under "securityQue" and "securityAns". Done only shows a toast while the answer box is empty.
 * The right-hand drawable of the answer box switches its text between masked and visible. The
 * background is the image of the theme whose index is saved under "themeLock".
 */
package talritra.pattern.lock.screen.passcode.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import talritra.pattern.lock.screen.passcode.R;
import talritra.pattern.lock.screen.passcode.util.CustomEditText;
import talritra.pattern.lock.screen.passcode.util.DataBinder;
import talritra.pattern.lock.screen.passcode.util.DrawableClickListener;
import talritra.pattern.lock.screen.passcode.util.sharedPref;

import com.jaredrummler.materialspinner.MaterialSpinner;

public class ChangeQuestionActivity extends AppCompatActivity {
    Activity activity=this;
    LinearLayout btnDone;
    ImageView backgroundImg;
    MaterialSpinner spinner;
    CustomEditText editText;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_que);
        bindControls();
        clickEvents();
    }

    private void clickEvents() {
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty answer is refused; an answer made of spaces passes.
                if(editText.getText().toString().equals("")){
                    Toast.makeText(activity, "Please write your answer", Toast.LENGTH_SHORT).show();
                }else{
                    processDone();
                }
            }
        });
        editText.setDrawableClickListener(new DrawableClickListener() {

            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        // toggles between visible and hidden password input
                        if(editText.getInputType()==InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                            editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
                        }else{
                            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        }
                        break;
                    default:
                        break;
                }
            }

        });
    }

    private void bindControls(){
        btnDone=(LinearLayout)findViewById(R.id.btnDone);
        backgroundImg=(ImageView)findViewById(R.id.backgroundImg);
        editText=(CustomEditText)findViewById(R.id.editText);
        spinner=(MaterialSpinner)findViewById(R.id.spinner);
        // processDone reads fetchQue again by the spinner's index, so both calls must return the
        // questions in the same order.
        spinner.setItems(DataBinder.fetchQue());
        int pos=Integer.parseInt(sharedPref.getData(activity,"themeLock"));
        backgroundImg.setImageResource(DataBinder.fetchTheme().get(pos).getImage());
    }

    public void processDone(){
        Toast.makeText(activity, "Security question changed successfully", Toast.LENGTH_SHORT).show();
        // Saves the question text rather than its index, followed by the typed answer as entered.
        sharedPref.setData(activity,"securityQue",DataBinder.fetchQue().get(spinner.getSelectedIndex()));
        sharedPref.setData(activity,"securityAns",editText.getText().toString());
        finish();
    }

}
