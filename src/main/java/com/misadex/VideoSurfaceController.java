/*
 * Bridges a MediaPlayer and a TextureView. Player events become task objects posted to
 * callbackHandler, and player commands run as tasks on workerHandler. Both handlers stay null
 * until a surface texture arrives, and until then the methods that post return without effect.
 */
package com.misadex;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Surface;
import android.view.TextureView;

public final class VideoSurfaceController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    public final VideoTextureListener listener;

    public MediaPlayer mediaPlayer;
    public SurfaceTexture surfaceTexture;

    public Handler callbackHandler;
    public Handler workerHandler;

    public boolean surfacePending;

    public VideoSurfaceController(VideoTextureListener listener) {
        this.listener = listener;
    }

    public final void setVolume(final float volume) {
        Handler handler = workerHandler;
        if (handler == null) return;
        // mediaPlayer is read when the task runs, so a player released in between is seen as null
        // and skipped.
        handler.post(() -> {
            MediaPlayer player = mediaPlayer;
            if (player == null) return;
            player.setVolume(volume, volume);
        });
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        Handler handler = callbackHandler;
        if (handler == null) return;
        handler.post(new BufferingTask(this, percent));
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        Handler handler = callbackHandler;
        if (handler == null) return;
        handler.post(new CompletionTask2(this));
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        Handler handler = callbackHandler;
        if (handler == null) return false;
        handler.post(new ErrorTask(this, what, extra));
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        Handler handler = callbackHandler;
        if (handler != null && listener != null)
            handler.post(new InfoTask(this, what, extra));
        return false;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        Handler handler = callbackHandler;
        if (handler == null) return;
        handler.post(new PreparedTask(this));
    }

    @Override
    public final void onSeekComplete(MediaPlayer mp) {
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (listener == null) return;

        if (surfaceTexture == null) {
            surfaceTexture = surface;

            // If a player is waiting for output, the texture is attached to it and the existing
            // handlers are kept.
            if (surfacePending) {
                MediaPlayer mp = mediaPlayer;
                if (mp != null && surfaceTexture != null) {
                    surfacePending = false;
                    mp.setSurface(new Surface(surfaceTexture));
                    return;
                }
            }

            // This runs before workerHandler is replaced, so the release goes to the previous
            // handler. With no handler, mediaPlayer is left untouched.
            releasePlayer();

            // Binds to the current thread's looper, so events return on the thread that reported
            // the surface.
            callbackHandler = new Handler();

            AppContextHolder.getInstance().getClass();
            workerHandler = MainThreadHolder.handler;
            workerHandler.post(new SurfaceReadyTask(this));
        } else {
            // hand the previously kept texture back instead of the new one
            listener.reuseSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // False leaves releasing the SurfaceTexture to the app, so the stored surfaceTexture stays
        // usable.
        return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Handler handler = callbackHandler;
        if (handler == null) return;
        handler.post(new VideoSizeTask(this, width, height));
    }

    public final void releasePlayer() {
        Handler handler = workerHandler;
        if (handler == null) return;

        MediaPlayer mp = mediaPlayer;
        if (mp == null) return;

        handler.post(new ReleaseTask2(this, mp));

        // Cleared after posting, so later commands see null while ReleaseTask2 keeps its own
        // reference.
        mediaPlayer = null;
    }

    public final void pause() {
        Handler handler = workerHandler;
        if (handler == null) return;
        handler.post(new StartTask(this));
    }

}
