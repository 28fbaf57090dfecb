package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.metaldatabank.iccrelog.dnt.R;
import com.sun.net.httpserver.HttpServer;
import com.zensatro.chinatv.iptv.ui.activity.TvSearchInputActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Search jobs. The TV of "send a keyword to the TV" is a device: here a small HTTP server on this
 * machine stands in for it, answering as a TV's search page does (code 0 for its current QR session,
 * 409 once that session has expired).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {
    private HttpServer tv;
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private volatile String tvSession = "s-1";

    @Before
    public void startTv() throws Exception {
        tv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tv.createContext("/tv/search", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                in.transferTo(buf);
                JSONObject body = new JSONObject(buf.toString(StandardCharsets.UTF_8));
                received.add(body);
                boolean current = tvSession.equals(body.optString("sessionId"));
                byte[] reply = (current ? "{\"code\":0}" : "{\"code\":409,\"msg\":\"expired\"}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(current ? 200 : 409, reply.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply);
                }
            } catch (Exception e) {
                exchange.sendResponseHeaders(500, -1);
            }
            exchange.close();
        });
        tv.start();
    }

    @After
    public void stopTv() {
        tv.stop(0);
    }

    private TvSearchInputActivity openTvSearch(String session) {
        // The scanner opens this screen with the TV's address from the code.
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        TvSearchInputActivity.start(scanner, "127.0.0.1", tv.getAddress().getPort(), session);
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        ActivityController<TvSearchInputActivity> controller = Robolectric.buildActivity(TvSearchInputActivity.class, intent);
        return controller.setup().get();
    }

    private void send(TvSearchInputActivity activity, String keyword) throws Exception {
        ((EditText) activity.findViewById(R.id.edt_keyword)).setText(keyword);
        activity.findViewById(R.id.btn_send).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (activity.sending && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keywordIsSentToTheTvOfTheScannedCode() throws Exception {
        TvSearchInputActivity activity = openTvSearch("s-1");
        assertTrue(((TextView) activity.findViewById(R.id.tv_tv_target)).getText().toString()
                .contains("127.0.0.1"));

        send(activity, "  山海  ");
        assertEquals(1, received.size());
        assertEquals("山海", received.get(0).getString("keyword"));
        assertEquals("s-1", received.get(0).getString("sessionId"));
        assertEquals("已发送到电视", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_keyword)).getText().toString());
        assertTrue(((Button) activity.findViewById(R.id.btn_send)).isEnabled());
    }

    @Test
    public void emptyKeywordIsRefusedAndAnExpiredSessionIsReported() throws Exception {
        TvSearchInputActivity activity = openTvSearch("old-session");

        send(activity, "   ");
        assertEquals(0, received.size());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        send(activity, "海");
        assertEquals(1, received.size());
        assertEquals("二维码已过期，请回到电视搜索页重新扫码", ShadowToast.getTextOfLatestToast());
        // The keyword stays so it can be sent again after a new scan.
        assertEquals("海", ((EditText) activity.findViewById(R.id.edt_keyword)).getText().toString());
    }
}
