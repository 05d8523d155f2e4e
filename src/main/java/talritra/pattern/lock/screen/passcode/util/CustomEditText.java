/*
 * Turns a finger lift over a compound drawable into a DrawableClickListener call with that
 * drawable's side, and leaves every other touch to EditText.
 */
package talritra.pattern.lock.screen.passcode.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that reports a tap on one of its compound drawables.
 */
public class CustomEditText extends EditText {
    private DrawableClickListener clickListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is checked, so a press started elsewhere and lifted over a drawable still
        // counts. Without a listener, all touches go to EditText.
        if (event.getAction() == MotionEvent.ACTION_UP && clickListener != null) {
            // left, top, right, bottom
            Drawable[] drawables = getCompoundDrawables();
            float x = event.getX(), y = event.getY();
            DrawableClickListener.DrawablePosition target = null;
            // Sides are tried left, right, top, then bottom, and the first match wins. Each hit
            // area runs inward from its edge by the padding plus the drawable's size. Example:
            // with padding 10 and a 40-wide right drawable in a 300-wide field, a lift at x 250 or
            // more is RIGHT.
            if (drawables[0] != null && x <= getPaddingLeft() + drawables[0].getBounds().width()) {
                target = DrawableClickListener.DrawablePosition.LEFT;
            } else if (drawables[2] != null && x >= getWidth() - getPaddingRight() - drawables[2].getBounds().width()) {
                target = DrawableClickListener.DrawablePosition.RIGHT;
            } else if (drawables[1] != null && y <= getPaddingTop() + drawables[1].getBounds().height()) {
                target = DrawableClickListener.DrawablePosition.TOP;
            } else if (drawables[3] != null && y >= getHeight() - getPaddingBottom() - drawables[3].getBounds().height()) {
                target = DrawableClickListener.DrawablePosition.BOTTOM;
            }
            if (target != null) {
                clickListener.onClick(target);
                // Consuming the lift keeps EditText from also handling it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
