/*
 * Base class for dialog fragments whose subclasses supply content by layout id or ready view and
 * bind it in onBindViewHolder. Overridable hooks return defaults: not cancelable by back,
 * cancelable by outside touch, centered, transparent background, 0.4 dim and wrap-content size.
 * The lifecycle applies them in steps: onCreate sets the style, onViewCreated wires back-key, show
 * and outside-touch handling plus the window animation, onStart sets background, gravity and dim,
 * and onResume sizes the window and attaches dismiss and cancel listeners. Subclasses tune
 * behaviour by overriding hooks, not the lifecycle methods.
 */
package com.zensatro.chinatv.iptv.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.util.TelneRiaLogger;

public abstract class AbsDialogFragment extends AppCompatDialogFragment {
    private static final String TAG = "OxDialog";

    public View mContentView;

    public View getContentView() {
        return mContentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AbsDialogFragmentBaseStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If a subclass returns both a positive layout id and a view, the view wins because it is
        // assigned second; with neither, null is bound and returned.
        if (getLayoutResId() > 0) {
            mContentView = inflater.inflate(getLayoutResId(), container, false);
        }
        if (getLayoutView() != null) {
            mContentView = getLayoutView();
        }
        onBindViewHolder(mContentView);
        return mContentView;
    }

    /**
     * This method returns true if MotionEvent is out of bounds.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        // Coordinates are relative to the decor view, and the window touch slop widens the inside
        // area on every edge. With slop 16 and width 600, x = -10 counts as inside, while x = -20
        // or x = 617 is outside.
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int windowTouchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getDialog().getWindow().getDecorView();
        return (x < -windowTouchSlop) || (y < -windowTouchSlop) || (x > decorView.getWidth() + windowTouchSlop) || (y > decorView.getHeight() + windowTouchSlop);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog, and then none of this
        // setup runs.
        if (dialog != null) {
            dialog.setCancelable(isDialogCancelable());
            dialog.setCanceledOnTouchOutside(isDialogCancelableOutside());
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int onKeyLisnter_key, KeyEvent onKeyLisnter_event) {
                    // With no action check, this runs for each back key event delivered. The
                    // subclass listener is told first and its result ignored; a non-cancelable
                    // dialog then consumes the key, otherwise it is dismissed and false is
                    // returned.
                    if (KeyEvent.KEYCODE_BACK == onKeyLisnter_key) {
                        if (getKeyListener() != null) {
                            getKeyListener().onKey(dialog, onKeyLisnter_key, onKeyLisnter_event);
                        }
                        if (!isDialogCancelable()) {
                            return true;
                        }
                        dismissAllowingStateLoss();
                    }
                    return false;
                }
            });
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (getOnShowListener() != null) {
                        getOnShowListener().onShow(dialog);
                    }
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                // Adds its own outside check with a slop margin; any exception is printed and the
                // touch is left unconsumed.
                window.getDecorView().setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            if (isOutOfBounds(getContext(), event) && isDialogCancelableOutside()) {
                                dismissAllowingStateLoss();
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                });
                // A subclass animation id above zero replaces the default animation style.
                if (getDialogAnimResId() > 0) {
                    window.setWindowAnimations(getDialogAnimResId());
                } else {
                    window.setWindowAnimations(R.style.CommonDialogDefaultAnimStyle);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so background, gravity and dim are reapplied each time the fragment
        // becomes visible again.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(getWindowBackground());
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getShowGravity();
            lp.dimAmount = getDimAmount();
            window.setAttributes(lp);
        }

    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            // -2 is the WRAP_CONTENT layout value. A positive screen bias wins over a fixed size
            // and is rounded by adding 0.5: screen width 1080 with bias 0.8 gives 864.5, cast to
            // 864.
            int windowWidth = -2;
            if (getDialogScreenWidthBias() > 0 && getContext() != null) {
                windowWidth = (int) (getScreenWidth(getContext().getApplicationContext()) * getDialogScreenWidthBias() + 0.5f);
            } else if (getDialogWidth() > 0) {
                windowWidth = getDialogWidth();
            }
            int windowHeight = -2;
            if (getDialogScreenHeightBias() > 0 && getContext() != null) {
                windowHeight = (int) (getScreenHeight(getContext().getApplicationContext()) * getDialogScreenHeightBias() + 0.5f);
            } else if (getDialogHeight() > 0) {
                windowHeight = getDialogHeight();
            }
            window.setLayout(windowWidth, windowHeight);
            TelneRiaLogger.debug(TAG, "width:" + windowWidth + ",height:" + windowHeight);
        }
        // Set in onResume, so these listeners are replaced each time the fragment resumes.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (getOnDismissListener() != null) {
                    getOnDismissListener().onDismiss(dialog);
                }
            }
        });
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (getCancelListener() != null) {
                    getCancelListener().onCancel(dialog);
                }
                // After the subclass cancel listener runs, the dialog is dismissed explicitly.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Subclasses only learn landscape or not; every other orientation value arrives as false.
        onOrientationChanged(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The fragment's own dismiss callback also forwards to the subclass dismiss listener.
        super.onDismiss(dialog);
        if (getOnDismissListener() != null) {
            getOnDismissListener().onDismiss(dialog);
        }
    }

    public void onOrientationChanged(boolean landscape) {
    }

    public boolean isDialogCancelable() {
        // Default false: the back key is consumed and the dialog stays open.
        return false;
    }

    public boolean isDialogCancelableOutside() {
        // Default true: touches outside the window dismiss the dialog.
        return true;
    }

    public DialogInterface.OnKeyListener getKeyListener() {
        return null;
    }

    public DialogInterface.OnCancelListener getCancelListener() {
        return null;
    }

    /**
     * Returns 0 for a null context; otherwise reads the pixel width from the application context's
     * display metrics.
     */
    public static int getScreenWidth(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            return appContext.getResources().getDisplayMetrics().widthPixels;
        }
        return 0;
    }

    public static int getScreenHeight(Context context) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            return appContext.getResources().getDisplayMetrics().heightPixels;
        }
        return 0;
    }

    public abstract int getLayoutResId();

    public int getDialogAnimResId() {
        return 0;
    }

    public abstract void onBindViewHolder(View contentView);

    public abstract View getLayoutView();

    public int getShowGravity() {
        return Gravity.CENTER;
    }

    public Drawable getWindowBackground() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    public float getDimAmount() {
        return 0.4f;
    }

    public int getDialogWidth() {
        // -2 means wrap content; onResume only uses values above zero, and only when no width bias
        // applies.
        return -2;
    }

    public int getDialogHeight() {
        return -2;
    }

    public float getDialogScreenWidthBias() {
        // Fraction of the screen width; 0 or less turns the bias off.
        return 0;
    }

    public float getDialogScreenHeightBias() {
        return 0;
    }

    public String getFragmentTag() {
        return "OxDialog";
    }

    /**
     * Shows the dialog under the tag from getFragmentTag.
     */
    public void show(FragmentManager manager) {
        show(manager, getFragmentTag());
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return null;
    }

    public DialogInterface.OnShowListener getOnShowListener() {
        return null;
    }
}
