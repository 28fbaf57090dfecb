/*
 * A dialog fragment whose settings are public fields, filled in by the nested Builder on one
 * CommonDialog instance and read back through the overridden getters. Builder's constructor
 * captures the activity's support FragmentManager, and show() uses that manager with fragmentTag.
 * When the content view arrives, onBindViewHolder wraps it in a CommonDialogViewHolder. It then
 * gives each view whose id is in clickIds a listener that forwards to clickListener, and finally
 * hands the same holder to bindListener. getLayoutView returns null, so layoutResId is the only
 * layout this class supplies.
 */
package com.zensatro.chinatv.iptv.widget.dialog;

import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;

import java.util.Arrays;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog built from a layout by its Builder: size, gravity, dim, animation, cancel behaviour, a
 * bind callback that receives the inflated views, and one click callback for the views whose ids
 * were added with addOnClick.
 */
public class CommonDialog extends AbsDialogFragment {
    /**
     * Set only by the Builder constructor; show() passes it on as the manager to show in.
     */
    public FragmentManager fragmentManager;
    public String fragmentTag = "CommonDialog";
    public int layoutResId;
    public int gravity = Gravity.CENTER;
    /**
     * Defaults to false unless setCancelable(true) is called, while outside touches default to
     * true.
     */
    public boolean cancelable;
    public boolean cancelableOutside = true;
    public float dimAmount = 0.4f;
    public int animResId;
    /**
     * -2 equals the platform's ViewGroup.LayoutParams.WRAP_CONTENT value, for both width and
     * height.
     */
    public int dialogWidth = -2;
    public int dialogHeight = -2;
    /**
     * Starts empty and only grows through addOnClick; a repeated id is kept twice, and its view
     * gets the same kind of listener set again.
     */
    public int[] clickIds = new int[0];
    public OnViewHolderBindListener bindListener;
    public OnViewClickListener clickListener;
    public DialogInterface.OnDismissListener dismissListener;

    public interface OnViewHolderBindListener {
        void onBind(CommonDialogViewHolder holder);
    }

    public interface OnViewClickListener {
        void onViewClick(View view, CommonDialog dialog);
    }

    /**
     * Needs a Builder-made dialog, since fragmentManager is filled in only there.
     */
    public void show() {
        show(fragmentManager, fragmentTag);
    }

    @Override
    public int getLayoutResId() {
        return layoutResId;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void onBindViewHolder(View contentView) {
        // With no content view, neither the click wiring nor the bind callback runs.
        if (contentView == null) {
            return;
        }
        // One holder serves both steps, so views found for click wiring are already cached when
        // onBind looks them up.
        CommonDialogViewHolder holder = new CommonDialogViewHolder(contentView);
        for (int id : clickIds) {
            View view = holder.findView(id);
            // Ids missing from the layout are skipped without error.
            if (view != null) {
                view.setOnClickListener(v -> {
                    // clickListener is read at click time, not at bind time, so a listener set
                    // after binding is still called.
                    if (clickListener != null) {
                        clickListener.onViewClick(v, this);
                    }
                });
            }
        }
        // Runs after the click wiring, so a listener the bind callback sets on one of those views
        // replaces the forwarding one.
        if (bindListener != null) {
            bindListener.onBind(holder);
        }
    }

    @Override
    public int getDialogAnimResId() {
        return animResId;
    }

    @Override
    public int getShowGravity() {
        return gravity;
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public int getDialogWidth() {
        return dialogWidth;
    }

    @Override
    public int getDialogHeight() {
        return dialogHeight;
    }

    @Override
    public boolean isDialogCancelable() {
        return cancelable;
    }

    @Override
    public boolean isDialogCancelableOutside() {
        return cancelableOutside;
    }

    @Override
    public String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    public DialogInterface.OnDismissListener getOnDismissListener() {
        return dismissListener;
    }

    public static class Builder {
        /**
         * Every setter writes into this single instance, and create() hands back the same object,
         * so setters called after create() still change it.
         */
        private final CommonDialog dialog = new CommonDialog();

        public Builder(FragmentActivity activity) {
            dialog.fragmentManager = activity.getSupportFragmentManager();
        }

        public Builder setTag(String tag) {
            dialog.fragmentTag = tag;
            return this;
        }

        public Builder setLayoutResId(int layoutResId) {
            dialog.layoutResId = layoutResId;
            return this;
        }

        public Builder setShowGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        public Builder setAnim(int animResId) {
            dialog.animResId = animResId;
            return this;
        }

        public Builder setDialogWidth(int width) {
            dialog.dialogWidth = width;
            return this;
        }

        public Builder setDialogHeight(int height) {
            dialog.dialogHeight = height;
            return this;
        }

        public Builder setOnViewHolderBindListener(OnViewHolderBindListener listener) {
            dialog.bindListener = listener;
            return this;
        }

        public Builder addOnClick(int... ids) {
            // Example: clickIds {a} plus ids {b, c}; copyOf gives {a, 0, 0} and arraycopy fills
            // slots 1 and 2, giving {a, b, c}. An empty call leaves the array as it was.
            int[] merged = Arrays.copyOf(dialog.clickIds, dialog.clickIds.length + ids.length);
            System.arraycopy(ids, 0, merged, dialog.clickIds.length, ids.length);
            dialog.clickIds = merged;
            return this;
        }

        public Builder setOnClickListener(OnViewClickListener listener) {
            dialog.clickListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.dismissListener = listener;
            return this;
        }

        public CommonDialog create() {
            return dialog;
        }
    }
}
