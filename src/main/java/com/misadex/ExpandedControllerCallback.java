/*
 * Reacts to remote playback callbacks for one ExpandedControllerActivity by calling the activity's
 * static helpers. When a status update finds no active client, it closes the activity unless the
 * activity's OooO00o_15 flag is set. Otherwise it clears that flag and runs two refresh helpers.
 * Queue, preload and ad-break updates each trigger one helper, and the metadata and request
 * callbacks do nothing.
 */
package com.misadex;

import com.google.android.gms.cast.framework.R;
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * 监听播放状态变化，并据此更新 {@link ExpandedControllerActivity} 的界面。
 */
public final class ExpandedControllerCallback implements RemoteMediaClient.StatusListener {

    public final ExpandedControllerActivity activity;

    @Override
    public final void onStatusUpdated() {
        RemoteMediaClient remoteMediaClient = ExpandedControllerActivity.OooO0oo(activity);
        // A missing client and an inactive one are treated alike: the activity finishes unless
        // OooO00o_15 is true, in which case the update is ignored.
        if (remoteMediaClient == null || !remoteMediaClient.isActive()) {
            if (!activity.OooO00o_15) {
                activity.finish();
                return;
            }
            return;
        }
        // Once the flag is cleared here, a later loss of the client finishes the activity.
        activity.OooO00o_15 = false;
        ExpandedControllerActivity.OooOO0(activity);
        ExpandedControllerActivity.OooOO0o(activity);
    }


    @Override
    public final void onMetadataUpdated() {
    }

    @Override
    public final void onQueueStatusUpdated() {
        ExpandedControllerActivity.OooOO0o(activity);
    }


    @Override
    public final void onPreloadStatusUpdated() {
        ExpandedControllerActivity.OooOO0O(activity);
    }

    @Override
    public final void onSendingRemoteMediaRequest() {
    }

    @Override
    public final void onAdBreakStatusUpdated() {
        // Shows the framework's loading string in the TextView returned by OooO0oO.
        ExpandedControllerActivity.OooO0oO(activity).setText(activity.getResources().getString(R.string.cast_expanded_controller_loading));
    }

    public ExpandedControllerCallback(ExpandedControllerActivity expandedControllerActivity, ConstantsHolder2 constantsHolder2) {
        this.activity = expandedControllerActivity;
    }
}
