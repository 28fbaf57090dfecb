package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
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

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.misadex.AppDataCache;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.time.Duration;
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

    private static Class<?> inBuild(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static View shown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Class<?> type) throws Exception {
        Activity activity = Robolectric.buildActivity((Class<Activity>) type).setup().get();
        HomeJobsTest.settle(1500);
        return activity;
    }

    /** The app's start (its launcher), then a tap on the film home's header view with that id. */
    private static Activity fromHome(int id) throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = open(Class.forName(launch.getComponent().getClassName()));
        HomeJobsTest.settle(1500);
        shown(home.getWindow().getDecorView(), id).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        @SuppressWarnings("unchecked")
        Activity opened = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        HomeJobsTest.settle(1500);
        return opened;
    }

    private static List<String> search(Activity activity, String keyword) throws Exception {
        EditText input = (EditText) shown(activity.getWindow().getDecorView(), R.id.et_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeJobsTest.settle(3000);
        List<String> out = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    @Test
    public void firstKeywordShowsItsResultsAndIsKeptInHistory() throws Exception {
        Class<?> searchActivity = inBuild("com.zensatro.chinatv.iptv.ui.activity.SearchActivity");
        assumeTrue("the search screen is not in the build yet", searchActivity != null);
        AppDataCache.setSearchHistory(new ArrayList<>());
        Activity activity = fromHome(R.id.search_input_view);
        assertEquals(searchActivity, activity.getClass());
        List<String> before = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), before);
        assertTrue(before.contains("热门搜索"));

        assertTrue(search(activity, "山海").contains("山海之间"));
        assertEquals("山海", AppDataCache.getSearchHistory().get(0));
        // A keyword that finds nothing shows the empty view, not the last keyword's results.
        List<String> none = search(activity, "查无此片");
        assertTrue(none.contains("没有找到相关内容") && !none.contains("山海之间"));
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndAtMostTen() throws Exception {
        Class<?> searchActivity = inBuild("com.zensatro.chinatv.iptv.ui.activity.SearchActivity");
        assumeTrue("the search screen is not in the build yet", searchActivity != null);
        AppDataCache.setSearchHistory(new ArrayList<>());
        Activity activity = open(searchActivity);
        for (int i = 1; i <= 11; i++) {
            search(activity, "k" + i);
        }
        search(activity, "k5");
        List<String> history = AppDataCache.getSearchHistory();
        assertEquals(10, history.size());
        assertEquals("k5", history.get(0));
        assertEquals("k11", history.get(1));
        // k1 fell off when k11 came; searching k5 again only moved it up.
        assertTrue(!history.contains("k1") && history.contains("k2"));
    }

    private static void scan(Activity scanner, String text) throws Exception {
        ScanCamera.show(scanner, text);
        HomeJobsTest.settle(800);
    }

    @Test
    public void tvSearchCodeOpensTheTvSearchAndUntaggedCodesAreRefused() throws Exception {
        Class<?> scanActivity = inBuild("com.zensatro.chinatv.iptv.ui.activity.ScanQrActivity");
        assumeTrue("the scanner is not in the build yet", scanActivity != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = fromHome(R.id.iv_home_scan);
        assertEquals(scanActivity, scanner.getClass());

        scan(scanner, "{\"type\":\"tv_search\",\"ip\":\"127.0.0.1\",\"port\":28766}");
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        HomeJobsTest.settle(700);
        scan(scanner, "{\"type\":\"tv_search\",\"ip\":\"127.0.0.1\",\"port\":" + tv.getAddress().getPort()
                + ",\"sessionId\":\"s-1\",\"jiliuTag\":\"jiliutag15160707\"}");
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TvSearchInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(tv.getAddress().getPort(), next.getIntExtra("extra_tv_port", 0));
        assertEquals("s-1", next.getStringExtra("extra_session_id"));

        // A tagged code naming a device is a TV's login request.
        scanner = open(scanActivity);
        String login = "{\"deviceId\":\"tv-9\",\"sessionId\":\"q-1\",\"jiliuTag\":\"jiliutag15160707\"}";
        scan(scanner, login);
        next = shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.zensatro.chinatv.iptv.ui.activity.OtherDeviceLoginActivity", next.getComponent().getClassName());
    }
}
