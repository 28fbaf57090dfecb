/*
 * Each visibility helper, under whichever alias, ends in the private setVisibility, which writes
 * VISIBLE or GONE to each non-null view. The aliases showView, visible, update and
 * startFooterLoading just call show, and hideView, hideViews, gone and stopFooterLoading just call
 * hide. Hiding uses GONE, so a hidden view also gives up its layout space. setSize is separate and
 * works on the view's LayoutParams.
 */
package com.misadex;

import android.view.View;
import android.view.ViewGroup;

/**
 * Visibility and size helpers for views. Null views are skipped.
 */
public class ViewUtils {

    public static void show(View... views) {
        setVisibility(View.VISIBLE, views);
    }

    public static void hide(View... views) {
        setVisibility(View.GONE, views);
    }

    public static void showView(View... views) {
        show(views);
    }

    public static void hideView(View... views) {
        hide(views);
    }

    public static void hideViews(View... views) {
        hide(views);
    }

    public static void visible(View... views) {
        show(views);
    }

    public static void gone(View... views) {
        hide(views);
    }

    public static void update(View... views) {
        show(views);
    }

    public static void setVisible(View view, boolean visible) {
        // The single view travels as a one-element varargs array, and false gives GONE rather than
        // INVISIBLE.
        setVisibility(visible ? View.VISIBLE : View.GONE, view);
    }

    /**
     * Sets the layout size in pixels (or a LayoutParams constant such as WRAP_CONTENT).
     */
    public static void setSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view that is not yet in a parent may have no LayoutParams, so a plain
        // ViewGroup.LayoutParams is built from the two sizes.
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        // Setting the params back, even the same object, makes the view request a new layout;
        // changing width and height alone would not.
        view.setLayoutParams(params);
    }

    public static void startFooterLoading(View footer) {
        show(footer);
    }

    public static void stopFooterLoading(View footer) {
        hide(footer);
    }

    private static void setVisibility(int visibility, View... views) {
        // A null array, as from show((View[]) null), returns at once.
        if (views == null) {
            return;
        }
        for (View view : views) {
            // A view already at the target visibility is left alone, so no needless call is made.
            if (view != null && view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}
