/*
 * Keeps a normal and a full-screen SeekBar and elapsed-time TextView showing the same playback
 * position of one bound player. bind stores the player and views, resets baseOffset, writes the
 * duration texts and gives both bars the duration as max. start posts message 0 to a main-looper
 * Handler, which reads the player position, adds baseOffset, clamps it, writes it to every bound
 * view and reposts itself a second later until stop removes pending messages. One shared instance
 * is reachable through getInstance.
 */
package com.misadex;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.MessageFormat;

/**
 *
 * @Descirption: 播放进度同步器，在全屏和非全屏之间提供同步的支持。支持单例
 */
public class PlaybackProgressSync {
    /**单例*/
    public static PlaybackProgressSync sharedInstance = new PlaybackProgressSync();

    /**播放器实例*/
    public MediaPlayerBase player;
    /**播放进度条*/
    public SeekBar seekBar;
    /**全屏下播放进度条*/
    public SeekBar fullSeekBar;
    /**当前播放时间文本*/
    public TextView startText;
    /**全屏模式下当前播放时间文本*/
    public TextView fullStartText;
    /**基准进度*/
    public int baseOffset;
    /**缩放进度标准*/
    public static int timeScale = 1000;
    /**视频时长*/
    public float duration = 0;

    /**进度同步。定时把播放器进度更新到SeekBar和时间文本上*/
    public Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A null message is dropped without rescheduling.
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    // A null player also leaves the reading at 0.
                    int currentPosition = 0;
                    try {
                        if (player != null)
                            currentPosition = player.getCurrentPosition();
                    } catch (IllegalStateException ex) {
                        // 播放器状态异常时按0处理
                    }
                    currentPosition = baseOffset + currentPosition;
                    // Only the normal bar's max caps the value, so with no normal bar bound it is
                    // not capped; with max 60000, offset 5000 and player at 58000, 63000 becomes
                    // 60000.
                    if (seekBar != null && currentPosition > seekBar.getMax()) {
                        currentPosition = seekBar.getMax();
                    }
                    if (currentPosition < 0) {
                        currentPosition = 0;
                    }
                    // A 0 reading with no offset skips the update, leaving the views at whatever
                    // they last showed.
                    if (baseOffset > 0 || currentPosition != 0) {
                        if (seekBar != null) {
                            seekBar.setProgress(currentPosition);
                        }
                        if (startText != null) {
                            startText.setText(PlaybackProgressSync.formatTime(currentPosition));
                        }
                        if (fullSeekBar != null) {
                            fullSeekBar.setProgress(currentPosition);
                        }
                        if (fullStartText != null) {
                            fullStartText.setText(PlaybackProgressSync.formatTime(currentPosition));
                        }
                    }

                    // Each tick schedules the next, so calling start twice runs two chains of
                    // ticks until stop removes both.
                    sendEmptyMessageDelayed(0, 1000);
                    break;
                default:
                    break;
            }
        }
    };

    /**获取播放进度同步的单例对象*/
    public static PlaybackProgressSync getInstance() {
        return sharedInstance;
    }

    /**绑定播放器、进度条以及时间文本视图*/
    public void bind(MediaPlayerBase player, int durationInMilisecond, SeekBar seekBar, SeekBar nfullSeekBar, TextView startText, TextView tvDuration, TextView fullStartText, TextView tvFullDuration, boolean prepared, PlayerCallback adCallBack) {
        this.baseOffset = 0;
        this.player = player;
        this.seekBar = seekBar;
        this.fullSeekBar = nfullSeekBar;
        this.startText = startText;
        this.fullStartText = fullStartText;
        // A positive durationInMilisecond wins; otherwise the player is asked, so player must be
        // non-null in that case.
        duration = durationInMilisecond > 0 ? durationInMilisecond : player.getDuration();
        if (tvDuration != null) {
            //视频时长
            tvDuration.setText(formatTime((int) duration));
        }
        if (tvFullDuration != null) {
            //全屏视频时长
            tvFullDuration.setText(formatTime((int) duration));

        }

        // Both bars get the same max so one position value fits both.
        int max = (int) duration;
        if (this.seekBar != null) {
            this.seekBar.setMax(max);
        }
        if (this.fullSeekBar != null) {
            this.fullSeekBar.setMax(max);
        }
    }

    /**时间缩放。毫秒格式化为【00:00:00】*/
    public static String formatTime(long i) {
        // Divides by timeScale to get whole seconds, then splits into hours, minutes and seconds
        // padded to two digits; 3725000 becomes 3725, shown as 01:02:05.
        i = i / timeScale;
        return MessageFormat.format("{0,number,00}:{1,number,00}:{2,number,00}", i / 60 / 60, (i / 60) % 60, i % 60);
    }


    /**
     * 进度跳转功能支持
     *
     * @param currentPosition 进度位置信息
     */
    public void seekTo(int currentPosition) {
        // Negative positions and an unbound player are ignored, and baseOffset is not applied
        // here.
        if (currentPosition >= 0 && player != null) {
            player.seekTo(currentPosition);
        }
    }

    /**更新进度*/
    public void updateProgress(int progress) {
        // Writes the value to all bound views with no clamping and no baseOffset.
        if (seekBar != null) {
            seekBar.setProgress(progress);
        }
        if (fullSeekBar != null) {
            fullSeekBar.setProgress(progress);
        }
        if (startText != null) {
            startText.setText(formatTime(progress));
        }
        if (fullStartText != null) {
            fullStartText.setText(formatTime(progress));
        }
    }

    /**启动进度同步支持*/
    public void start() {
        progressHandler.sendEmptyMessage(0);
    }

    /**
     * 停止进度同步功能
     */
    public void stop() {
        // Removes every pending tick, ending all chains started by start.
        progressHandler.removeMessages(0);
    }
}
