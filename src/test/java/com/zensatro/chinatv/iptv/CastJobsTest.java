/*
 * Drives DLNA casting from a title page. The cast test opens the device sheet, picks the first
 * renderer found, and reads the renderer's own HTTP state page to see which URI, Seek and Play
 * actions arrived and that cancelling stops playback. A second test switches the renderer off and
 * expects the sheet's no-device message, and a third reads the options the Cast provider builds.
 * Each test starts from reset manager singletons and a powered renderer, and leaves the renderer
 * powered. Waiting pumps the paused main looper while background threads talk to the network.
 */
package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.ClingDeviceManager;
import com.misadex.DebouncedClickListener;
import com.misadex.DlnaConnectionManager;
import com.misadex.PlaybackProgressSync;
import com.zensatro.chinatv.iptv.cast.CastOptionsProvider;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Casting over DLNA through the app's connection and device managers and the lib_screen/Cling
 * stand-ins, to the renderer stand-in beside the server stand-in (started by build.sh); and the
 * Cast options the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CastJobsTest {

    @Before
    public void fresh() throws Exception {
        // A debounce left shut by an earlier test would swallow the cast button's click.
        DebouncedClickListener.clickEnabled = true;
        // Nulling the static instances drops the managers from any earlier test, along with the
        // devices they found.
        ClingDeviceManager.Instance = null;
        DlnaConnectionManager.instance = null;
        StartApp.Session.bindDeclaredServices();
        // One test powers the renderer off, so switching it on both here and after each test stops
        // that state from reaching the next test.
        renderer("POST", "/dlna/power?on=1");
    }

    @After
    public void powerOn() throws Exception {
        renderer("POST", "/dlna/power?on=1");
    }

    @Test
    public void castThePlayingTitleToTheTvThenCancel() throws Exception {
        // 106's free line lasts 600 s, so the phone is still in episode 1, at least 1 s in
        VodActivity vod = DownloadJobsTest.openTitle(106);
        // Waiting for at least 1000 ms of playback gives the phone a non-zero position to hand on
        // as the Seek.
        waitFor(() -> vod.player.isPlaying() && vod.player.getCurrentPosition() >= 1000);
        // The cast button shows with the player's controls, which hide themselves 3 s later while
        // the device list is still searching.
        vod.toggleControls();
        vod.findViewById(R.id.castBtn).performClick();
        waitFor(() -> DownloadJobsTest.topDialog() != null);
        Dialog sheet = DownloadJobsTest.topDialog();
        RecyclerView devices = sheet.findViewById(R.id.rv_device_list);
        // findViewHolderForAdapterPosition returns null until the list has laid out a row, so the
        // wait needs both the visible list and a bound first row.
        waitFor(() -> devices.getVisibility() == View.VISIBLE && devices.findViewHolderForAdapterPosition(0) != null);
        View tv = devices.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("客厅电视 (stand-in)", ((TextView) tv.findViewById(R.id.tv_cast_device_name)).getText().toString());

        // The renderer's action log covers every cast in the process, so the count taken before
        // the tap is the offset from which this cast's actions are read.
        int before = toldTheRenderer(0).size();
        tv.performClick();
        // The overlay is asserted straight after the click, with no looper pumping, so the page
        // must show it during the click itself.
        assertEquals(View.VISIBLE, vod.findViewById(R.id.rl_cast).getVisibility());
        String playing = vod.currentUrl;
        assertTrue(playing, playing.startsWith("https://cdn.media.example/media/vod/106/"));
        // The state is JSON, and matching the quoted uri and state fragments as text avoids
        // parsing it on every poll.
        waitFor(() -> {
            String state = renderer("GET", "/dlna/state");
            return state.contains("\"uri\":\"" + playing + "\"") && state.contains("\"state\":\"PLAYING\"");
        });
        // the TV starts where the phone paused: the seek lands on the new item before it plays (the
        // renderer's log keeps the lines of earlier casts)
        String at = PlaybackProgressSync.formatTime(vod.player.getCurrentPosition());
        // formatTime turns the phone's position in milliseconds into the time text the Seek action
        // carries; the compared list must be exactly these three actions in this order.
        assertEquals(Arrays.asList("SetAVTransportURI " + playing, "Seek " + at, "Play"), toldTheRenderer(before));

        vod.findViewById(R.id.tv_cancel_cast).performClick();
        // Cancelling must reach the renderer as a stop before the overlay's visibility is checked.
        waitFor(() -> renderer("GET", "/dlna/state").contains("\"state\":\"STOPPED\""));
        assertEquals(View.GONE, vod.findViewById(R.id.rl_cast).getVisibility());
    }

    @Test
    public void noRendererOnTheNetworkSaysNoDeviceFound() throws Exception {
        // With the renderer off, discovery finds nothing, and the sheet's tips text becomes the
        // not-found message checked below.
        renderer("POST", "/dlna/power?on=0");
        VodActivity vod = DownloadJobsTest.openTitle(107);
        vod.findViewById(R.id.castBtn).performClick();
        waitFor(() -> DownloadJobsTest.topDialog() != null);
        TextView tips = DownloadJobsTest.topDialog().findViewById(R.id.tv_cast_devices);
        waitFor(() -> tips.getText().toString().equals("未找到可投屏的设备"));
        assertTrue(ClingDeviceManager.getInstance().getDevices().isEmpty());
    }

    @Test
    public void castOptionsUseTheDefaultReceiver() {
        // The provider is built directly, with no cast session, so this checks only the options
        // object: the receiver id, relaunch when already running, and a media notification with at
        // least one action.
        CastOptions options = new CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication());
        assertEquals("CC1AD845", options.getReceiverApplicationId());
        assertTrue(options.getLaunchOptions().getRelaunchIfRunning());
        assertNotNull(options.getCastMediaOptions().getNotificationOptions());
        assertFalse(options.getCastMediaOptions().getNotificationOptions().getActions().isEmpty());
    }

    /** The renderer stand-in's own page (on the address the hosts file gives the LAN). */
    static String renderer(String method, String path) throws Exception {
        // Every request goes to one fixed host, so callers pass the path with its query string,
        // for example /dlna/power?on=0.
        HttpURLConnection c = (HttpURLConnection) new URL("http://ssdp.lan.example" + path).openConnection();
        c.setRequestMethod(method);
        // A POST with doOutput set and an empty, closed body sends no payload; getInputStream then
        // performs the request and throws on an HTTP error status.
        if (method.equals("POST")) {
            c.setDoOutput(true);
            c.getOutputStream().close();
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the renderer stand-in was told after its first {@code since} actions, oldest first. */
    static List<String> toldTheRenderer(int since) throws Exception {
        // The actions field is one comma-joined string, so for example "SetAVTransportURI u,Seek
        // t,Play" becomes three entries.
        String actions = new Gson().fromJson(renderer("GET", "/dlna/state"), JsonObject.class).get("actions").getAsString();
        // Splitting an empty string would give one empty entry, so an empty log is mapped to an
        // empty list instead.
        List<String> all = actions.isEmpty() ? new ArrayList<>() : Arrays.asList(actions.split(","));
        // subList throws if since is larger than the log, so callers pass a count read from the
        // same log earlier.
        return all.subList(since, all.size());
    }

    /**
     * Unlike BooleanSupplier, holds may throw a checked exception, which lets conditions make HTTP
     * calls to the renderer.
     */
    interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Polls for up to 10 s of wall time. Each round advances the paused main looper by 20 ms, so
     * posted and delayed UI work runs, then sleeps 50 ms so network threads can progress. An
     * interrupt ends the loop early and the test fails as a timeout.
     */
    static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.holds()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        fail("timed out");
    }
}
