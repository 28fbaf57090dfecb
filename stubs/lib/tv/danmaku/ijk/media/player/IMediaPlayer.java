// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves and
// which plays through native code: only the listener types and info codes the app uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    /** The first picture of a newly opened stream is on screen. */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /** Playback stopped to wait for data. */
    int MEDIA_INFO_BUFFERING_START = 701;
    /** Enough data again: playback goes on. */
    int MEDIA_INFO_BUFFERING_END = 702;
    /** The picture at a seek's new position is on screen. */
    int MEDIA_INFO_VIDEO_SEEK_RENDERING_START = 10008;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}
