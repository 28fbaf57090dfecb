/*
 * Connects app views to playback on a cast receiver. Each bind method installs a click handler
 * that issues a RemoteMediaClient command and registers a SessionHolder under its view in
 * viewBindings. The controller listens to SessionManager events: when a session starts or resumes,
 * it hands that session's client to every holder and to the position helper; when the session
 * ends, is suspended or fails, it takes the client back. Playback callbacks refresh all holders
 * and are then forwarded to an optional listener. Seek-bar callbacks toggle the registered
 * Countdown listeners and turn bar progress into seek targets.
 */
package com.misadex;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.ImageHints;
import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.zzln;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

/**
 * 将 {@link View} 绑定到 {@link RemoteMediaClient} 的操作上，并在会话和播放状态变化时更新这些视图。
 */
public class UIMediaController implements RemoteMediaClient.StatusListener, SessionStateListener<CastSessionImpl> {

    /**
     * 日志记录器，用于记录日志信息。
     */
    public static final TaggedLogger LOG = new TaggedLogger("UIMediaController");

    /**
     * 绑定视图所在的 Activity。
     */
    public final Activity activity;

    /**
     * 一个可空的会话管理器，用于管理应用程序的会话。
     */
    @Nullable
    public final SessionManager sessionManager;

    /**
     * 存储视图绑定的映射。每个视图可以绑定多个SessionHolder对象。
     */
    public final Map viewBindings = new HashMap();

    /**
     * 存储Countdown监听器的集合。
     */
    public final Set seekListeners = new HashSet();

    /**
     * 播放位置辅助对象。
     */
    @VisibleForTesting
    public final CastPlaybackPosition positionHelper = CastPlaybackPosition.newInstance();

    /**
     * 一个可空的远程媒体客户端，用于与远程媒体设备进行通信。
     */
    @Nullable
    public RemoteMediaClient remoteMediaClient;

    /**
     * 一个可空的RemoteMediaClient.StatusListener对象，接收转发的状态回调。
     */
    @Nullable
    public RemoteMediaClient.StatusListener remoteMediaListener;

    /**
     * @param activity 绑定视图所在的Activity
     */
    public UIMediaController(@NonNull Activity activity) {
        // The manager is null when no CastContext exists. In that case registerViewListener
        // discards every binding and no session callbacks arrive, so the controller stays inert.
        this.activity = activity;
        CastContext castContext = CastContext.getInstanceOrNull(activity);
        FeatureUsageAnalytics.recordFeature(zzln.UI_MEDIA_CONTROLLER);
        this.sessionManager = castContext != null ? castContext.getSessionManager() : null;
        if (this.sessionManager != null) {
            // The listener catches sessions started later, and attaching the already-current
            // session covers one that was running before this controller was built.
            this.sessionManager.addListener(this, CastSessionImpl.class);
            attachSession(this.sessionManager.getCurrentCastSession());
        }
    }

    /**
     * Like the metadata, queue, preload and request callbacks below, this refreshes all holders
     * through onCreate before forwarding to remoteMediaListener, if one is set.
     */
    @Override
    public void onStatusUpdated() {
        updateAllViews();
        if (remoteMediaListener != null) {
            remoteMediaListener.onStatusUpdated();
        }
    }


    /***
     * 更新所有视图，并转发给已设置的监听器。
     */
    @Override
    public void onMetadataUpdated() {
        updateAllViews();
        if (remoteMediaListener != null) {
            remoteMediaListener.onMetadataUpdated();
        }
    }

    /***
     * 队列状态更新时，更新所有视图
     */
    @Override
    public void onQueueStatusUpdated() {
        updateAllViews();
        if (remoteMediaListener != null) {
            remoteMediaListener.onQueueStatusUpdated();
        }
    }


    @Override
    public void onPreloadStatusUpdated() {
        updateAllViews();
        if (remoteMediaListener != null) {
            remoteMediaListener.onPreloadStatusUpdated();
        }
    }

    @Override
    public void onSendingRemoteMediaRequest() {
        updateAllViews();
        if (remoteMediaListener != null) {
            remoteMediaListener.onSendingRemoteMediaRequest();
        }
    }

    @Override
    public void onAdBreakStatusUpdated() {
        // Unlike the other playback callbacks, this calls onDestroy on every holder instead of the
        // onCreate refresh, then forwards.
        Collection collection = viewBindings.values();
        for (Object object : collection) {
            for(SessionHolder bindListener: (List<SessionHolder>)object) {
                bindListener.onDestroy();
            }
        }
        if (remoteMediaListener != null) {
            remoteMediaListener.onAdBreakStatusUpdated();
        }
    }

    /**
     * 绑定一个{@link ImageView}作为播放/暂停按钮。
     *
     * @param view 表示播放/暂停图像按钮的视图。
     */
    public void bindPlayPauseButton(@NonNull ImageView view, @NonNull Drawable playDrawable, @NonNull Drawable pauseDrawable, @NonNull Drawable stopDrawable, @Nullable View endedView, boolean hideWhenIdle) {
        // Every bind method checks for the main thread, because viewBindings is a plain HashMap
        // modified without locking.
        Preconditions.checkMainThread("Must be called from the main thread.");
        FeatureUsageAnalytics.recordFeature(zzln.PAUSE_CONTROLLER);
        view.setOnClickListener(new PlayPauseClickListener(this));
        // The binder is attached at once if a client is already attached; otherwise it waits for
        // attachSession.
        registerViewListener(view, new PlayPauseBinder(view, activity, playDrawable, pauseDrawable, stopDrawable, endedView, hideWhenIdle));
    }

    /**
     * 绑定一个{@link ImageView}作为跳过按钮。
     *
     * @param view 跳过按钮。
     */
    public void bindSkipButton(@NonNull ImageView view) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        view.setOnClickListener(new SkipClickListener(this));
        registerViewListener(view, new SkipButtonBinder(view, activity));
    }

    /**
     * 绑定一个{@link ProgressBar}，使用默认的1000毫秒更新间隔。
     *
     * @param progressBar 显示进度的进度条。
     */
    public void bindProgressBar(@NonNull ProgressBar progressBar) {
        // Delegates to bindProgressBarWithDuration, which performs the main-thread check.
        bindProgressBarWithDuration(progressBar, 1000L);
    }

    /**
     * 将{@link TextView}与流的播放位置绑定。
     *
     * @param textView 用于显示位置的文本视图。
     */
    public void bindStreamPosition(@NonNull TextView textView) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        registerViewListener(textView, new StreamPositionBinder(textView));
    }

    /**
     * 绑定一个{@link TextView}，用单个字符串调用{@link #bindTextViewList(TextView, List)}。
     *
     * @param textView 要绑定的文本视图。
     * @param mimeType 传给列表的字符串。
     */
    public void bindTextView(@NonNull TextView textView, @NonNull String mimeType) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // Wraps the single string in an immutable one-element list.
        bindTextViewList(textView, Collections.singletonList(mimeType));
    }

    /**
     * 绑定一个{@link View}，单击后向前跳转。
     *
     * @param view 单击该视图后将向前跳转指定的毫秒数。
     * @param intervalMs 跳转的毫秒数。
     */
    public void bindSeekForward(@NonNull View view, final long intervalMs) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        view.setOnClickListener(new SeekForwardClickListener(this, intervalMs));
        // The forward and backward binders share positionHelper, whose session is set in
        // attachSession and cleared in detachRemoteMediaClient.
        registerViewListener(view, new SeekForwardBinder(view, positionHelper));
    }

    /**
     * 绑定一个{@link View}作为直播按钮。
     *
     * @param view 要绑定的{@link View}。
     */
    public void bindLiveButton(@NonNull View view) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        view.setOnClickListener(new LiveClickListener(this));
        registerViewListener(view, new LiveButtonBinder(view, activity));
    }

    /**
     * 绑定一个{@link View}作为投射按钮。
     *
     * @param view 要绑定的{@link View}。
     */
    public void bindCastButton(@NonNull View view) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        view.setOnClickListener(new CastClickListener(this));
        registerViewListener(view, new CastButtonBinder(view));
    }

    /**
     * 绑定一个{@link View}，单击后向后跳转。
     *
     * @param view 单击该视图后会向后跳转指定毫秒数的{@link View}。
     * @param intervalMs 跳转的毫秒数。
     */
    public void bindSeekBackward(@NonNull View view, final long intervalMs) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        view.setOnClickListener(new SeekBackwardClickListener(this, intervalMs));
        registerViewListener(view, new SeekBackwardBinder(view, positionHelper));
    }

    /**
     * 用{@link View}显示媒体的总时长。
     *
     * @param view 用于显示总时长的{@link View}。
     */
    public void bindDurationView(@NonNull View view) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        registerViewListener(view, new DurationBinder(view));
    }

    public void bindClosedCaptions(@NonNull View view, final int textTrackType) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        view.setOnClickListener(new ClosedCaptionsClickListener(this));
        // textTrackType reaches only the binder; the click listener gets just this controller.
        registerViewListener(view, new ClosedCaptionsBinder(view, textTrackType));
    }


    /**
     * 绑定一个图像按钮。
     *
     * @param imageView  要绑定的视图。
     * @param drawableId 传给绑定器的整数值。
     */
    public void bindImageButton(@NonNull View imageView, final int drawableId) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        imageView.setOnClickListener(new ImageButtonClickListener(this));
        registerViewListener(imageView, new ImageButtonBinder(imageView, drawableId));
    }

    /**
     * 向后跳转指定毫秒数。
     * <p>对可跳转的流，目标位置不会早于直播起始位置加上起始偏移。</p>
     *
     * @param imageView 被点击的视图。
     * @param intervalMs 向后跳转的毫秒数。
     */
    public void seekBack(@NonNull View imageView, long intervalMs) {
        // getRemoteMediaClient enforces the main thread, so this method and the other click
        // actions must run there. For a seekable stream the target is the seekable range end minus
        // the interval, raised to liveStart + startOffset if lower. For example, end 30000 and
        // interval 10000 give 20000, but with liveStart 25000 and offset 0 the target becomes
        // 25000.
        RemoteMediaClient client = getRemoteMediaClient();
        if (client != null && client.isActive()) {
            if (client.isSeekable()) {
                long startTimestamp = client.getLiveSeekableRangeEnd() - intervalMs;
                startTimestamp = Math.max(startTimestamp, getPositionHelper().getLiveStartPosition() + positionHelper.getStartOffset());
                client.seek(startTimestamp);
            } else {
                // Without a seekable range the subtraction is not clamped.
                client.seek(client.getLiveSeekableRangeEnd() - intervalMs);
            }
        }
    }

    /**
     * 返回当前的远程媒体客户端，没有时返回null。必须在主线程调用。
     *
     * @return 当前的 {@link RemoteMediaClient}
     */
    @Nullable
    public RemoteMediaClient getRemoteMediaClient() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return remoteMediaClient;
    }

    /**
     * 将自定义的{@link SessionHolder}绑定到{@link View}。
     *
     * @param view 要绑定的{@link View}。
     * @param bindListener 要注册到该{@link View}的监听器。
     */
    public void bindViewListener(@NonNull View view, @NonNull SessionHolder bindListener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        registerViewListener(view, bindListener);
    }

    /**
     * 为{@link View}绑定一个{@link VisibilityBinder}。
     *
     * @param view 要绑定的{@link View}。
     * @param color 传给绑定器的整数值。
     */
    public void bindTextColor(@NonNull View view, int color) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        registerViewListener(view, new VisibilityBinder(view, color));
    }

    /**
     * 取消绑定所有绑定的视图。
     *
     */
    public void unbind() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // Detaching first, while the client is still set, lets every holder receive clearSession
        // before the bindings are dropped. Clearing the map first would skip the holders, because
        // detachRemoteMediaClient iterates viewBindings.
        detachRemoteMediaClient();
        viewBindings.clear();
        if (sessionManager != null) {
            sessionManager.removeListener(this, CastSessionImpl.class);
        }
        remoteMediaListener = null;
    }

    /**
     * 如果有{@link RemoteMediaClient}连接，则返回true
     *
     * @return 连接正常返回则为true，否则为false
     */
    @EnsuresNonNullIf(expression = "remoteMediaClient", result = true)
    public boolean hasRemoteMediaClient() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return remoteMediaClient != null;
    }

    public void showTracksChooser(@NonNull View imageView) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || !client.isActive())
            return;
        // Other activity types get no dialog, because showing it needs the support fragment
        // manager.
        if (activity instanceof FragmentActivity) {
            final DialogFragment networkFragment = TracksChooserDialogFragment.OooO0o0();
            FragmentActivity ac = (FragmentActivity) activity;
            FragmentTransaction mFragTransaction = ac.getSupportFragmentManager().beginTransaction();
            Fragment prev = ac.getSupportFragmentManager().findFragmentByTag(
                    "TRACKS_CHOOSER_DIALOG_TAG");
            // An existing dialog under the same tag is removed in the same transaction that shows
            // the new one, so repeated taps replace the dialog instead of stacking copies.
            if (prev != null) {
                mFragTransaction.remove(prev);
            }
            networkFragment.show(mFragTransaction, "TRACKS_CHOOSER_DIALOG_TAG");
        }
    }

    public void openExpandedActivity(@NonNull View imageView) {
        // Reads the expanded-controller class name from the cast options. Null options or a null
        // or empty name make this a no-op; otherwise the class is started as an explicit component
        // in the application's package.
        CastMediaOptions castMediaOptions = CastContext.getInstance(activity).getCastOptions().OooO();
        String expandedControllerActivityClassName = null;
        if (castMediaOptions != null) {
            expandedControllerActivityClassName = castMediaOptions.OooO();
        }
        if (expandedControllerActivityClassName == null || TextUtils.isEmpty(expandedControllerActivityClassName)) {
            return;
        }
        ComponentName componentName = new ComponentName(activity.getApplicationContext(), expandedControllerActivityClassName);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        activity.startActivity(intent);

    }

    /**
     * 向前跳转指定毫秒数。
     * <p>对可跳转的流，目标位置不会晚于直播结束位置加上起始偏移。</p>
     *
     * @param imageView 被点击的视图。
     * @param intervalMs 向前跳转的毫秒数。
     */
    public void seekForward(@NonNull View imageView, long intervalMs) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || !client.isActive())
            return;
        if (client.isSeekable()) {
            // Mirrors seekBack: end 30000 plus interval 10000 gives 40000, which is lowered to
            // liveEnd + offset, for example 35000 with liveEnd 35000 and offset 0.
            long startTimestamp = client.getLiveSeekableRangeEnd() + intervalMs;
            startTimestamp = Math.min(startTimestamp, getPositionHelper().getLiveEndPosition() + positionHelper.getStartOffset());
            client.seek(startTimestamp);
        } else {
            // Non-seekable streams get the unclamped sum.
            client.seek(client.getLiveSeekableRangeEnd() + intervalMs);
        }

    }

    /**
     * 切换当前投射会话的静音状态。
     *
     * @param imageView 被点击的视图。
     */
    public void toggleMute(@NonNull ImageView imageView) {
        CastContext mCastContext = CastContext.getInstance(activity.getApplicationContext());

        CastSessionImpl mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
        // Takes the session from CastContext rather than from the attached client, and returns
        // when none is connected.
        if (mCastSession == null || !mCastSession.isConnected()) {
            return;
        }
        try {
            // Flips the current mute state. An IOException or IllegalArgumentException from the
            // session is logged and not rethrown.
            mCastSession.setMuted(!mCastSession.isMuted());
        } catch (IOException | IllegalArgumentException e) {
            LOG.error("Unable to call CastSession.setMute(boolean).", e);
        }
    }

    /**
     * 客户端处于活动状态时调用其pause()。
     *
     * @param imageView 被点击的视图。
     */
    public void stopPlayback(@NonNull ImageView imageView) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || !client.isActive())
            return;
        // Issues pause, not a stop command.
        client.pause();
    }

    @Override
    public void onSessionResumed(@NonNull CastSessionImpl castSession, boolean wasSuspended) {
        // Starting and resuming sessions attach, while ending, suspension and either kind of
        // failure detach. attachSession does nothing while a client is already attached, so a
        // resume keeps the existing client.
        attachSession(castSession);
    }

    @Override
    public void onSessionStartFailed(@NonNull CastSessionImpl castSession, int error) {
        detachRemoteMediaClient();
    }

    @Override
    public void onSessionSuspended(@NonNull CastSessionImpl castSession, int reason) {
        detachRemoteMediaClient();
    }

    @Override
    public void onSessionStarted(@NonNull CastSessionImpl castSession, @NonNull String sessionId) {
        attachSession(castSession);
    }

    public void skipPrevious(@NonNull View imageView) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || !client.isActive())
            return;
        // Both skip actions require an active client and pass null to the queue call.
        client.queuePrevious(null);
    }

    public void skipNext(@NonNull View imageView) {
        RemoteMediaClient client = getRemoteMediaClient();
        if (client == null || !client.isActive())
            return;
        client.queueNext(null);
    }

    /**
     * 设置接收转发状态回调的监听器。
     *
     * @param listener {@link RemoteMediaClient.StatusListener} 事件接受者
     */
    public void setRemoteMediaListener(@Nullable RemoteMediaClient.StatusListener listener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        remoteMediaListener = listener;
    }

    @Override
    public void onSessionStarting(@NonNull CastSessionImpl castSession) {
    }

    @Override
    public void onSessionEnding(@NonNull CastSessionImpl castSession) {
    }

    @Override
    public void onSessionResuming(@NonNull CastSessionImpl castSession, @NonNull String s) {
    }

    @Override
    public void onSessionEnded(@NonNull CastSessionImpl castSession, int i) {
        detachRemoteMediaClient();
    }

    @Override
    public void onSessionResumeFailed(@NonNull CastSessionImpl castSession, int i) {
        detachRemoteMediaClient();
    }

    public final void bindImageView(ImageView imageView, ImageHints imageHints, View noCoverView, @Nullable ImageLoadedListener onImageLoadedListener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // Placeholder id 0 is passed together with a no-cover view and an optional load callback.
        // bindImageViewWithResource instead supplies a real id and nulls for the other two.
        registerViewListener(imageView, new CastImageView(imageView, activity, imageHints, 0, noCoverView, onImageLoadedListener));
    }

    public final void onSeekBarProgressChanged(@NonNull CastSeekBar seekBar, int progress, boolean fromUser) {
        // Progress changes reach the Countdown listeners only when the user moved the bar.
        notifySeekListeners(progress, fromUser);
    }

    public final void onSeekBarStartTracking(@NonNull CastSeekBar seekBar) {
        // Starting a drag disables every registered Countdown; seekToPosition re-enables them when
        // the drag stops.
        notifySeekEnded();
    }

    public final void addSeekListener(Countdown listener) {
        seekListeners.add(listener);
    }

    public final void onSeekBarStopTracking(@NonNull CastSeekBar seekBar) {
        // The bar's final progress becomes the seek target.
        seekToPosition(seekBar.getProgress());
    }

    /**
     * 取消绑定远程媒体客户端，并清除各绑定视图的会话。
     *
     */
    public final void detachRemoteMediaClient() {
        // hasRemoteMediaClient enforces the main thread, so the session callbacks that call this
        // must arrive there. A second detach returns here harmlessly.
        if (!hasRemoteMediaClient()) {
            return;
        }
        // The position helper and every holder drop the session before the client reference is
        // released.
        positionHelper.session = null;
        Collection collection = viewBindings.values();
        for (Object object : collection) {
            for(SessionHolder bindListener: (List<SessionHolder>)object) {
                bindListener.clearSession();
            }
        }
        Preconditions.checkNotNull(remoteMediaClient);
        remoteMediaClient.removeStatusListener(this);
        remoteMediaClient = null;
    }

    /**
     * 从已连接的会话取得远程媒体客户端并附加到各绑定视图。
     */
    public final void attachSession(@Nullable Session2 session) {
        // Ignored while a client is already attached, so a second session never replaces the first
        // until a detach. Also ignored for null or disconnected sessions. The cast throws
        // ClassCastException for any Session2 that is not a CastSessionImpl.
        if (hasRemoteMediaClient() || session == null || !session.isConnected()) {
            return;
        }

        CastSessionImpl castSession = (CastSessionImpl) session;
        remoteMediaClient = castSession.getRemoteMediaClient();
        // A connected session without a client leaves remoteMediaClient null, so a later session
        // can still attach.
        if (remoteMediaClient != null) {
            // 将监听器绑定到新会话
            remoteMediaClient.addStatusListener(this);
            Preconditions.checkNotNull(positionHelper);
            // The shared helper gets the client before the holders attach, so the seek binders
            // that hold positionHelper already see it.
            positionHelper.session = (castSession.getRemoteMediaClient());
            Collection collection = viewBindings.values();
            for (Object object : collection) {
                for (SessionHolder bindListener : (List<SessionHolder>) object) {
                    bindListener.attachSession(castSession);
                }
            }
            // A single refresh runs after all holders are attached.
            updateAllViews();
        }
    }

    public final void seekToPosition(int progress) {
        // Countdowns are re-enabled before the client check, so they recover even when no seek is
        // sent.
        Iterator iterator = seekListeners.iterator();
        while (iterator.hasNext()) {
            Countdown mVideoView = (Countdown) iterator.next();
            mVideoView.setEnabled(true);
        }
        RemoteMediaClient remoteMediaClient = getRemoteMediaClient();
        if (remoteMediaClient == null || !remoteMediaClient.isActive()) {
            return;
        }
        // Bar progress is relative to the start offset: progress 5000 with offset 2000 seeks to
        // 7000. The options flag is set only for a live stream whose target isNearLive reports as
        // near live.
        long playPosition = progress + getPositionHelper().getStartOffset();
        SeekOptions.Builder seekOptions = new SeekOptions.Builder();
        seekOptions.setTimestamp(playPosition);
        seekOptions.setEnabled(remoteMediaClient.isLiveStream() && getPositionHelper().isNearLive(playPosition));
        remoteMediaClient.seekWithOptions(seekOptions.build());
    }

    public final void registerViewListener(View view, SessionHolder sessionHolderImpl) {
        // Without a session manager the binding is discarded, and the holder never receives
        // callbacks.
        if (sessionManager == null) {
            return;
        }
        // Each view maps to a list, so several holders can share one view. Nothing rejects the
        // same holder added twice, which then gets every callback twice.
        List viewHolderList = (List) viewBindings.get(view);
        if (viewHolderList == null) {
            viewHolderList = new ArrayList();
            viewBindings.put(view, viewHolderList);
        }
        viewHolderList.add(sessionHolderImpl);
        if (hasRemoteMediaClient()) {
            // A late binding attaches to the current cast session at once; checkNotNull throws if
            // the manager reports none while a client is attached. The refresh that follows
            // updates every holder, not just the new one.
            sessionHolderImpl.attachSession(Preconditions.checkNotNull(sessionManager.getCurrentCastSession()));
            updateAllViews();
        }
    }

    public final void updateAllViews() {
        // A refresh calls onCreate on each holder, in HashMap order across views and in list order
        // within a view.
        Collection collection = viewBindings.values();
        for (Object object : collection) {
            for(SessionHolder bindListener: (List<SessionHolder>)object) {
                bindListener.onCreate();
            }
        }
    }

    public final void notifySeekListeners(int progress, boolean fromUser) {
        if (fromUser)
            for (Countdown listener : (Set<Countdown>) seekListeners) {
                // Each listener gets progress + startOffset, the same absolute position that
                // seekToPosition would seek to.
                listener.onElapsed(progress + getPositionHelper().getStartOffset());
            }
    }

    public final void notifySeekEnded() {
        // Disables every countdown; this is invoked when a drag starts.
        for (Countdown countdown : (Set<Countdown>) seekListeners) {
            countdown.setEnabled(false);
        }
    }

    public void bindProgressBarWithDuration(@NonNull ProgressBar progressBar, long progressUpdateInterval) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        registerViewListener(progressBar, new ProgressBarBinder(progressBar, progressUpdateInterval));
    }

    public void bindTextViewList(@NonNull TextView textView, @NonNull List<String> imageUrls) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        registerViewListener(textView, new TextViewBinder(textView, imageUrls));
    }

    public void bindImageViewWithResource(@NonNull ImageView imageView, @NonNull ImageHints imageHints, @DrawableRes int placeholderDrawableResId) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // Passes a real placeholder id, with no no-cover view and no load callback.
        registerViewListener(imageView, new CastImageView(imageView, activity, imageHints, placeholderDrawableResId, null, null));
    }

    /**
     * 绑定一个{@link CastSeekBar}。
     *
     * @param seekBar 要绑定的进度条。
     * @param startPositionMs 传给绑定器的毫秒数。
     */
    public void bindSeekBar(@NonNull CastSeekBar seekBar, final long startPositionMs) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        FeatureUsageAnalytics.recordFeature(zzln.SEEK_CONTROLLER);
        // The bar's OooO00o_5 field receives a SeekBarListener holding this controller, and the
        // binder gets the start position and the shared positionHelper.
        seekBar.OooO00o_5 = new SeekBarListener(this);
        registerViewListener(seekBar, new SeekBarBinder(seekBar, startPositionMs, positionHelper));
    }

    public final CastPlaybackPosition getPositionHelper() {
        // Returns the same helper instance that the seek binders receive.
        return positionHelper;
    }
}
