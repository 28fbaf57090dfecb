/*
 * Combines a UI controller and a player control behind one object by forwarding each call to
 * whichever of the two owns it. Display, lock, fullscreen, cutout, mute toggling and the progress
 * and fade timers go to videoController; playback, seeking, buffering, speed, looping and muting
 * go to playerControl. Each forward checks its target for null, since both fields are public and
 * can be reassigned; with the target missing, void calls do nothing and queries return false or 0.
 * setLocked is the one call that reaches both sides, and toggleLock and toggleVisibility build on
 * the forwarded state queries.
 */
package com.misadex;

import androidx.annotation.NonNull;

public class DelegatingPlayerController implements VideoController, VideoPlayerControl {

    public VideoPlayerControl playerControl;
    public VideoController videoController;

    public DelegatingPlayerController(@NonNull VideoPlayerControl playerControl,
                                      @NonNull VideoController videoController) {
        this.playerControl = playerControl;
        this.videoController = videoController;
    }

    @Override
    public void onPause() {
        if (videoController != null) {
            videoController.onPause();
        }
    }

    @Override
    public void onResume() {
        if (videoController != null) {
            videoController.onResume();
        }
    }

    @Override
    public boolean isShowing() {
        return videoController != null ? videoController.isShowing() : false;
    }

    public void toggleLock() {
        // Reads the lock state from videoController, so with no video controller isLocked is false
        // and this always locks, which then only mutes the player.
        setLocked(!isLocked());
    }

    @Override
    public void setLocked(boolean isLock) {
        if (videoController != null) {
            videoController.setLocked(isLock);
        }
        // Locking also mutes the player and unlocking unmutes it, even if the player had been
        // muted separately beforehand.
        setMuted(isLock);
    }

    @Override
    public boolean isLocked() {
        return videoController != null ? videoController.isLocked() : false;
    }

    @Override
    public void release() {
        if (videoController != null) {
            videoController.release();
        }
    }

    @Override
    public void onDestroy() {
        if (videoController != null) {
            videoController.onDestroy();
        }
    }

    @Override
    public void hide() {
        if (videoController != null) {
            videoController.hide();
        }
    }

    @Override
    public void show() {
        if (videoController != null) {
            videoController.show();
        }
    }

    @Override
    public boolean isFullScreen() {
        return videoController != null ? videoController.isFullScreen() : false;
    }

    @Override
    public int getCutoutHeight() {
        return videoController != null ? videoController.getCutoutHeight() : 0;
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        if (videoController != null) {
            videoController.setFullScreen(fullScreen);
        }
    }

    @Override
    public void toggleMute() {
        if (videoController != null) {
            videoController.toggleMute();
        }
    }

    @Override
    public boolean hasCutout() {
        return videoController != null ? videoController.hasCutout() : false;
    }

    @Override
    public void startProgressUpdate() {
        if (videoController != null) {
            videoController.startProgressUpdate();
        }
    }

    @Override
    public void stopProgressUpdate() {
        if (videoController != null) {
            videoController.stopProgressUpdate();
        }
    }

    @Override
    public void startFadeOut() {
        if (videoController != null) {
            videoController.startFadeOut();
        }
    }

    @Override
    public void stopFadeOut() {
        if (videoController != null) {
            videoController.stopFadeOut();
        }
    }

    @Override
    public void start() {
        if (playerControl != null) {
            playerControl.start();
        }
    }

    @Override
    public void pause() {
        if (playerControl != null) {
            playerControl.pause();
        }
    }

    @Override
    public void seekTo(int position) {
        if (playerControl != null) {
            playerControl.seekTo(position);
        }
    }

    @Override
    public int getCurrentPosition() {
        // Position queries fall back to 0 without a player, so callers cannot tell a missing
        // player from one at the start.
        return playerControl != null ? playerControl.getCurrentPosition() : 0;
    }

    @Override
    public int getBufferedPosition() {
        return playerControl != null ? playerControl.getBufferedPosition() : 0;
    }

    @Override
    public void prepare() {
        if (playerControl != null) {
            playerControl.prepare();
        }
    }

    @Override
    public void stop() {
        if (playerControl != null) {
            playerControl.stop();
        }
    }

    @Override
    public float getSpeed() {
        // Returns 0 rather than a normal playback speed when no player is attached.
        return playerControl != null ? playerControl.getSpeed() : 0;
    }

    @Override
    public boolean isPlaying() {
        return playerControl != null ? playerControl.isPlaying() : false;
    }

    public void toggleVisibility() {
        // With no video controller isShowing is false, so this calls show, which then does
        // nothing.
        if (isShowing()) {
            hide();
        } else {
            show();
        }
    }

    @Override
    public boolean isBuffering() {
        return playerControl != null ? playerControl.isBuffering() : false;
    }

    @Override
    public int getVideoDuration() {
        return playerControl != null ? playerControl.getVideoDuration() : 0;
    }

    @Override
    public int getBufferedPercentage() {
        return playerControl != null ? playerControl.getBufferedPercentage() : 0;
    }

    @Override
    public void setLooping(boolean fullscreen) {
        if (playerControl != null) {
            playerControl.setLooping(fullscreen);
        }
    }

    @Override
    public void setMuted(boolean lockScreen) {
        // Also reached from setLocked with the lock state, so locking and muting share this path.
        if (this.playerControl != null) {
            this.playerControl.setMuted(lockScreen);
        }
    }
}
