/*
 * Wraps an IjkVideoView built on the application context and exposes simple playback controls and
 * optional callbacks. The constructor configures the view and then installs one set of internal
 * listeners. Those listeners forward to public listener fields, so callbacks can be set or
 * replaced at any time after construction. Preparing starts playback on its own, and an error
 * stops the view before the caller's error listener runs. Caller aspect-ratio codes go through
 * mapAspectRatio before they reach the view.
 */
package com.misadex;

import android.content.Context;
import android.view.View;

import com.dianshijia.player.ijkwidget.IjkVideoView;

import java.util.Map;

public class PlayerController {

    public final IjkVideoView videoView;

    public PreparedListener preparedListener;
    public InfoListener infoListener;
    public CompletionListener completionListener;
    public ErrorListener errorListener;
    public RenderCallback renderCallback;

    public PlayerController(Context context,
                            int player,
                            int aspectRatio,
                            boolean refreshRender) {
        Context appContext = context.getApplicationContext();
        this.videoView = new IjkVideoView(appContext);
        // The caller's aspect code is mapped first, and the last argument is always false here.
        videoView.Oooo00o(
                appContext,
                player,
                mapAspectRatio(aspectRatio),
                refreshRender,
                false
        );
        // The view's listeners are registered only here. The setOn... methods below only swap the
        // fields that these forward to.
        setupListeners();
    }

    public final void setupListeners() {
        // renderCallback has no setter and is assigned through its public field. It is
        // null-checked on each event, so leaving it unset is allowed.
        videoView.setOnRenderCallback(new RenderCallback() {
            @Override public void onRenderStart() {
                if (renderCallback != null) renderCallback.onRenderStart();
            }
            @Override public void onRenderStop() {
                if (renderCallback != null) renderCallback.onRenderStop();
            }
        });

        videoView.setOnPreparedListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(tv.danmaku.ijk.media.player.IMediaPlayer mp) {
                // Playback starts as soon as the player is prepared, before preparedListener runs
                // and even when none is set.
                videoView.start();
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });

        videoView.setOnInfoListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener() {
            @Override public boolean onInfo(tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, int extra) {
                if (infoListener != null) {
                    // The caller's return value is handed back to the view. With no listener the
                    // method returns false.
                    return infoListener.onInfo(mp, what, extra);
                }
                return false;
            }
        });

        videoView.setOnCompletionListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(tv.danmaku.ijk.media.player.IMediaPlayer mp) {
                if (completionListener != null) completionListener.onCompletion(mp);
            }
        });

        videoView.setOnErrorListener(new tv.danmaku.ijk.media.player.IMediaPlayer.OnErrorListener() {
            @Override public boolean onError(tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, int extra) {
                // Makes the same call that stop() makes before deferring to errorListener, so
                // playback is already stopped when that listener runs.
                videoView.OoooO00();
                if (errorListener != null) {
                    return errorListener.onError(mp, what, extra);
                }
                return false;
            }
        });
    }

    // ---------- 回调注册 ----------

    public void setOnPreparedListener(PreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnInfoListener(InfoListener listener) {
        this.infoListener = listener;
    }

    public void setOnCompletionListener(CompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnErrorListener(ErrorListener listener) {
        this.errorListener = listener;
    }

    // ---------- 播放操作 ----------

    public void open(String url, Map<String, String> headers, int player) {
        // Unlike the aspect ratio, player is passed through unmapped.
        videoView.Oooo0oo(url, headers, player);
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public void stop() {
        videoView.OoooO00();
    }

    public void seekTo(int msec) {
        videoView.seekTo(msec);
    }

    public void setAspectRatio(int type) {
        // Takes the same caller codes as the constructor, mapped the same way.
        videoView.OoooO0(mapAspectRatio(type));
    }

    public void setSpeed(float speed) {
        videoView.setSpeed(speed);
    }

    public View getView() {
        return videoView;
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    // ---------- 比例映射 ----------

    public final int mapAspectRatio(int type) {
        // Worked cases: 1 gives 0, 2 gives 5, 3 gives 4, and any other value, including 0 or a
        // negative number, gives 3.
        switch (type) {
            case 1:
                return 0;
            case 2:
                return 5;
            case 3:
                return 4;
            default:
                return 3;
        }
    }

    // ---------- 回调接口 ----------

    public interface PreparedListener {
        void onPrepared(tv.danmaku.ijk.media.player.IMediaPlayer mp);
    }

    public interface InfoListener {
        boolean onInfo(tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, int extra);
    }

    public interface CompletionListener {
        void onCompletion(tv.danmaku.ijk.media.player.IMediaPlayer mp);
    }

    public interface ErrorListener {
        boolean onError(tv.danmaku.ijk.media.player.IMediaPlayer mp, int what, int extra);
    }

    /**
     * Redeclares both methods of IjkVideoView.OnRenderCallback, so an instance can be passed
     * straight to setOnRenderCallback.
     */
    public interface RenderCallback extends IjkVideoView.OnRenderCallback {
        void onRenderStart();
        void onRenderStop();
    }
}
