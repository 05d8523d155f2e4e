/*
 * Callback that reports a click on one of four sides: top, bottom, left or right.
 */
package talritra.pattern.lock.screen.passcode.util;

public interface DrawableClickListener {

    void onClick(DrawablePosition target);

    public static enum DrawablePosition {
        TOP, BOTTOM, LEFT, RIGHT
    }
}
