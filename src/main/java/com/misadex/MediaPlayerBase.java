/*
 * Base for players that pass playback calls on to a PlayerController built in the constructor, and
 * keep the started flag in step with start, pause and stop. Each forwarding method checks that
 * player is non-null; if it is null, the method returns false, 0 or null instead.
 */
package com.misadex;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

public abstract class MediaPlayerBase {
  public Context context;
    public AudioManager audioManager;
  public PlayerController player;
  public String sourceUrl;
    public boolean started=false;
    public int state=0;

    public MediaPlayerBase(Context context) {
        this.context = context;
        // Needs a non-null context, both for the audio service lookup and for building the
        // controller.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        player=new PlayerController(this.context,0,0,true);
    }

    public void pause(){
        if (player != null) {
          player.pause();
          started=false;
        }
    }

  public void start(){
        if (player != null) {
          player.start();
          started=true;
        }
    }
    /**
     * The flag is cleared before the call, and any Throwable from player.stop is caught and
     * dropped, so stop does not throw here.
     */
    public void stop() {
      started=false;
        if (player != null) {
            try {
                player.stop();
            } catch (Throwable ignored) {

            }
        }
    }

    /**
     * Seeking leaves the started flag unchanged.
     */
    public void seekTo(int progress){
      if (player != null) {
        player.seekTo(progress);
      }
    }

   public boolean isPlaying(){
      if (player != null) {
        return player.isPlaying();
      }
      return false;
    }


    public int getDuration() {
        if (player != null) {
           return player.getDuration();
        }
        return 0;
    }

    public int getCurrentPosition() {
        if (player != null) {
           return player.getCurrentPosition();
        }
        return 0;
    }

  public View getView() {
    if (player != null) {
      return player.getView();
    }
    return null;
  }


}
