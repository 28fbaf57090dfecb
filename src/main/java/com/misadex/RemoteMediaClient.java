/*
 * Sends media commands (load, play, pause, seek, queue moves and others) over a MediaChannel and
 * answers playback-state queries from the channel's current MediaStatus and MediaInfo. Each
 * command method first checks for a CastSession: without one it returns an already-completed error
 * result, with one it wraps the request in a task run by executeRequest. State getters require the
 * main thread and read the channel under one shared lock. setSession tears down the previous
 * session before adopting the next. Progress listeners are grouped by update interval into
 * RepeatingTask objects that updateProgressListeners starts or stops as the client turns active or
 * inactive.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.SessionState;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.internal.zzaq;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.cast.zzdm;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;
import org.json.JSONObject;

public class RemoteMediaClient implements Cast.Listener {
    @NonNull
    public static final String CHANNEL_NAMESPACE;
    public static final TaggedLogger logger;
    /**
     * Guards the synchronized getters that read channel state; handed out through getLock.
     */
    public final Object lock;
    public final MediaChannel mediaChannel;
    @Nullable
    public CastSession castSession;
    public AdBreakListener adBreakListener;
    /**
     * Deprecated StatusListener entries; add does not check for duplicates, so the same listener
     * can be held twice.
     */
    public final List deprecatedListeners = new CopyOnWriteArrayList();
    public final List callbacks = new CopyOnWriteArrayList();
    /**
     * Maps each ProgressListener to the RepeatingTask it belongs to, which lets one listener be
     * registered only once.
     */
    public final Map progressListeners = new ConcurrentHashMap();
    /**
     * Maps an update interval, boxed as a Long, to the single RepeatingTask shared by every
     * listener with that interval.
     */
    public final Map progressRegistrations = new ConcurrentHashMap();
    /**
     * Replaced on each createSessionState call; holds the most recent completion source only.
     */
    public TaskCompletionSource sessionResult;
    @NotOnlyInitialized
    public final MediaQueueManager progressPoller;
    /**
     * Bound to the main looper; setSession removes all its pending callbacks and messages when a
     * session is dropped.
     */
    public final Handler handler;
    public final SessionListener sessionListener;

    public interface AdBreakListener {

        @NonNull
        List<AdBreakInfo> getAdBreaks(@NonNull MediaStatus status);

        boolean shouldShowAdBreak(@NonNull MediaStatus status);
    }

    /**
     * Every method has an empty body, so a subclass overrides only the events it needs.
     */
    public static abstract class MediaClientCallback {

        public void onQueueItemsChanged(@NonNull List previousItems, @NonNull List newItems, int takingAwayCount) {
        }

        public void onQueueItemsInserted(@NonNull int[] ids, int insertIndex) {
        }

        public void onQueueItemsRemoved(@NonNull int[] ids) {
        }

        public void onActiveTracksChanged() {
        }

        public void onAdBreakStatusUpdated() {
        }

        public void onMediaError(@NonNull MediaError error) {
        }

        public void onMetadataUpdated() {
        }

        public void onPreloadStatusUpdated() {
        }

        public void onQueueItemsReordered(@NonNull int[] ids) {
        }

        public void onQueueItemsUpdated(@NonNull MediaQueueItem[] items) {
        }

        public void onQueueStatusUpdated() {
        }

        public void onSendingRemoteMediaRequest() {
        }

        public void onPreloadedItemsChanged(@NonNull int[] newItems) {
        }

        public void onStatusUpdated() {
        }
    }

    public interface ProgressListener {
        void onProgressUpdated(long progress, long duration);
    }

    public interface RemoteMediaResult extends StatusResult {
    }

    @Deprecated
    public interface StatusListener {

        void onAdBreakStatusUpdated();

        void onMetadataUpdated();

        void onPreloadStatusUpdated();

        void onQueueStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onStatusUpdated();
    }

    static {
        // CHANNEL_NAMESPACE is copied from MediaChannel.NAMESPACE, so both always name the same
        // channel.
        String namespace = MediaChannel.NAMESPACE;
        CHANNEL_NAMESPACE = namespace;
        logger = new TaggedLogger("RemoteMediaClient");
    }

    public RemoteMediaClient(MediaChannel mediaChannel) {
        // Created first because it is registered with the channel below and reused by setSession
        // for every later session.
        SessionListener sessionListener = new SessionListener(this);
        this.sessionListener = sessionListener;
        this.lock = new Object();
        this.handler = new zzdm(Looper.getMainLooper());
        // checkNotNull throws on a null channel, so no client exists without one.
        MediaChannel castChannel = Preconditions.checkNotNull(mediaChannel);
        this.mediaChannel = castChannel;
        // Both the dispatcher and the session listener are registered once here, for the client's
        // whole life.
        castChannel.registerDispatcher(new SessionEventDispatcher(this, null));
        castChannel.addSessionListener(sessionListener);
        this.progressPoller = new MediaQueueManager(this, 20, 20);
    }

    @NonNull
    public static PendingResult createErrorResult(int statusCode, @Nullable String statusMessage) {
        StatusPendingResult res = new StatusPendingResult();
        Status status = new Status(statusCode, statusMessage);
        res.setResult(new ErrorResult(res, status));
        return res;
    }

    /**
     * For each interval task: starts it when the client is active and it is idle, stops it when
     * the client is inactive and it runs. A running task then gets an immediate push while
     * buffering, loading, paused or holding an idle reason; a client that is only playing gets no
     * push here.
     */
    public static void updateProgressListeners(RemoteMediaClient client) {
        for (RepeatingTask task : (Collection<RepeatingTask>) client.progressRegistrations.values()) {
            if (client.isActive() && !task.isRunning()) {
                task.start();
            } else if (!client.isActive() && task.isRunning()) {
                task.stop();
            }
            if (task.isRunning() &&
                    (client.isBuffering() || client.isLoading()
                            || client.isPaused() || client.hasIdleReason())) {
                client.notifyProgressListeners(RepeatingTask.getListeners(task));
            }
        }
    }

    // Runs the request; any failure other than a bad argument completes it with status 2100.
    public static final PendingSessionResult executeRequest(PendingSessionResult request) {
        try {
            request.sendRequest();
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Throwable e) {
            Status status = new Status(2100);
            request.setResult(new RequestErrorResult(request, status));
        }
        // The same request object is returned so callers can hand it out as their PendingResult.
        return request;
    }

    public final boolean hasSession() {
        return this.castSession != null;
    }

    /**
     * Does nothing without a session. Attaches this client under the channel's current session id
     * before sending a session status request.
     */
    public final void reattachSession() {
        CastSession session = this.castSession;
        if (session == null) {
            return;
        }
        // The attach uses the channel's current session id, read through getSessionId, which
        // requires the main thread.
        session.attach(getSessionId(), this);
        sendSessionRequest();
    }

    public final void resumeSessionState(@Nullable SessionState sessionState) {
        if (sessionState == null) {
            return;
        }
        // Without load data in the state nothing is loaded; the PendingResult from load is not
        // kept.
        MediaLoadRequestData mediaLoadRequestData = sessionState.OooO();
        if (mediaLoadRequestData != null) {
            logger.d("resume SessionState");
            load(mediaLoadRequestData);
        }
    }

    /**
     * An inactive client returns false; isActive is true only when one of its checks saw a
     * non-null status.
     */
    public final boolean hasNextQueueItem() {
        if (!isActive()) {
            return false;
        }
        MediaStatus mediaStatus = Preconditions.checkNotNull(getMediaStatus());
        // When Oooo0o(64L) holds, the answer is true without looking at the queue position.
        if (mediaStatus.Oooo0o(64L)) {
            return true;
        }
        if (mediaStatus.OooOooO() == 0) {
            // With OooOooO() equal to 0 the index of OooOO0o() is looked up: if OooOoo0() returns
            // 5, index 3 gives true and index 4 gives false; a missing index gives false.
            Integer itemIndexById = mediaStatus.OooOOOo(mediaStatus.OooOO0o());
            return itemIndexById != null && itemIndexById.intValue() < mediaStatus.OooOoo0() - 1;
        }
        // Any nonzero OooOooO() counts as having a next item.
        return true;
    }

    public final void setSession(@Nullable CastSession cast) {
        CastSession previous = this.castSession;
        // Setting the same session again, including null twice, does nothing, so no detach
        // happens.
        if (previous == cast) {
            return;
        }
        if (previous != null) {
            // Teardown order: unregister the channel, clear the poller, detach under the channel's
            // session id, unhook the listener, then drop every pending handler message, since a
            // null token matches all.
            this.mediaChannel.unregister();
            this.progressPoller.clear();
            previous.detach(getSessionId());
            this.sessionListener.setSession(null);
            this.handler.removeCallbacksAndMessages(null);
        }
        this.castSession = cast;
        // A null argument leaves only the teardown done and castSession null.
        if (cast != null) {
            this.sessionListener.setSession(cast);
        }
    }

    public final boolean hasPreviousQueueItem() {
        if (!isActive()) {
            return false;
        }
        MediaStatus mediaStatus = Preconditions.checkNotNull(getMediaStatus());
        // Mirrors hasNextQueueItem with flag 128L; in the OooOooO() == 0 case any found index
        // above 0 gives true, so index 0 gives false.
        if (mediaStatus.Oooo0o(128L)) {
            return true;
        }
        if (mediaStatus.OooOooO() == 0) {
            Integer itemIndexById = mediaStatus.OooOOOo(mediaStatus.OooOO0o());
            return itemIndexById != null && itemIndexById.intValue() > 0;
        }
        return true;
    }

    public final boolean isLoading() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        // True only for player state 5; a missing status gives false.
        return (mediaStatus == null || mediaStatus.OooOo0o() != 5) ? false : true;
    }

    public final boolean isSeekable() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // Any stream that is not live is reported seekable; a live one needs a status with
        // Oooo0o(2L) and a non-null OooOOo().
        if (!isLiveStream()) {
            return true;
        }
        MediaStatus mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus
                .Oooo0o(2L) && mediaStatus.OooOOo() != null;
    }

    public final void notifyProgressListeners(Set set) {
        // Copies the set first so the loops run over a fixed snapshot.
        Set listeners = new HashSet(set);
        if (!isPlaying() && !isPaused() && !isBuffering() && !isLoading()) {
            // Idle with a reason: listeners get position 0 and the current item's OooOo0O() value;
            // without a current item or its media info nobody is notified.
            if (hasIdleReason()) {
                MediaQueueItem item = getCurrentQueueItem();
                if (item != null) {
                    MediaInfo mediaInfo = item.OooOOO();
                    if (mediaInfo != null) {
                        for (ProgressListener listener : (Set<ProgressListener>) listeners) {
                            listener.onProgressUpdated(0L, mediaInfo.OooOo0O());
                        }
                    }
                }
            } else {
                // Idle without a reason: every listener gets 0 for both position and duration.
                for (ProgressListener listener : (Set<ProgressListener>) listeners) {
                    listener.onProgressUpdated(0L, 0L);
                }
            }
        } else {
            for (ProgressListener listener : (Set<ProgressListener>) listeners) {
                // In any active playback state, listeners get the approximate position and stream
                // duration, for example (12000, 60000).
                listener.onProgressUpdated(getApproximateStreamPosition(), getStreamDuration());
            }
        }
    }

    @Nullable
    public MediaQueueItem getCurrentQueueItem() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        // Looks the item up by the status's OooOo00() value; no status gives null.
        return mediaStatus == null ? null : mediaStatus.OooOoOO(mediaStatus.OooOo00());
    }

    @Override
    public void onSessionStatusChanged(@NonNull CastDevice castDevice,
                                       @NonNull String namespace, @NonNull String message) {
        // Only the message text is used; the device and namespace are ignored.
        this.mediaChannel.setStatusText(message);
    }

    @Deprecated
    public void addStatusListener(@NonNull StatusListener listener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // Null is ignored without error.
        if (listener != null) {
            this.deprecatedListeners.add(listener);
        }
    }

    public boolean addProgressListener(@NonNull ProgressListener listener, long updateInterval) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // A listener already registered under any interval is refused, so it cannot sit in two
        // tasks.
        if (listener == null || this.progressListeners.containsKey(listener)) {
            return false;
        }
        Long objLong = Long.valueOf(updateInterval);

        Map map = this.progressRegistrations;
        RepeatingTask task = (RepeatingTask) map.get(objLong);
        // Listeners with the same interval share one task: two listeners at 1000 give one task, a
        // third at 500 adds a second.
        if (task == null) {
            RepeatingTask repeatingTask = new RepeatingTask(this, updateInterval);
            this.progressRegistrations.put(objLong, repeatingTask);
            task = repeatingTask;
        }
        task.addListener(listener);
        this.progressListeners.put(listener, task);
        // When inactive the task is left stopped; updateProgressListeners starts it once the
        // client becomes active.
        if (isActive()) {
            task.start();
        }
        return true;
    }

    public long getApproximateStreamPosition() {
        long approximateStreamPosition;
        // The main-thread check runs inside the lock, and each of these getters reads the channel
        // while holding it.
        synchronized (this.lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            approximateStreamPosition = this.mediaChannel.getApproximateStreamPosition();
        }
        return approximateStreamPosition;
    }

    public long getStreamDuration() {
        long streamDuration;
        synchronized (this.lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            streamDuration = this.mediaChannel.getStreamDuration();
        }
        return streamDuration;
    }

    public long getLiveSeekableRangeStart() {
        long liveSeekableRangeStart;
        synchronized (this.lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            liveSeekableRangeStart = this.mediaChannel.getLiveSeekableRangeStart();
        }
        return liveSeekableRangeStart;
    }

    public long getLiveSeekableRangeEnd() {
        long liveSeekableRangeEnd;
        synchronized (this.lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            liveSeekableRangeEnd = this.mediaChannel.getLiveSeekableRangeEnd();
        }
        return liveSeekableRangeEnd;
    }

    public int getCurrentItemId() {
        int currentItemId;
        synchronized (this.lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            MediaStatus mediaStatus = getMediaStatus();
            // Without a status the id is 0.
            currentItemId = mediaStatus != null ? mediaStatus.OooOOOO() : 0;
        }
        return currentItemId;
    }

    @Nullable
    public MediaInfo getMediaInfo() {
        MediaInfo mediaInfo;
        synchronized (this.lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            mediaInfo = this.mediaChannel.getMediaInfo();
        }
        return mediaInfo;
    }

    @Nullable
    public MediaStatus getMediaStatus() {
        MediaStatus mediaStatus;
        // Java monitors are reentrant, so getters that call this while already holding the lock do
        // not block.
        synchronized (this.lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            mediaStatus = this.mediaChannel.getMediaStatus();
        }
        return mediaStatus;
    }

    @NonNull
    public String getSessionId() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        return this.mediaChannel.getSessionId();
    }

    public long getApproximateLiveSeekableRangeStart() {
        long approximateLiveSeekableRangeStart;
        synchronized (this.lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            approximateLiveSeekableRangeStart = this.mediaChannel.getApproximateLiveSeekableRangeStart();
        }
        return approximateLiveSeekableRangeStart;
    }

    public int getPlayerState() {
        int playerState;
        synchronized (this.lock) {
            Preconditions.checkMainThread("Must be called from the main thread.");
            MediaStatus mediaStatus = getMediaStatus();
            // Without a status the player state is reported as 1.
            playerState = mediaStatus != null ? mediaStatus.OooOo0o() : 1;
        }
        return playerState;
    }

    public boolean isActive() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // Each of the five checks returns false without a status, so no status means inactive.
        return isBuffering() || isLoading() || isPlaying() || isPaused() || hasIdleReason();
    }

    public boolean isBuffering() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        return mediaStatus != null
                && mediaStatus.OooOo0o() == 4;
    }

    public boolean hasIdleReason() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        return (mediaStatus == null
                || mediaStatus.OooOo00() == 0) ? false : true;
    }

    public boolean isLiveStream() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaInfo mediaInfo = getMediaInfo();
        // True only when the media info's OooOo0o() returns 2.
        return mediaInfo != null && mediaInfo.OooOo0o() == 2;
    }

    public boolean isPaused() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        if (mediaStatus == null) {
            return false;
        }
        if (mediaStatus
                .OooOo0o() == 3) {
            return true;
        }
        return isLiveStream() && getCurrentItemId() == 2;
    }

    public boolean isPlayingAd() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        return (mediaStatus == null
                || !mediaStatus.Oooo0oo()) ? false : true;
    }

    public boolean isPlaying() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        MediaStatus mediaStatus = getMediaStatus();
        return mediaStatus != null && mediaStatus
                .OooOo0o() == 2;
    }

    @NonNull
    public PendingResult<RemoteMediaResult> load(@NonNull MediaInfo mediaInfo, @NonNull MediaLoadOptions mediaLoadOptions) {
        MediaLoadRequestData.OooO00o builder = new MediaLoadRequestData.OooO00o();
        // Each option is copied into the request builder, then the overload taking
        // MediaLoadRequestData does the session check and sends it.
        builder.OooO0oo(mediaInfo);
        builder.OooO0OO(mediaLoadOptions.isAutoplay());
        builder.OooO0o(mediaLoadOptions.getPlayPosition());
        builder.OooO(mediaLoadOptions.getPlaybackRate());
        builder.OooO0O0(mediaLoadOptions.getActiveTrackIds());
        builder.OooO0oO(mediaLoadOptions.getCustomData());
        builder.OooO0Oo(mediaLoadOptions.getCredentials());
        builder.OooO0o0(mediaLoadOptions.getCredentialsType());
        return load(builder.OooO00o());
    }

    @Deprecated
    @NonNull
    public PendingResult<RemoteMediaResult> load(@NonNull MediaInfo mediaInfo, boolean autoplay, long playPosition) {
        // Only autoplay and position are set; every other option keeps the builder's default.
        MediaLoadOptions.Builder builder = new MediaLoadOptions.Builder();
        builder.setAutoplay(autoplay);
        builder.setPlayPosition(playPosition);
        return load(mediaInfo, builder.build());
    }

    @NonNull
    public PendingResult<RemoteMediaResult> pause(@Nullable JSONObject customData) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        // With no session no request is sent and the caller gets a completed result with status
        // code 17; the command methods below follow the same pattern.
        if (hasSession()) {
            PauseTask pauseTask = new PauseTask(this, customData);
            executeRequest(pauseTask);
            return pauseTask;
        }
        return createErrorResult(17, null);
    }

    @NonNull
    public PendingResult<RemoteMediaResult> skipAd(@Nullable JSONObject customData) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (hasSession()) {
            SkipAdTask skipAdTask = new SkipAdTask(this, customData);
            executeRequest(skipAdTask);
            return skipAdTask;
        }
        return createErrorResult(17, null);
    }

    @NonNull
    public PendingResult<RemoteMediaResult> load(@NonNull MediaLoadRequestData mediaLoadRequestData) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (hasSession()) {
            LoadTask loadTask = new LoadTask(this, mediaLoadRequestData);
            executeRequest(loadTask);
            return loadTask;
        }
        return createErrorResult(17, null);
    }

    public final int getPlaybackState() {
        // Needs media info and an active client, else 0. Checks run in order: buffering gives 6,
        // playing 3, paused 2, idle with a current item carrying OooOOO() media 6.
        if (getMediaInfo() != null && isActive()) {
            if (isBuffering()) {
                return 6;
            }
            if (isPlaying()) {
                return 3;
            }
            if (isPaused()) {
                return 2;
            }
            if (hasIdleReason()) {
                MediaQueueItem currentItem = getCurrentQueueItem();
                if (currentItem != null && currentItem.OooOOO() != null) {
                    return 6;
                }
            }
        }
        // Also reached when idle with a reason but no current item or media on it.
        return 0;
    }

    @NonNull
    public PendingResult<RemoteMediaResult> play(@Nullable JSONObject customData) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (hasSession()) {
            PlayTask playTask = new PlayTask(this, customData);
            executeRequest(playTask);
            return playTask;
        }
        return createErrorResult(17, null);
    }

    @NonNull
    public PendingResult<RemoteMediaResult> stop(@Nullable JSONObject customData) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (hasSession()) {
            JsonSendRequest jsonSendRequest = new JsonSendRequest(this, customData);
            executeRequest(jsonSendRequest);
            return jsonSendRequest;
        }
        return createErrorResult(17, null);
    }

    @NonNull
    public PendingResult<RemoteMediaResult> rewind(@Nullable JSONObject customData) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (hasSession()) {
            CustomDataRequest customDataRequest = new CustomDataRequest(this, customData);
            executeRequest(customDataRequest);
            return customDataRequest;
        }
        return createErrorResult(17, null);
    }

    public void addCallback(@NonNull MediaClientCallback mediaClientCallback) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (mediaClientCallback != null) {
            this.callbacks.add(mediaClientCallback);
        }
    }

    public void togglePlayback() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        int playerState = getPlayerState();
        // Player states 2 and 4, the values isPlaying and isBuffering test for, lead to pause; any
        // other state, including 1 with no status, leads to play.
        if (playerState != 4 && playerState != 2) {
            play();
            return;
        }
        pause();
    }

    @NonNull
    public PendingResult<RemoteMediaResult> queueNext() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (hasSession()) {
            SessionStartTask sessionStartTask = new SessionStartTask(this);
            executeRequest(sessionStartTask);
            return sessionStartTask;
        }
        return createErrorResult(17, null);
    }

    @NonNull
    public PendingResult<RemoteMediaResult> queuePrevious() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (hasSession()) {
            QueuePreviousTask queuePreviousTask = new QueuePreviousTask(this);
            executeRequest(queuePreviousTask);
            return queuePreviousTask;
        }
        return createErrorResult(17, null);
    }

    @Deprecated
    @NonNull
    public PendingResult<RemoteMediaResult> seek(long position) {
        // Seeks with resume state 0 and no custom data.
        return seek(position, 0, null);
    }

    @Deprecated
    public void removeStatusListener(@NonNull StatusListener listener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (listener != null) {
            this.deprecatedListeners.remove(listener);
        }
    }

    public void removeProgressListener(@NonNull ProgressListener listener) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        RepeatingTask repeatingTask =
                (RepeatingTask) this.progressListeners.remove(listener);
        if (repeatingTask != null) {
            RepeatingTask task = repeatingTask;
            task.removeListener(listener);
            // The task is unregistered and stopped only when its last listener leaves, so others
            // on the same interval keep their updates.
            if (!task.hasListeners()) {
                this.progressRegistrations.remove(Long.valueOf(repeatingTask.getDelayMillis()));
                task.stop();
            }
        }
    }

    @Deprecated
    @NonNull
    public PendingResult<RemoteMediaResult> seek(long position, int resumeState, @Nullable JSONObject customData) {
        ConfigSnapshot.ConfigSnapshotBuilder builder = new ConfigSnapshot.ConfigSnapshotBuilder();
        // The position goes into the timestamp, the resume state into the count and the custom
        // data into the extras before delegating.
        builder.setTimestamp(position);
        builder.setCount(resumeState);
        builder.setExtras(customData);
        return seek(builder.build());
    }

    @NonNull
    public PendingResult<RemoteMediaResult> skipAd() {
        return skipAd((JSONObject) null);
    }

    @NonNull
    public PendingResult<RemoteMediaResult> queueRemoveItems(@NonNull long[] trackIds) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (hasSession()) {
            SetActiveTracksTask setActiveTracksTask = new SetActiveTracksTask(this, trackIds);
            executeRequest(setActiveTracksTask);
            return setActiveTracksTask;
        }
        return createErrorResult(17, null);
    }

    @NonNull
    public PendingResult<RemoteMediaResult> seek(@NonNull ConfigSnapshot seekOptions) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (hasSession()) {
            ChannelRequest channelRequest = new ChannelRequest(this, seekOptions);
            executeRequest(channelRequest);
            return channelRequest;
        }
        return createErrorResult(17, null);
    }

    public void removeCallback(@NonNull MediaClientCallback mediaClientCallback) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (mediaClientCallback != null) {
            this.callbacks.remove(mediaClientCallback);
        }
    }

    @NonNull
    public final PendingResult sendSessionRequest() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createErrorResult(17, null);
        }
        SessionTask sessionTask = new SessionTask(this, true);
        executeRequest(sessionTask);
        return sessionTask;
    }

    @NonNull
    public final PendingResult reorderQueueItems(@NonNull int[] itemIds) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            return createErrorResult(17, null);
        }
        QueueReorderTask queueReorderTask = new QueueReorderTask(this, true, itemIds);
        executeRequest(queueReorderTask);
        return queueReorderTask;
    }

    @NonNull
    public final Task createSessionState(@Nullable JSONObject customData) {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if (!hasSession()) {
            // Without a session the returned Task has already failed with zzaq.
            return TaskResults.forException(new zzaq());
        }
        this.sessionResult = new TaskCompletionSource<SessionState>();
        logger.d("create SessionState with cached mediaInfo and mediaStatus");
        MediaInfo mediaInfo = getMediaInfo();
        MediaStatus mediaStatus = getMediaStatus();
        SessionState sessionState = null;
        // The state is built only when both media info and status exist, using the approximate
        // position and values taken from the status.
        if (mediaInfo != null && mediaStatus != null) {
            MediaLoadRequestData.OooO00o builder = new MediaLoadRequestData.OooO00o();
            builder.OooO0oo(mediaInfo);
            builder.OooO0o(getApproximateStreamPosition());
            builder.OooOO0(mediaStatus.OooOoO());
            builder.OooO(mediaStatus.OooOo0O());
            builder.OooO0O0(mediaStatus.OooO());
            builder.OooO0oO(mediaStatus.OooOOO());
            MediaLoadRequestData mediaLoadRequestData = builder.OooO00o();
            SessionState.OooO00o sessionBuilder = new SessionState.OooO00o();
            sessionBuilder.OooO0O0(mediaLoadRequestData);
            sessionState = sessionBuilder.OooO00o();
        }
        if (sessionState != null) {
            this.sessionResult.setResult(sessionState);
        } else {
            this.sessionResult.setException(new zzaq());
        }
        // The Task is already complete, with either the state or a zzaq failure.
        return this.sessionResult.getTask();
    }

    @NonNull
    public PendingResult<RemoteMediaResult> pause() {
        return pause((JSONObject) null);
    }

    @NonNull
    public PendingResult<RemoteMediaResult> play() {
        return play((JSONObject) null);
    }

    public static AdBreakListener
    getAdBreakListener(RemoteMediaClient cast) {
        return cast.adBreakListener;
    }

    public static Handler
    getHandler(RemoteMediaClient cast) {
        return cast.handler;
    }

    public static TaggedLogger getLogger() {
        return logger;
    }

    public static Object getLock(RemoteMediaClient cast) {
        return cast.lock;
    }

    /**
     * Returns the deprecated StatusListener list, not the MediaClientCallback list.
     */
    public static List getCallbacks(RemoteMediaClient cast) {
        return cast.deprecatedListeners;
    }

    /**
     * Lets other classes trigger a progress push for a given set of listeners.
     */
    public static void dispatchProgressUpdate(RemoteMediaClient client, Set set) {
        client.notifyProgressListeners(set);
    }

    public static MediaChannel getMediaChannel(RemoteMediaClient client) {
        return client.mediaChannel;
    }

}
