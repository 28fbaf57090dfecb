/*
 * A Dialog whose whole view is built in code: a rounded, dark container holding a ProgressBar
 * followed by a message TextView. with() is the only way to create one, and the setters return the
 * dialog so calls chain. The message view stays hidden until a non-empty message is set.
 */
package com.zensatro.chinatv.iptv.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner with an optional message, laid out vertically or horizontally.
 * Built with XLoadingDialog.with(context) and configured by chained setters.
 */
public class XLoadingDialog extends Dialog {

    private final LinearLayout container;
    private final TextView messageView;

    /**
     * LinearLayout's default orientation is horizontal, so without setOrientation the spinner and
     * message sit side by side.
     */
    private XLoadingDialog(Context context) {
        super(context);
        container = new LinearLayout(context);
        container.setGravity(Gravity.CENTER);
        int padding = dp(context, 16);
        container.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour: black with alpha 0xCC, about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        container.setBackground(background);
        container.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        // Half the container padding on three sides and none at the bottom, so the text sits just
        // after the spinner.
        messageView.setPadding(padding / 2, padding / 2, padding / 2, 0);
        messageView.setVisibility(View.GONE);
        container.addView(messageView);
        setContentView(container);
        // Clears the window's own background so only the rounded container shows; getWindow is
        // checked first.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Outside touches never dismiss it; back-key cancelling is left to setCanceled.
        setCanceledOnTouchOutside(false);
    }

    public static XLoadingDialog with(Context context) {
        return new XLoadingDialog(context);
    }

    public XLoadingDialog setOrientation(int orientation) {
        container.setOrientation(orientation);
        return this;
    }

    public XLoadingDialog setMessage(String message) {
        messageView.setText(message);
        // A null or empty message hides the view again, so the dialog can go back to spinner-only.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public XLoadingDialog setCanceled(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    /**
     * The cast truncates: 16 dp at density 1.5 gives 24 px, and 8 dp at density 1.33 gives 10 px,
     * not 10.64.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
