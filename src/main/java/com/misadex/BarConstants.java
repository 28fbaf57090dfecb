package com.misadex;

import android.view.View;

/**
 * Id of the view added behind the navigation bar.
 */
public class BarConstants {
    public static final int NAVIGATION_BAR_VIEW_ID = View.generateViewId();
}
