package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.misadex.LivePlayController;
import com.misadex.PlaybackConfig;
import com.misadex.ScePluginManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Playback through LivePlayController and the engine stand-in, against a tiny HLS server on
 * 127.0.0.1: three 2-second segments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackTest {

    HttpServer server;
    String goodUrl;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vod/", ex -> {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type;
            if (path.endsWith("/index.m3u8")) {
                // The playlist header declares a 2-second target duration and starts the media
                // sequence at 0.
                StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-MEDIA-SEQUENCE:0\n");
                // Three entries, seg0.ts to seg2.ts, each 2.0 seconds long; together with the end
                // tag below they make a finished 6-second stream.
                for (int i = 0; i < 3; i++) b.append("#EXTINF:2.0,\nseg").append(i).append(".ts\n");
                body = b.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.apple.mpegurl";
            } else if (path.matches(".*/seg[0-2]\\.ts")) {
                // Each segment is 20 packets of 188 bytes, and each packet starts with the MPEG-TS
                // sync byte 0x47.
                body = new byte[188 * 20];
                for (int i = 0; i < body.length; i += 188) body[i] = 0x47;
                type = "video/mp2t";
            } else {
                // A length of -1 sends no body; any path other than the playlist or seg0 to seg2
                // gets a 404.
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool lets the playlist and segment requests be served at the same time.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // The port is read from the bound address, because the system chose it.
        goodUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/vod/index.m3u8";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void streamPlaysPausesResumesAndSeeks() {
        LivePlayController player = new LivePlayController(RuntimeEnvironment.getApplication());
        Events events = new Events();
        player.setListener(events);

        player.play(goodUrl);
        waitFor(() -> events.firstFrames > 0);
        assertEquals(goodUrl, events.prepared.get(0));
        assertEquals(goodUrl, events.sources.get(0));
        // The duration comes from the playlist: 3 × 2000 ms = 6000.
        assertEquals(6000, player.getDuration());
        assertTrue(player.isPlaying());

        int start = player.getCurrentPosition();
        // run(1000) takes 20 steps of 50 ms of looper time.
        run(1000);
        int played = player.getCurrentPosition();
        // Position may drift by up to 100 ms either way after one second of looper time.
        assertTrue("position " + start + " -> " + played, played >= start + 900 && played <= start + 1100);

        player.pause();
        assertFalse(player.isPlaying());
        run(1000);
        assertEquals(played, player.getCurrentPosition());

        player.start();
        assertTrue(player.isPlaying());
        run(500);
        assertTrue(player.getCurrentPosition() > played);

        // the last segment is fetched only when playback reaches it: a stall, then playing on
        int stalls = events.stalls, resumes = events.resumes;
        // 4500 ms lies in the third segment, which covers 4000 to 6000 ms and is fetched only now,
        // hence one stall and then a resume.
        player.seekTo(4500);
        assertEquals(4500, player.getCurrentPosition());
        waitFor(() -> events.resumes > resumes);
        assertEquals(stalls + 1, events.stalls);
        run(500);
        assertTrue(player.getCurrentPosition() > 4500);

        // After the 500 ms above, another 1500 ms takes playback from past 4500 to the 6000 ms
        // end, so exactly one completion is counted.
        run(1500);
        assertEquals(1, events.completions);
        assertTrue(events.errors.isEmpty());
        player.stop();
    }

    @Test
    public void deadUrlReportsItsError() throws IOException {
        // The socket binds a free port and is closed when the try block ends, so nothing listens
        // there and the connection is refused.
        int port;
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        String deadUrl = "http://127.0.0.1:" + port + "/vod/index.m3u8";
        LivePlayController player = new LivePlayController(RuntimeEnvironment.getApplication());
        Events events = new Events();
        player.setListener(events);

        player.play(deadUrl);
        waitFor(() -> !events.errors.isEmpty());
        // onPlayerInfo reports errors as url, a space, then what/extra, here 1/-1004.
        assertEquals(deadUrl + " 1/-1004", events.errors.get(0));
        assertTrue(events.prepared.isEmpty());
        assertFalse(player.isPlaying());
    }

    @Test
    public void linksThroughTheP2pAgentPlayOrFail() {
        ScePluginManager.getInstance().sendParams("uuid=test&app_channel=test");
        String relayed = ScePluginManager.getInstance().parseParams(goodUrl);
        assertTrue(relayed, relayed.startsWith("http://127.0.0.1:") && relayed.contains("enc=base64"));

        LivePlayController player = new LivePlayController(RuntimeEnvironment.getApplication());
        Events events = new Events();
        player.setListener(events);
        player.play(relayed);
        waitFor(() -> events.firstFrames > 0);
        assertEquals(relayed, events.sources.get(0));
        assertEquals(6000, player.getDuration());

        // the agent has no peers to find a p2p link's stream on
        player.play("p2p://tb_1001");
        waitFor(() -> !events.errors.isEmpty());
        assertEquals("p2p://tb_1001 1/-1004", events.errors.get(0));
        player.stop();
    }

    /** Lets the main looper run for the given time, letting the player's network threads in between. */
    static void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            // idleFor advances the looper's fake clock by 50 ms and runs the tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // A real 5 ms sleep gives the network threads time between looper steps. A millis
            // value that is not a multiple of 50 is rounded up to the next step.
            pause(5);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 seconds of real time; fail then throws, ending the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            pause(10);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that callers can still see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Both onPlayFailed and onPlayerInfo add to errors, in different formats, so a test can tell
     * which callback reported the error.
     */
    static class Events implements LivePlayController.PlayerEventListener {
        final List<String> prepared = new ArrayList<>();
        final List<String> sources = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        int firstFrames, stalls, resumes, completions;

        @Override public void onPrepared(String url) { prepared.add(url); }
        @Override public void onBufferingStart() { }
        @Override public void onStall() { stalls++; }
        @Override public void onResume() { resumes++; }
        @Override public void onFirstFrame() { firstFrames++; }
        @Override public void onPlayStart() { }
        @Override public void onSourceReady(PlaybackConfig playSource) { sources.add(playSource.getUrl()); }
        @Override public void onPlayFailed(int code) { errors.add("parse failed " + code); }
        @Override public void onPlayerInfo(int what, int extra, String url) { errors.add(url + " " + what + "/" + extra); }
        @Override public void onPlayCompleted() { completions++; }
    }
}
