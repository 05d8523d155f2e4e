/*
 * Follows one finger over the nine dots. ACTION_DOWN reads the hide and vibrate settings and
 * reports the start, each touch position joins any unjoined dot close enough, and ACTION_UP resets
 * the view and then hands the joined digits to the CallBack. onSizeChanged has to run before
 * touches, because it sets the dot centres and radius that hit testing and onDraw share. onDraw
 * paints from the same joined flags and digit string.
 */
package talritra.pattern.lock.screen.passcode.pattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import talritra.pattern.lock.screen.passcode.util.sharedPref;

import java.util.Arrays;

/**
 * Nine dots in a 3 x 3 grid, numbered 1 to 9 left to right, top to bottom. A drawn pattern is
 * handed to the CallBack as the numbers of the dots it joined, in order.
 */
public class Lock9View extends View {

    /**
     * Told true at each ACTION_DOWN; this view never passes false.
     */
    public interface StartDraw {
        void start(boolean start);
    }

    public interface CallBack {
        void onFinish(String password);
    }

    private StartDraw startDraw;
    private CallBack callBack;
    /**
     * Centres of dots 1 to 9 at indexes 0 to 8, set by onSizeChanged.
     */
    private final float[] centerX = new float[9], centerY = new float[9];
    /**
     * joined marks the dots already in password, which holds one digit per joined dot, so no dot
     * appears twice.
     */
    private final boolean[] joined = new boolean[9];
    private final StringBuilder password = new StringBuilder();
    private float radius, fingerX, fingerY;
    private boolean hidden, vibrate;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Lock9View(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setColor(Color.WHITE);
        linePaint.setColor(Color.parseColor("#4FC3F7"));
    }

    public void setStartDraw(StartDraw startDraw) {
        this.startDraw = startDraw;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The dots fill a square of three cells on the shorter side, centred in the view. Example:
        // 600 x 900 gives cell 200, radius 50, line width about 16.7, dot 1 at (100, 250) and dot
        // 9 at (500, 650).
        float cell = Math.min(w, h) / 3f;
        radius = cell / 4;
        linePaint.setStrokeWidth(radius / 3);
        for (int i = 0; i < 9; i++) {
            centerX[i] = (w - 3 * cell) / 2 + cell * (i % 3 + 0.5f);
            centerY[i] = (h - 3 * cell) / 2 + cell * (i / 3 + 0.5f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // "patternVisible" is "1" when the pattern is to be hidden (see SettingActivity).
                hidden = sharedPref.getData(getContext(), sharedPref.patternVisible).equals("1");
                vibrate = sharedPref.getData(getContext(), sharedPref.vibrate).equals("1");
                // Keeps a parent such as a pager from taking the gesture over while the pattern is
                // drawn.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (startDraw != null) {
                    startDraw.start(true);
                }
                // A dot under the first touch joins at once.
                joinDotUnderFinger();
                break;
            case MotionEvent.ACTION_MOVE:
                joinDotUnderFinger();
                break;
            case MotionEvent.ACTION_UP:
                // The digits are copied before clear() empties the builder, so the callback gets
                // the finished pattern while the view is already reset for the next try.
                String drawn = password.toString();
                clear();
                if (callBack != null) {
                    callBack.onFinish(drawn);
                }
                break;
            // A cancelled gesture is dropped without calling the callback.
            case MotionEvent.ACTION_CANCEL:
                clear();
                break;
        }
        invalidate();
        return true;
    }

    private void clear() {
        password.setLength(0);
        Arrays.fill(joined, false);
    }

    private void joinDotUnderFinger() {
        for (int i = 0; i < 9; i++) {
            // A dot joins when the touch is within 1.5 radii of its centre; dots the finger
            // crosses between two touch events are not added.
            if (!joined[i] && Math.hypot(fingerX - centerX[i], fingerY - centerY[i]) <= radius * 1.5f) {
                joined[i] = true;
                // i + 1 turns index 0 to 8 into digit 1 to 9.
                password.append(i + 1);
                if (vibrate) {
                    ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(30);
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // When hidden is set, no line or ring is drawn, only the plain dots. Otherwise lines join
        // the dots in the order drawn, and the last line trails to the finger.
        if (!hidden && password.length() > 0) {
            // Subtracting '1' maps each digit back to its index, so "1" gives 0.
            int last = password.charAt(0) - '1';
            for (int i = 1; i < password.length(); i++) {
                int next = password.charAt(i) - '1';
                canvas.drawLine(centerX[last], centerY[last], centerX[next], centerY[next], linePaint);
                last = next;
            }
            canvas.drawLine(centerX[last], centerY[last], fingerX, fingerY, linePaint);
        }
        for (int i = 0; i < 9; i++) {
            if (joined[i] && !hidden) {
                canvas.drawCircle(centerX[i], centerY[i], radius, linePaint);
            }
            // Every dot gets its inner circle, whether joined or not.
            canvas.drawCircle(centerX[i], centerY[i], radius / 2, dotPaint);
        }
    }
}
