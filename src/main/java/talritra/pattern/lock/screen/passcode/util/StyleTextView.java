package talritra.pattern.lock.screen.passcode.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The clock and date text of the style layouts.
 */
public class StyleTextView extends TextView {
    public StyleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
