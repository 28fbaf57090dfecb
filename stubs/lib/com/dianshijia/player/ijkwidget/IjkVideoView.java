// Stand-in for the dianshijia IjkVideoView (com.dianshijia.player.ijkwidget), a video view over
// ijkplayer's native decoder, which no registry serves. It decodes nothing: it opens the URL it is
// given over HTTP(S), reads an HLS playlist (a master playlist's first variant) for its segments and
// duration, or an MP4's boxes for its duration and picture size, fetches the segments as playback
// reaches them, and tells the listeners the app sets, on the main looper: prepared, first frame,
// buffering, a seek's picture, completion and errors; position advances on the main looper while
// playing.
// Members carry the names the app calls them by.
package com.dianshijia.player.ijkwidget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Unlike a view over ijkplayer, whose FFmpeg-based native player decodes audio and video and draws
 * the frames, this stub decodes nothing and plays no sound: it only downloads playlists, MP4
 * headers and segments, and produces the listener events and a clock-driven position from them.
 */
public class IjkVideoView extends FrameLayout {

    public interface OnRenderCallback {
        void onRenderStart();

        void onRenderStop();
    }

    /** Error codes in the platform player's convention: what is always UNKNOWN, extra tells why. */
    static final int MEDIA_ERROR_UNKNOWN = 1;
    static final int MEDIA_ERROR_IO = -1004;
    static final int MEDIA_ERROR_MALFORMED = -1007;
    static final int MEDIA_ERROR_UNSUPPORTED = -1010;

    static final int IDLE = 0, PREPARING = 1, PREPARED = 2, PLAYING = 3, PAUSED = 4, COMPLETED = 5, ERROR = 6;
    static final long TICK_MS = 200;
    static final int CONNECT_TIMEOUT = 10000, READ_TIMEOUT = 15000;

    static final ExecutorService IO = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "IjkVideoView-io");
        t.setDaemon(true);
        return t;
    });

    final Handler main = new Handler(Looper.getMainLooper());
    final View surface;
    IMediaPlayer.OnPreparedListener preparedListener;
    IMediaPlayer.OnInfoListener infoListener;
    IMediaPlayer.OnCompletionListener completionListener;
    IMediaPlayer.OnErrorListener errorListener;
    OnRenderCallback renderCallback;
    int playerType;
    int aspectRatio;
    float speed = 1f;
    Stream stream;

    public IjkVideoView(Context context) {
        super(context);
        // A plain black View stands where a view over ijkplayer puts the surface its decoder
        // renders into; no picture is ever drawn on it in this stub.
        surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Sets the view up: decoder kind (nothing is decoded here) and aspect-ratio mode. */
    public void Oooo00o(Context context, int playerType, int aspectRatio, boolean refreshRender, boolean reserved) {
        this.playerType = playerType;
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    /** Opens a URL: the stream before it is stopped; prepared or an error follows on the main looper. */
    public void Oooo0oo(String url, Map<String, String> headers, int playerType) {
        OoooO00();
        this.playerType = playerType;
        stream = new Stream(url, headers);
        stream.probe();
    }

    /** Stops and drops the current stream. */
    public void OoooO00() {
        Stream s = stream;
        stream = null;
        if (s != null) s.close();
    }

    /** Aspect-ratio mode: 3 fills the view, 4 fits 16:9, 5 fits 4:3, others fit the picture's own shape. */
    public void OoooO0(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void start() {
        if (stream != null) stream.play();
    }

    public void pause() {
        if (stream != null) stream.pause();
    }

    public void seekTo(int msec) {
        if (stream != null) stream.seek(msec);
    }

    public void setSpeed(float speed) {
        // The speed is kept here only to scale the position clock in advance(); ijkplayer's own
        // setSpeed changes the rate of the decoded audio and video instead.
        this.speed = speed > 0 ? speed : 1f;
    }

    public boolean isPlaying() {
        return stream != null && stream.state == PLAYING;
    }

    public int getCurrentPosition() {
        return stream == null ? 0 : (int) stream.position;
    }

    public int getDuration() {
        return stream == null ? 0 : (int) stream.duration;
    }

    public void setOnRenderCallback(OnRenderCallback callback) {
        renderCallback = callback;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left, h = bottom - top;
        int sw = w, sh = h;
        if (aspectRatio != 3 && w > 0 && h > 0) {
            Stream s = stream;
            float ratio = aspectRatio == 4 ? 16f / 9 : aspectRatio == 5 ? 4f / 3
                    : s != null && s.videoWidth > 0 && s.videoHeight > 0 ? (float) s.videoWidth / s.videoHeight : 16f / 9;
            if (w > h * ratio) sw = Math.round(h * ratio);
            else sh = Math.round(w / ratio);
        }
        surface.measure(MeasureSpec.makeMeasureSpec(sw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sh, MeasureSpec.EXACTLY));
        surface.layout((w - sw) / 2, (h - sh) / 2, (w - sw) / 2 + sw, (h - sh) / 2 + sh);
    }

    /** One piece of the timeline: an HLS segment, or the whole of an MP4. */
    static final class Segment {
        final long sequence;
        final String uri;
        final long durationMs;
        long startMs;
        int state; // 0 not fetched, 1 fetching, 2 fetched

        Segment(long sequence, String uri, long durationMs) {
            this.sequence = sequence;
            this.uri = uri;
            this.durationMs = durationMs;
        }
    }

    /** What the first look at a URL found. */
    static final class Probe {
        String playlistUrl;
        boolean live;
        long targetMs = 10000;
        long durationMs;
        int width, height;
        final List<Segment> segments = new ArrayList<>();
    }

    /** One opened URL. Fields are touched on the main thread only; the network work runs on IO. */
    final class Stream implements IMediaPlayer {
        final String url;
        final Map<String, String> headers;
        volatile boolean closed;
        int state = IDLE;
        long position;
        long duration;
        boolean live;
        boolean rendered;
        boolean buffering;
        boolean seeking;
        boolean refreshing;
        long lastRefresh;
        long lastTick;
        long targetMs;
        String playlistUrl;
        int videoWidth, videoHeight;
        final List<Segment> segments = new ArrayList<>();
        final Runnable tick = this::tick;

        Stream(String url, Map<String, String> headers) {
            this.url = url;
            this.headers = headers;
        }

        void probe() {
            state = PREPARING;
            IO.execute(() -> {
                Probe p;
                try {
                    p = open(url, headers);
                } catch (UnsupportedOperationException e) {
                    post(() -> error(MEDIA_ERROR_UNSUPPORTED));
                    return;
                } catch (IllegalStateException e) {
                    post(() -> error(MEDIA_ERROR_MALFORMED));
                    return;
                } catch (IOException | RuntimeException e) {
                    post(() -> error(MEDIA_ERROR_IO));
                    return;
                }
                post(() -> prepared(p));
            });
        }

        void post(Runnable r) {
            main.post(() -> {
                if (!closed) r.run();
            });
        }

        void prepared(Probe p) {
            playlistUrl = p.playlistUrl;
            live = p.live;
            targetMs = p.targetMs;
            duration = live ? 0 : p.durationMs;
            videoWidth = p.width;
            videoHeight = p.height;
            append(p.segments);
            state = PREPARED;
            requestLayout();
            if (!segments.isEmpty()) fetch(segments.get(0));
            if (preparedListener != null) preparedListener.onPrepared(this);
        }

        void append(List<Segment> more) {
            long end = segments.isEmpty() ? 0 : last().startMs + last().durationMs;
            long lastSeq = segments.isEmpty() ? Long.MIN_VALUE : last().sequence;
            for (Segment s : more) {
                if (s.sequence <= lastSeq) continue;
                s.startMs = end;
                end += s.durationMs;
                segments.add(s);
            }
        }

        Segment last() {
            return segments.get(segments.size() - 1);
        }

        int indexAt(long pos) {
            for (int i = 0; i < segments.size(); i++) {
                Segment s = segments.get(i);
                if (pos < s.startMs + s.durationMs) return i;
            }
            return -1;
        }

        void play() {
            if (state == COMPLETED) position = 0;
            if (state != PREPARED && state != PAUSED && state != COMPLETED) return;
            state = PLAYING;
            lastTick = SystemClock.uptimeMillis();
            main.removeCallbacks(tick);
            main.postDelayed(tick, TICK_MS);
            render();
        }

        void pause() {
            if (state != PLAYING) return;
            advance();
            state = PAUSED;
            main.removeCallbacks(tick);
        }

        void seek(int msec) {
            if (state < PREPARED || state == ERROR || live) return;
            advance();
            position = Math.max(0, Math.min(msec, duration));
            if (state == COMPLETED) state = PAUSED;
            seeking = true;
            int i = indexAt(position);
            if (i >= 0 && segments.get(i).state != 2) {
                stall();
                fetch(segments.get(i));
            } else {
                post(this::seekRendered);
            }
        }

        /** Tells that the picture at a seek's position shows, once its data is here. */
        void seekRendered() {
            if (!seeking || !rendered) return;
            seeking = false;
            info(IMediaPlayer.MEDIA_INFO_VIDEO_SEEK_RENDERING_START);
        }

        /** Moves the position on by the time since the last tick, while the picture is moving. */
        void advance() {
            long now = SystemClock.uptimeMillis();
            if (state == PLAYING && rendered && !buffering) {
                // Position here is elapsed wall-clock time scaled by speed, not the timestamp of
                // decoded frames as in ijkplayer, so it moves at the same rate whatever the media
                // holds.
                position += (long) ((now - lastTick) * speed);
                if (!live && position > duration) position = duration;
            }
            lastTick = now;
        }

        void tick() {
            if (closed || state != PLAYING) return;
            advance();
            if (!live && position >= duration) {
                complete();
                return;
            }
            int i = indexAt(position);
            if (i < 0) {
                // a live stream ran past the segments known so far
                position = segments.isEmpty() ? position : last().startMs + last().durationMs;
                stall();
                refresh();
            } else {
                Segment s = segments.get(i);
                if (s.state != 2) {
                    position = Math.max(position, s.startMs);
                    stall();
                    fetch(s);
                } else if (i + 1 < segments.size()) {
                    fetch(segments.get(i + 1));
                }
                if (live && segments.size() - i <= 2) refresh();
            }
            main.postDelayed(tick, TICK_MS);
        }

        void stall() {
            if (!rendered || buffering) return;
            buffering = true;
            info(IMediaPlayer.MEDIA_INFO_BUFFERING_START);
        }

        void render() {
            if (rendered || state != PLAYING) return;
            int i = indexAt(position);
            if (i < 0 || segments.get(i).state != 2) return;
            rendered = true;
            lastTick = SystemClock.uptimeMillis();
            info(IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START);
            if (renderCallback != null) renderCallback.onRenderStart();
        }

        void fetch(Segment s) {
            if (s.state != 0) return;
            s.state = 1;
            IO.execute(() -> {
                try {
                    // The segment's bytes are downloaded and then dropped; ijkplayer demuxes and
                    // decodes the data it reads instead.
                    if (s.uri != null) readAll(s.uri, headers, 64 << 20);
                } catch (IOException | RuntimeException e) {
                    post(() -> error(MEDIA_ERROR_IO));
                    return;
                }
                post(() -> fetched(s));
            });
        }

        void fetched(Segment s) {
            s.state = 2;
            if (!rendered) {
                render();
                return;
            }
            int i = indexAt(position);
            if (buffering && i >= 0 && segments.get(i).state == 2) {
                buffering = false;
                lastTick = SystemClock.uptimeMillis();
                info(IMediaPlayer.MEDIA_INFO_BUFFERING_END);
            }
            if (i >= 0 && segments.get(i).state == 2) seekRendered();
        }

        /** Reads a live playlist again for the segments that came after the ones known. */
        void refresh() {
            long now = SystemClock.uptimeMillis();
            if (refreshing || now - lastRefresh < targetMs / 2) return;
            refreshing = true;
            lastRefresh = now;
            IO.execute(() -> {
                Probe p = new Probe();
                try {
                    parseMediaPlaylist(playlistUrl, readText(playlistUrl, headers), p);
                } catch (IOException | RuntimeException e) {
                    post(() -> error(MEDIA_ERROR_IO));
                    return;
                }
                post(() -> {
                    refreshing = false;
                    live = p.live;
                    append(p.segments);
                    int i = indexAt(position);
                    if (i >= 0) fetch(segments.get(i));
                });
            });
        }

        void info(int what) {
            if (infoListener != null) infoListener.onInfo(this, what, 0);
        }

        void complete() {
            state = COMPLETED;
            main.removeCallbacks(tick);
            if (completionListener != null) completionListener.onCompletion(this);
        }

        void error(int extra) {
            state = ERROR;
            main.removeCallbacks(tick);
            IMediaPlayer.OnErrorListener l = errorListener;
            if (l != null) l.onError(this, MEDIA_ERROR_UNKNOWN, extra);
        }

        void close() {
            closed = true;
            main.removeCallbacks(tick);
            state = IDLE;
            if (rendered && renderCallback != null) renderCallback.onRenderStop();
        }
    }

    // ---- network and formats (IO threads) ----

    static HttpURLConnection connect(String url, Map<String, String> headers) throws IOException {
        String scheme = url == null ? "" : URI.create(url.trim()).getScheme();
        // Only http and https open here; ijkplayer's FFmpeg-based player also opens local files
        // and other protocols such as RTMP, which this stub reports as unsupported.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            throw new UnsupportedOperationException("cannot open " + url);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url.trim()).openConnection();
        c.setConnectTimeout(CONNECT_TIMEOUT);
        c.setReadTimeout(READ_TIMEOUT);
        c.setInstanceFollowRedirects(true);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
        }
        int code = c.getResponseCode();
        if (code < 200 || code >= 300) {
            c.disconnect();
            throw new IOException("HTTP " + code + " for " + url);
        }
        return c;
    }

    static byte[] readAll(String url, Map<String, String> headers, int limit) throws IOException {
        HttpURLConnection c = connect(url, headers);
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = in.read(buf)) > 0; ) {
                if (out.size() + n > limit) throw new IOException("too large: " + url);
                out.write(buf, 0, n);
            }
            if (out.size() == 0) throw new EOFException("empty reply: " + url);
            return out.toByteArray();
        } finally {
            c.disconnect();
        }
    }

    static String readText(String url, Map<String, String> headers) throws IOException {
        return new String(readAll(url, headers, 4 << 20), StandardCharsets.UTF_8);
    }

    /** First look at a URL: an HLS playlist (master or media) or an MP4; anything else is unsupported. */
    static Probe open(String url, Map<String, String> headers) throws IOException {
        Probe p = new Probe();
        HttpURLConnection c = connect(url, headers);
        try (BufferedInputStream in = new BufferedInputStream(c.getInputStream())) {
            String finalUrl = c.getURL().toString();
            in.mark(16);
            byte[] head = new byte[12];
            int n = 0;
            for (int r; n < head.length && (r = in.read(head, n, head.length - n)) > 0; ) n += r;
            in.reset();
            String type = String.valueOf(c.getContentType()).toLowerCase();
            String start = new String(head, 0, n, StandardCharsets.ISO_8859_1);
            if (start.startsWith("#EXTM3U") || type.contains("mpegurl")) {
                String text = new String(readRest(in, 4 << 20), StandardCharsets.UTF_8);
                if (!text.startsWith("#EXTM3U")) throw new IllegalStateException("not a playlist: " + url);
                String variant = parseMasterPlaylist(finalUrl, text, p);
                if (variant != null) {
                    finalUrl = variant;
                    text = readText(variant, headers);
                }
                p.playlistUrl = finalUrl;
                parseMediaPlaylist(finalUrl, text, p);
                if (p.segments.isEmpty()) throw new IllegalStateException("no segments in " + url);
            } else if (n >= 8 && start.startsWith("ftyp", 4) || type.startsWith("video/mp4")) {
                parseMp4(new DataInputStream(in), p);
                if (p.durationMs <= 0) throw new IllegalStateException("no movie header in " + url);
                p.segments.add(new Segment(0, null, p.durationMs));
            } else {
                // Only HLS and MP4 are recognised in this stub; ijkplayer's FFmpeg demuxers also
                // take other containers, such as FLV or a bare MPEG-TS stream, which here end in
                // MEDIA_ERROR_UNSUPPORTED.
                throw new UnsupportedOperationException("not a stream: " + type);
            }
        } finally {
            c.disconnect();
        }
        return p;
    }

    static byte[] readRest(InputStream in, int limit) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            if (out.size() + n > limit) throw new IOException("playlist too large");
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Returns the first variant's URL of a master playlist (and its RESOLUTION), or null for a media playlist. */
    static String parseMasterPlaylist(String base, String text, Probe p) {
        boolean inf = false;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXT-X-STREAM-INF:")) {
                inf = true;
                int r = line.indexOf("RESOLUTION=");
                if (r >= 0) {
                    String[] wh = line.substring(r + 11).split("[,\\s]")[0].split("x");
                    try {
                        p.width = Integer.parseInt(wh[0]);
                        p.height = Integer.parseInt(wh[1]);
                    } catch (RuntimeException ignored) {
                        p.width = p.height = 0;
                    }
                }
            } else if (inf && !line.isEmpty() && !line.startsWith("#")) {
                return URI.create(base).resolve(line).toString();
            }
        }
        return null;
    }

    static void parseMediaPlaylist(String base, String text, Probe p) {
        long sequence = 0;
        double extinf = -1;
        boolean ended = false;
        long total = 0;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                p.targetMs = (long) (Double.parseDouble(line.substring(22).trim()) * 1000);
            } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                sequence = Long.parseLong(line.substring(22).trim());
            } else if (line.startsWith("#EXTINF:")) {
                String v = line.substring(8);
                int comma = v.indexOf(',');
                extinf = Double.parseDouble((comma >= 0 ? v.substring(0, comma) : v).trim());
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                ended = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                long ms = (long) ((extinf >= 0 ? extinf : p.targetMs / 1000.0) * 1000);
                p.segments.add(new Segment(sequence++, URI.create(base).resolve(line).toString(), ms));
                total += ms;
                extinf = -1;
            }
        }
        p.live = !ended;
        p.durationMs = total;
    }

    /** Reads top-level boxes up to moov: mvhd gives the duration, the first video tkhd the picture size. */
    static void parseMp4(DataInputStream in, Probe p) throws IOException {
        while (true) {
            long size;
            String type;
            try {
                size = in.readInt() & 0xffffffffL;
                type = readType(in);
            } catch (EOFException e) {
                return;
            }
            long body = size - 8;
            if (size == 1) {
                body = in.readLong() - 16;
            } else if (size == 0) {
                body = Long.MAX_VALUE;
            }
            if (type.equals("moov")) {
                parseBoxes(in, body, p);
                return;
            }
            if (body == Long.MAX_VALUE) return;
            skipFully(in, body);
        }
    }

    static void parseBoxes(DataInputStream in, long length, Probe p) throws IOException {
        long read = 0;
        while (read + 8 <= length) {
            long size = in.readInt() & 0xffffffffL;
            String type = readType(in);
            long body = size - 8;
            if (size < 8) throw new IllegalStateException("bad box " + type);
            if (type.equals("trak") || type.equals("moov")) {
                parseBoxes(in, body, p);
            } else if (type.equals("mvhd")) {
                byte[] b = new byte[(int) body];
                in.readFully(b);
                boolean v1 = b[0] == 1;
                long timescale = v1 ? u32(b, 20) : u32(b, 12);
                long duration = v1 ? u64(b, 24) : u32(b, 16);
                if (timescale > 0) p.durationMs = duration * 1000 / timescale;
            } else if (type.equals("tkhd")) {
                byte[] b = new byte[(int) body];
                in.readFully(b);
                int off = b[0] == 1 ? 88 : 76;
                if (p.width == 0 && b.length >= off + 8) {
                    p.width = (int) (u32(b, off) >> 16);
                    p.height = (int) (u32(b, off + 4) >> 16);
                }
            } else {
                skipFully(in, body);
            }
            read += size;
        }
    }

    static String readType(DataInputStream in) throws IOException {
        byte[] t = new byte[4];
        in.readFully(t);
        return new String(t, StandardCharsets.ISO_8859_1);
    }

    static void skipFully(InputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                if (in.read() < 0) throw new EOFException();
                s = 1;
            }
            n -= s;
        }
    }

    static long u32(byte[] b, int off) {
        return ((b[off] & 0xffL) << 24) | ((b[off + 1] & 0xffL) << 16) | ((b[off + 2] & 0xffL) << 8) | (b[off + 3] & 0xffL);
    }

    static long u64(byte[] b, int off) {
        return (u32(b, off) << 32) | u32(b, off + 4);
    }
}
