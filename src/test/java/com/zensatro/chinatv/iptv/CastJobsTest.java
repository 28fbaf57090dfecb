package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.cast.framework.CastOptions;
import com.misadex.Callback;
import com.misadex.ClingDeviceManager;
import com.misadex.DlnaConnectionManager;
import com.misadex.RemoteItem;
import com.yanbo.lib_screen.entity.ClingDevice;
import com.yanbo.lib_screen.manager.ControlManager;
import com.zensatro.chinatv.iptv.cast.CastOptionsProvider;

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
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Casting over DLNA through the app's connection and device managers and the lib_screen/Cling
 * stand-ins, to the renderer stand-in beside the server stand-in (started by build.sh); and the
 * Cast options the manifest names.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CastJobsTest {
    static final String URL = "https://cdn.media.example/media/vod/101/10101/1/index.m3u8";

    @Before
    public void fresh() throws Exception {
        ClingDeviceManager.Instance = null;
        DlnaConnectionManager.instance = null;
        StartApp.Session.bindDeclaredServices();
        renderer("POST", "/dlna/power?on=1");
    }

    @After
    public void powerOn() throws Exception {
        renderer("POST", "/dlna/power?on=1");
    }

    @Test
    public void rendererIsFoundAndPlaysThenStopsThePlayingUrl() throws Exception {
        DlnaConnectionManager.getInstance().connect();
        waitFor(() -> !ClingDeviceManager.getInstance().getDevices().isEmpty());
        ClingDevice device = ClingDeviceManager.getInstance().getDevices().get(0);
        assertEquals("客厅电视 (stand-in)", device.getDevice().getDetails().getFriendlyName());
        ClingDeviceManager.getInstance().setCurrentDevice(device);

        RemoteItem item = new RemoteItem("山海之间", "101", "林晓", 107362668L, "6000", "1280x720", URL);
        DlnaConnectionManager.getInstance().setRemoteItem(item);
        AtomicReference<String> result = new AtomicReference<>();
        ControlManager.OooOOO().OooOOoo(item, callback(result));
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
        String state = renderer("GET", "/dlna/state");
        assertTrue(state, state.contains("\"uri\":\"" + URL + "\""));
        assertTrue(state, state.contains("\"state\":\"PLAYING\""));

        result.set(null);
        ControlManager.OooOOO().OooOo(callback(result));
        waitFor(() -> result.get() != null);
        assertEquals("ok", result.get());
        assertTrue(renderer("GET", "/dlna/state").contains("\"state\":\"STOPPED\""));
    }

    @Test
    public void noRendererOnTheNetworkFindsNoDevice() throws Exception {
        renderer("POST", "/dlna/power?on=0");
        DlnaConnectionManager.getInstance().connect();
        settle(2500);
        assertTrue(ClingDeviceManager.getInstance().getDevices().isEmpty());
        AtomicReference<String> result = new AtomicReference<>();
        ControlManager.OooOOO().OooOo(callback(result));
        waitFor(() -> result.get() != null);
        assertEquals("error -1 No renderer chosen", result.get());
    }

    @Test
    public void castOptionsUseTheDefaultReceiver() {
        CastOptions options = new CastOptionsProvider().getCastOptions(RuntimeEnvironment.getApplication());
        assertEquals("CC1AD845", options.getReceiverApplicationId());
        assertTrue(options.getLaunchOptions().getRelaunchIfRunning());
        assertNotNull(options.getCastMediaOptions().getNotificationOptions());
        assertFalse(options.getCastMediaOptions().getNotificationOptions().getActions().isEmpty());
    }

    static Callback callback(AtomicReference<String> result) {
        return new Callback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                result.set("error " + errorCode + " " + errorMsg);
            }

            @Override
            public void onSuccess() {
                result.set("ok");
            }
        };
    }

    /** The renderer stand-in's own page (on the address the hosts file gives the LAN). */
    static String renderer(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://ssdp.lan.example" + path).openConnection();
        c.setRequestMethod(method);
        if (method.equals("POST")) {
            c.setDoOutput(true);
            c.getOutputStream().close();
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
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
