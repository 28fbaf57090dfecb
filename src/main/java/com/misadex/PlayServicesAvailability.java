/*
 * Shows users how to resolve a Play services availability error, by dialog or by notification, and
 * passes plain availability checks unchanged to ApiAvailability. The dialog paths
 * (showErrorDialog, showErrorDialogFragment) build an AlertDialog in createErrorDialog, with a
 * DialogRedirect built from the resolution intent as its button listener. showDialogFragment then
 * hosts that dialog in a support or platform fragment. The notification paths
 * (showErrorNotification2, resolveWithNotification) end in sendNotification, which defers error 18
 * to a delayed handler message, drops calls without a resolution and otherwise posts on a
 * notification channel. One instance, created in the static initializer, is returned by
 * getInstance2, and channelId is read under the static LOCK.
 */
package com.misadex;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ProgressBar;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.base.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.ErrorDialogFragment;
import com.google.android.gms.common.SupportErrorDialogFragment;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.zabx;

public class PlayServicesAvailability extends ApiAvailability {
    public static final PlayServicesAvailability INSTANCE2;
    public static final int BASE_VERSION;
    public final static Object LOCK;
    /**
     * Read under LOCK in sendNotification; while it is null, the default availability channel is
     * used.
     */
    @GuardedBy("mLock")
    public String channelId;

    @Override
    public final boolean isUserRecoverableError(int errorCode) {
        return super.isUserRecoverableError(errorCode);
    }


    @Override
    @Nullable
    public Intent getResolutionIntent(@Nullable Context context, int errorCode, @Nullable String trackingSource) {
        return super.getResolutionIntent(context, errorCode, trackingSource);
    }

    @Override
    @Nullable
    public PendingIntent getErrorResolutionPendingIntent(@NonNull Context context, int errorCode, int requestCode) {
        return super.getErrorResolutionPendingIntent(context, errorCode, requestCode);
    }

    @Override
    @NonNull
    public final String getErrorString(int errorCode) {
        return super.getErrorString(errorCode);
    }

    @Override
    public int resolveAvailability(@NonNull Context context) {
        return super.resolveAvailability(context);
    }

    /**
     * Posts with no tag, passing request code 0 and source "n" to createPendingIntent.
     */
    public void showErrorNotification2(@NonNull Context context, int errorCode) {
        sendNotification(context, errorCode, null, createPendingIntent(context, errorCode, 0, "n"));
    }

    @Nullable
    public final Dialog createErrorDialog(@NonNull Context context, int errorCode, DialogRedirect redirect, @Nullable DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = null;
        // Error 0 gets no dialog; showErrorDialog and showErrorDialogFragment turn this null into
        // false.
        if (errorCode == 0) {
            return null;
        }
        TypedValue value = new TypedValue();
        // android.R.attr.alertDialogTheme
        context.getTheme().resolveAttribute(16843529, value, true);
        // The explicit theme 5 is used only when the resolved alert dialog theme resource is named
        // Theme.Dialog.Alert; otherwise the builder keeps the context's own theme.
        if ("Theme.Dialog.Alert".equals(context.getResources().getResourceEntryName(value.resourceId))) {
            AlertDialog.Builder themedBuilder = new AlertDialog.Builder(context, 5);
            builder = themedBuilder;
        }
        if (builder == null) {
            builder = new AlertDialog.Builder(context);
        }
        builder.setMessage(ErrorStrings.getErrorMessage(context, errorCode));
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        String buttonText = ErrorStrings.getErrorDialogButtonMessage(context, errorCode);
        if (buttonText != null) {
            // The redirect is the positive button's click listener, so the button appears only
            // when a label exists for this error code.
            builder.setPositiveButton(buttonText, redirect);
        }
        String title = ErrorStrings.getErrorTitle(context, errorCode);
        if (title != null) {
            builder.setTitle(title);
        }
        // The IllegalArgumentException is never thrown; it is passed to the log only to record the
        // caller's stack trace.
        Log.w("GoogleApiAvailability", String.format("Creating dialog for Google Play services availability issue. ConnectionResult=%s", Integer.valueOf(errorCode)), new IllegalArgumentException());
        return builder.create();
    }

    @NonNull
    public final Dialog createProgressDialog(@NonNull Activity activity, @NonNull DialogInterface.OnCancelListener cancelListener) {
        // android.R.attr.progressBarStyleLarge
        ProgressBar progressBar = new ProgressBar(activity, null, 16842874);
        // An indeterminate, visible spinner sits above the message for error 18, the same code
        // sendNotification defers.
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(0);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(progressBar);
        builder.setMessage(ErrorStrings.getErrorMessage(activity, 18));
        builder.setPositiveButton("", null);
        AlertDialog dialog = builder.create();
        // The dialog is already showing when returned, under the tag
        // GooglePlayServicesUpdatingDialog, and cancelListener goes to the hosting fragment.
        showDialogFragment(activity, dialog, "GooglePlayServicesUpdatingDialog", cancelListener);
        return dialog;
    }

    public final void showDialogFragment(Activity activity, Dialog dialog, String tag, @Nullable DialogInterface.OnCancelListener cancelListener) {
        boolean isFragmentActivity;
        try {
            isFragmentActivity = activity instanceof FragmentActivity;
        } catch (NoClassDefFoundError e) {
            // The support library is not available; fall back to the platform fragment.
            isFragmentActivity = false;
        }
        // A FragmentActivity hosts the dialog in a support fragment; any other activity uses the
        // platform fragment manager, and both use the same tag.
        if (isFragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
            SupportErrorDialogFragment.newInstance(dialog, cancelListener).show(fragmentManager, tag);
            return;
        }
        android.app.FragmentManager fragmentManager2 = activity.getFragmentManager();
        ErrorDialogFragment.newInstance(dialog, cancelListener).show(fragmentManager2, tag);
    }

    @Nullable
    public final zabx registerPackageReceiver(Context context, ResponseHandler handler) {
        // Watches package installs; the package data scheme is needed for these broadcasts to
        // match the filter.
        IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
        filter.addDataScheme("package");
        final zabx receiver = new zabx(handler);
        context.registerReceiver(receiver, filter);
        receiver.OooO00o(context);
        // While the Play services package is still updating, the receiver stays registered and is
        // returned for the caller to keep.
        if (isPackageUpdating(context, "com.google.android.gms")) {
            return receiver;
        }
        // Otherwise there is nothing to wait for: the handler is told at once and null is
        // returned.
        handler.onResponse();
        receiver.OooO0O0();
        return null;
    }


    @TargetApi(20)
    public final void sendNotification(Context context, int errorCode, @Nullable String tag, @Nullable PendingIntent resolution) {
        int notificationId;
        String channel;
        String title = null;
        // As in createErrorDialog, the exception is logged only for its stack trace.
        Log.w("GoogleApiAvailability", String.format("GMS core API Availability. ConnectionResult=%s, tag=%s", Integer.valueOf(errorCode), null), new IllegalArgumentException());
        // Error 18 posts nothing now; sendDelayedMessage schedules handler message 1 two minutes
        // later.
        if (errorCode == 18) {
            sendDelayedMessage(context);
            return;
        } else if (resolution == null) {
            if (errorCode == 6) {
                Log.w("GoogleApiAvailability", "Missing resolution for ConnectionResult.RESOLUTION_REQUIRED. Call GoogleApiAvailability#showErrorNotification(Context, ConnectionResult) instead.");
                return;
            }
            return;
        } else {
            title = ErrorStrings.getErrorNotificationTitle(context, errorCode);
            String message = ErrorStrings.getErrorNotificationMessage(context, errorCode);
            Resources resources = context.getResources();
            NotificationManager notificationManager = (NotificationManager) Objects2.checkNotNull(context.getSystemService("notification"));
            // Local-only and auto-cancelling, so the notification stays on this device and goes
            // away once tapped; the full message goes into the expanded big-text style.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setLocalOnly(true).setAutoCancel(true).setContentTitle(title).setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            // Wearables use the app icon; without a Play Store, the resolution becomes an
            // open-on-phone action instead of the tap target.
            if (DeviceProperties.isWearable(context)) {
                Objects2.checkState(BuildVersion.isAtLeastKitKatWatch());
                builder.setSmallIcon(context.getApplicationInfo().icon).setPriority(2);
                if (DeviceProperties.isWearableWithoutPlayStore(context)) {
                    builder.addAction(R.drawable.common_full_open_on_phone, resources.getString(R.string.common_open_on_phone), resolution);
                } else {
                    builder.setContentIntent(resolution);
                }
            } else {
                // android.R.drawable.stat_sys_warning
                builder.setSmallIcon(17301624).setTicker(resources.getString(R.string.common_google_play_services_notification_ticker)).setWhen(System.currentTimeMillis()).setContentIntent(resolution).setContentText(message);
            }
            // From Android O a notification needs a channel id, so one is always set on this path.
            if (BuildVersion.isAtLeastO()) {
                Objects2.checkState(BuildVersion.isAtLeastO());
                // Only the read is synchronized; creating or renaming the channel below runs
                // outside the lock.
                synchronized (LOCK) {
                    channel = this.channelId;
                }
                // With no custom channel, the default channel is created when missing, or
                // registered again under the current name when the stored name differs;
                // registering an existing channel again only updates such fields.
                if (channel == null) {
                    channel = "com.google.android.gms.availability";
                    NotificationChannel notificationChannel = notificationManager.getNotificationChannel("com.google.android.gms.availability");
                    String channelName = ErrorStrings.getDefaultNotificationChannelName(context);
                    if (notificationChannel == null) {
                        notificationManager.createNotificationChannel(new NotificationChannel("com.google.android.gms.availability", channelName, 4));
                    } else if (!channelName.contentEquals(notificationChannel.getName())) {
                        notificationChannel.setName(channelName);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                builder.setChannelId(channel);
            }
            Notification build = builder.build();
            // Missing, update-required and disabled errors share one notification id.
            switch (errorCode) {
                case 1:
                case 2:
                case 3:
                    notificationId = 10436;
                    // Posting one of these three codes resets canceledAvailabilityNotification to
                    // false; other codes leave it unchanged.
                    PlayServicesUtil.canceledAvailabilityNotification.set(false);
                    break;
                default:
                    notificationId = 39789;
                    break;
            }
            // A later notification with the same id replaces the earlier one, so each id group
            // shows at most one notification.
            notificationManager.notify(notificationId, build);
        }
    }

    public final boolean showErrorDialogFragment(@NonNull Activity activity, @NonNull LifecycleFragment fragment, int errorCode, int requestCode, @Nullable DialogInterface.OnCancelListener cancelListener) {
        // The redirect targets the fragment, with request code 2 and tracking source "d"; a null
        // from createErrorDialog means nothing is shown and false is returned.
        Dialog createErrorDialog = createErrorDialog(activity, errorCode, DialogRedirect.forFragment(fragment, getResolutionIntent(activity, errorCode, "d"), 2), cancelListener);
        if (createErrorDialog == null) {
            return false;
        }
        showDialogFragment(activity, createErrorDialog, "GooglePlayServicesErrorDialog", cancelListener);
        return true;
    }


    public final void sendDelayedMessage(Context context) {
        // 120000 ms is two minutes; message 1 is handled by AvailabilityHandler.
        new AvailabilityHandler(this, context).sendEmptyMessageDelayed(1, 120000L);
    }

    public final boolean resolveWithNotification(@NonNull Context context, @NonNull ConnectionResult result, int requestCode) {
        // Instant apps never get the notification, and the method reports false.
        if (InstantAppChecker.isInstantApp2(context)) {
            return false;
        }
        PendingIntent resolutionPendingIntent = getResolutionPendingIntent(context, result);
        if (resolutionPendingIntent != null) {
            // The resolution is wrapped by GoogleApiActivity.OooO00o together with requestCode,
            // then put in an activity pending intent; true means a post was attempted, though
            // sendNotification still defers error 18.
            sendNotification(context, result.getErrorCode(), null, PendingIntentFlags.getActivityPendingIntent(context, 0, GoogleApiActivity.OooO00o(context, resolutionPendingIntent, requestCode, true), PendingIntentFlags.FLAG_MUTABLE_IF_SUPPORTED | 134217728));
            return true;
        }
        return false;
    }


    @Override
    public int checkAvailability(@NonNull Context context, int minApkVersion) {
        return super.checkAvailability(context, minApkVersion);
    }

    @Nullable
    public Dialog buildErrorDialog(@NonNull Activity activity, int errorCode, int requestCode, @Nullable DialogInterface.OnCancelListener cancelListener) {
        // The redirect is built from the activity, the resolution intent for source "d" and the
        // caller's requestCode.
        return createErrorDialog(activity, errorCode, DialogRedirect.forActivity(activity, getResolutionIntent(activity, errorCode, "d"), requestCode), cancelListener);
    }

    @Nullable
    public PendingIntent getResolutionPendingIntent(@NonNull Context context, @NonNull ConnectionResult result) {
        // A resolution carried by the result wins; otherwise one is looked up by error code with
        // request code 0.
        if (result.hasResolution()) {
            return result.getResolution();
        }
        return getErrorResolutionPendingIntent(context, result.getErrorCode(), 0);
    }

    public boolean showErrorDialog(@NonNull Activity activity, int errorCode, int requestCode, @Nullable DialogInterface.OnCancelListener cancelListener) {
        Dialog buildErrorDialog = buildErrorDialog(activity, errorCode, requestCode, cancelListener);
        if (buildErrorDialog == null) {
            return false;
        }
        showDialogFragment(activity, buildErrorDialog, "GooglePlayServicesErrorDialog", cancelListener);
        return true;
    }


    @NonNull
    public static PlayServicesAvailability getInstance2() {
        return INSTANCE2;
    }

    static {
        // LOCK is assigned before the instance is created, and BASE_VERSION copies
        // ApiAvailability.playServicesVersion once, when the class loads.
        Object obj = new Object();
        LOCK = obj;
        INSTANCE2 = new PlayServicesAvailability();
        BASE_VERSION = ApiAvailability.playServicesVersion;
    }
}
