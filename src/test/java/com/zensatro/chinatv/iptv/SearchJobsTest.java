/*
 * Robolectric tests of the app's search flows. One part sends keywords to a TV whose HTTP server
 * answers at tv.lan.example:28766: the TV hands out QR codes with an ip, port and sessionId and
 * records the keywords it receives. Another part drives the in-app search screen, reached by
 * launching the app's home and touching its header. That part covers results, the saved history,
 * the hot list, paging and the QR scanner, and reads the backend's request log. Screens that may
 * not be built yet are looked up by name and skipped with assumeTrue. Waits for asynchronous work
 * go through HomeJobsTest.settle or idling the main looper.
 */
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
import com.zensatro.chinatv.iptv.ui.activity.TvSearchInputActivity;
import com.zensatro.chinatv.iptv.ui.activity.SearchActivity;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.ui.fragment.sub.SearchListFragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.misadex.AppDataCache;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Search jobs. The TV of "send a keyword to the TV" is a device: the TV stand-in beside the backend
 * stand-in (stubs/server) shows its search page's QR code (its address, port and a session) and
 * takes keywords for that session.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    /**
     * Reads the whole response body of a GET on the TV server as UTF-8 text; any connection or
     * HTTP failure propagates and fails the calling test.
     */
    private static String tv(String path) throws Exception {
        try (InputStream in = new URL("http://tv.lan.example:28766" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The QR code of the TV's search page, opened anew (the code it showed before expires). */
    private static JSONObject tvQr() throws Exception {
        // Each call asks the TV for a fresh code, and the tests count on this to expire the
        // session of a code fetched earlier.
        return new JSONObject(tv("/tv/qr"));
    }

    private static JSONArray tvKeywords() throws Exception {
        // The keywords are read in arrival order, so the most recently sent one is the last
        // element of the array.
        return new JSONObject(tv("/tv/state")).getJSONArray("keywords");
    }

    private TvSearchInputActivity openTvSearch(JSONObject qr) throws Exception {
        // The scanner opens this screen with the TV's address from the code.
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        // Going through the screen's own start helper builds the intent extras exactly as the
        // scanner would, and the test then replays that recorded intent.
        TvSearchInputActivity.start(scanner, qr.getString("ip"), qr.getInt("port"), qr.getString("sessionId"));
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        ActivityController<TvSearchInputActivity> controller = Robolectric.buildActivity(TvSearchInputActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Polls the activity's sending flag every 20 ms for up to 10 s, idling the main looper each
     * time so replies posted from the network thread are handled. The wait ends quietly at the
     * deadline, and the assertions that follow decide the outcome.
     */
    private void send(TvSearchInputActivity activity, String keyword) throws Exception {
        ((EditText) activity.findViewById(R.id.edt_keyword)).setText(keyword);
        activity.findViewById(R.id.btn_send).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (activity.sending && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final idle runs whatever was posted as sending cleared, such as the toast and the
        // clearing of the field.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keywordIsSentToTheTvOfTheScannedCode() throws Exception {
        JSONObject qr = tvQr();
        TvSearchInputActivity activity = openTvSearch(qr);
        assertTrue(((TextView) activity.findViewById(R.id.tv_tv_target)).getText().toString()
                .contains(qr.getString("ip")));

        // The keyword is padded with spaces on both sides, so the TV receiving exactly the trimmed
        // text shows that input is trimmed before sending.
        send(activity, "  山海  ");
        JSONArray keywords = tvKeywords();
        assertEquals("山海", keywords.getString(keywords.length() - 1));
        assertEquals("已发送到电视", ShadowToast.getTextOfLatestToast());
        // After a successful send the field is emptied and the send button is enabled again.
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_keyword)).getText().toString());
        assertTrue(((Button) activity.findViewById(R.id.btn_send)).isEnabled());
    }

    @Test
    public void emptyKeywordIsRefusedAndAnExpiredSessionIsReported() throws Exception {
        TvSearchInputActivity activity = openTvSearch(tvQr());
        // Fetching another code expires the session the screen was opened with.
        tvQr();
        // The count is taken after the expiry, so an unchanged length later proves the refused
        // keyword never reached the TV.
        int before = tvKeywords().length();

        // A keyword made only of spaces is refused locally with a prompt toast.
        send(activity, "   ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        send(activity, "海");
        assertEquals(before, tvKeywords().length());
        assertEquals("二维码已过期，请回到电视搜索页重新扫码", ShadowToast.getTextOfLatestToast());
        // The keyword stays so it can be sent again after a new scan.
        assertEquals("海", ((EditText) activity.findViewById(R.id.edt_keyword)).getText().toString());
    }

    /**
     * Returns null instead of throwing, so tests can skip through assumeTrue rather than fail when
     * a screen is missing from the build.
     */
    private static Class<?> inBuild(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Depth-first search over visible views only: an unshown parent hides its whole subtree.
     * Children are scanned from last to first, so when several views share the id, the one drawn
     * on top wins. Returns null when none matches.
     */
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

    /**
     * Collects the text of every visible TextView, including subclasses such as buttons and edit
     * fields, in first-to-last child order.
     */
    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Class<?> type) throws Exception {
        // setup takes the activity through create, start and resume, and the settle gives its
        // asynchronous loading time to finish.
        Activity activity = Robolectric.buildActivity((Class<Activity>) type).setup().get();
        HomeJobsTest.settle(1500);
        return activity;
    }

    /** The app's start (its launcher), then a finger's touch (down, then up) on the film home's header view with that id. */
    private static Activity fromHome(int id) throws Exception {
        // The launcher intent's component names the home activity, so the test starts wherever the
        // app really starts.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity home = open(Class.forName(launch.getComponent().getClassName()));
        HomeJobsTest.settle(1500);
        StartApp.Session.finger(shown(home.getWindow().getDecorView(), id), 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Started activities are recorded on the application's shadow, and the one read here is
        // the touch's result.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        // One touch opens one screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        @SuppressWarnings("unchecked")
        Activity opened = Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        HomeJobsTest.settle(1500);
        return opened;
    }

    /** The searches the server stand-in has answered, from its log. */
    private static long searchRequests() throws Exception {
        // Counts the search POST lines in the backend's log, read by a path relative to the
        // working directory. The log accumulates across tests, so callers only compare
        // differences.
        return java.nio.file.Files.readAllLines(java.nio.file.Path.of("stubs/server/target/server.log")).stream()
                .filter(l -> l.startsWith("POST main.host.example/mobile/search ")).count();
    }

    private static List<String> search(Activity activity, String keyword) throws Exception {
        EditText input = (EditText) shown(activity.getWindow().getDecorView(), R.id.et_input);
        input.setText(keyword);
        // Firing the editor action with IME_ACTION_SEARCH does what the keyboard's search key
        // does; the 3 s settle lets results arrive before the visible texts are gathered.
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
        // The history is cleared first so that the searched keyword must appear at index 0.
        AppDataCache.setSearchHistory(new ArrayList<>());
        Activity activity = fromHome(R.id.search_input_view);
        assertEquals(searchActivity, activity.getClass());
        List<String> before = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), before);
        assertTrue(before.contains("热门搜索"));

        long before0 = searchRequests();
        assertTrue(search(activity, "山海").contains("山海之间"));
        assertEquals("山海", AppDataCache.getSearchHistory().get(0));
        // This is the number of backend requests made by a single keyboard search. For example,
        // with 1 here, the next search must add exactly 1 more.
        long first = searchRequests() - before0;
        // A keyword that finds nothing shows the empty view, not the last keyword's results.
        List<String> none = search(activity, "查无此片");
        assertTrue(none.contains("没有找到相关内容") && !none.contains("山海之间"));
        // The keyboard's search runs the search once: the next keyword asks the server as often as the first.
        assertEquals(first, searchRequests() - before0 - first);
    }

    @Test
    public void historyIsNewestFirstWithoutRepeatsAndAtMostTen() throws Exception {
        Class<?> searchActivity = inBuild("com.zensatro.chinatv.iptv.ui.activity.SearchActivity");
        assumeTrue("the search screen is not in the build yet", searchActivity != null);
        // Emptying the history makes the expected list below fully determined.
        AppDataCache.setSearchHistory(new ArrayList<>());
        Activity activity = open(searchActivity);
        // Eleven distinct keywords against a cap of ten leave k11 down to k2, newest first.
        for (int i = 1; i <= 11; i++) {
            search(activity, "k" + i);
        }
        // Repeating k5 moves it to the front without adding a copy, so the size stays 10 and k11
        // becomes second.
        search(activity, "k5");
        List<String> history = AppDataCache.getSearchHistory();
        assertEquals(10, history.size());
        assertEquals("k5", history.get(0));
        assertEquals("k11", history.get(1));
        // k1 fell off when k11 came; searching k5 again only moved it up.
        assertTrue(!history.contains("k1") && history.contains("k2"));
    }

    @Test
    public void aHotItemOpensItsTitleAndAChannelFoundOpensItsChannel() throws Exception {
        SearchActivity activity = (SearchActivity) fromHome(R.id.search_input_view);
        RecyclerView hot = activity.historyFragment.rvHotSearch;
        // The server's hot list, nine to a page.
        assertEquals(9, hot.getAdapter().getItemCount());
        List<String> row = new ArrayList<>();
        texts(hot.findViewHolderForAdapterPosition(0).itemView, row);
        assertTrue(row.toString(), row.contains("山海之间"));
        hot.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VodActivity.class.getName(), next.getComponent().getClassName());
        // The title id travels inside the KEY_PAGE_PARAMS bundle under KEY_VIDEO_ID; 101 is the id
        // the backend gives this hot title.
        assertEquals(101L, next.getBundleExtra("KEY_PAGE_PARAMS").getLong("KEY_VIDEO_ID"));

        search(activity, "湖南");
        RecyclerView found = activity.resultFragment.allFragment.rvList;
        // The first result of the channel search opens the live screen with channel id 12.
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12L, next.getBundleExtra("KEY_PAGE_PARAMS").getLong("KEY_VIDEO_ID"));
    }

    /** A finger on the list drags it up by most of its height, in small steps, and lifts (as the start command's drag). */
    private static void dragUp(View list) throws Exception {
        // The negative vertical distance drags upward by 80% of the list's height, in 20 steps.
        StartApp.Session.finger(list, 0, -list.getHeight() * 0.8f, 20);
        HomeJobsTest.settle(1500);
    }

    @Test
    public void draggingPastTheEndOfTheResultsLoadsTheNextPage() throws Exception {
        SearchActivity activity = (SearchActivity) open(SearchActivity.class);
        // The first search creates the result fragment, so its page size can be changed before the
        // search is repeated.
        search(activity, "导");
        SearchListFragment all = activity.resultFragment.allFragment;
        // The ten titles (every director is a 导) come four to a page here, as twenty do in the app.
        all.pageSize = 4;
        search(activity, "导");
        assertEquals(4, all.adapter.getData().size());
        // The first drag brings the list to its end, the next pulls past it.
        for (int i = 0; i < 3 && all.page == 1; i++) dragUp(all.rvList);
        assertEquals(2, all.page);
        assertEquals(8, all.adapter.getData().size());
        // Index 4 is the first item appended from page 2.
        assertEquals("大江东去", all.adapter.getItem(4).getName());
    }

    private static void scan(Activity scanner, String text) throws Exception {
        // The code is decoded by the screen's own decoder and delivered as a decode-success
        // message, then the settle lets the screen act on it.
        ScanCamera.show(scanner, text);
        HomeJobsTest.settle(800);
    }

    @Test
    public void tvSearchCodeOpensTheTvSearchAndUntaggedCodesAreRefused() throws Exception {
        Class<?> scanActivity = inBuild("com.zensatro.chinatv.iptv.ui.activity.ScanQrActivity");
        assumeTrue("the scanner is not in the build yet", scanActivity != null);
        // Granting the camera permission up front lets the scanner screen open straight to
        // scanning.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity scanner = fromHome(R.id.iv_home_scan);
        assertEquals(scanActivity, scanner.getClass());

        // This code has a type, ip and port but no sessionId, and it must be refused with a toast
        // and no screen started.
        scan(scanner, "{\"type\":\"tv_search\",\"ip\":\"127.0.0.1\",\"port\":28766}");
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        HomeJobsTest.settle(700);
        JSONObject qr = tvQr();
        scan(scanner, qr.toString());
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TvSearchInputActivity.class.getName(), next.getComponent().getClassName());
        // The scanned port and session reach the TV search screen as the extra_tv_port and
        // extra_session_id extras.
        assertEquals(qr.getInt("port"), next.getIntExtra("extra_tv_port", 0));
        assertEquals(qr.getString("sessionId"), next.getStringExtra("extra_session_id"));

        // A tagged code naming a device is a TV's login request.
        scanner = open(scanActivity);
        String login = "{\"deviceId\":\"tv-9\",\"sessionId\":\"q-1\",\"jiliuTag\":\"jiliutag15160707\"}";
        scan(scanner, login);
        next = shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.zensatro.chinatv.iptv.ui.activity.OtherDeviceLoginActivity", next.getComponent().getClassName());
    }
}
