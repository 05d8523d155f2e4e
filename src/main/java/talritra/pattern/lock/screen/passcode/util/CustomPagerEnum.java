/*
 * Maps each lock page, One and Two, to the layout resource it inflates.
 */
package talritra.pattern.lock.screen.passcode.util;

import talritra.pattern.lock.screen.passcode.R;

public enum CustomPagerEnum {
    One(R.layout.layout_lock_one),Two(R.layout.layout_lock_two);
    private int mLayoutResId;
    CustomPagerEnum(int layoutResId) {
        mLayoutResId = layoutResId;
    }
    public int getLayoutResId() {
        return mLayoutResId;
    }
}
