package com.brilezo.lib.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class DWIConst {
    public static final String CAT_HOME_SCREEN = "home_screen";
    public static final String STR_ACC_APPLOCK = "applock";
    /** The status the more-apps server answers on success. */
    public static final String SUCEESS = "1";
    public static final String PRFS_NAME = "brilezo_prefs";
    public static final String PRFS_INSTALL_COUNT = "install_count";
    public static final String PRFS_INSTALLED = "installed";

    /**
     * Makes a grid as tall as all its rows, for a grid that sits in a scrolling page.
     */
    public static void setListViewHeightBasedOnItemsGrid(GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int columns = Math.max(1, gridView.getNumColumns());
        int rows = (adapter.getCount() + columns - 1) / columns;
        View item = adapter.getView(0, null, gridView);
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = rows * item.getMeasuredHeight() + (rows - 1) * gridView.getVerticalSpacing();
        gridView.setLayoutParams(params);
    }
}
