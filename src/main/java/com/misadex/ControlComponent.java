package com.misadex;

import android.view.animation.Animation;

/**
 * One layer of the player's controls (cover, gestures, loading, bottom bar): attached to the
 * controller and told of visibility, play and player states, progress and lock.
 */
public interface ControlComponent {

    void attach(DelegatingPlayerController controlWrapper);

    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}
