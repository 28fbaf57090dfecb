/*
 * Robolectric tests that open LiveNewActivity through its own `launch()` intent and then poll with
 * `VipJobsTest.waitFor` until the player, the views or the server reach the expected state.
 * `open()` records every controller in the static `opened` list, and `signOut()` destroys them
 * after each test while resetting VIP, token and the click-debounce flag, because these statics
 * and singletons outlive a single test. `http()` calls server paths directly, both to prepare data
 * (importing an account's channels) and to confirm server-side results such as history and
 * favourites. The two static helpers build a playing channel and walk the programme guide, and
 * other tests reuse them.
 */
package com.zensatro.chinatv.iptv;

import static com.zensatro.chinatv.iptv.VipJobsTest.login;
import static com.zensatro.chinatv.iptv.VipJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppSettings;
import com.misadex.DebouncedClickListener;
import com.misadex.VipManager;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Live TV jobs on LiveNewActivity against the backend stand-in: the VIP gate, self-built
 * channels playing without VIP, favourites and history on the server, source fallback, programme
 * guide and catch-up. The paid side of the gate is reached only here, by the test setting VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {

    @Before
    public void clicksEnabled() {
        // A click's re-enabling post dies with the previous test's main looper queue.
        DebouncedClickListener.clickEnabled = true;
    }

    @After
    public void signOut() {
        // Closed pages stop their player and timers and leave the event bus.
        for (ActivityController<LiveNewActivity> c : opened) c.pause().stop().destroy();
        // Clearing the list keeps the next test from destroying the same controllers a second
        // time.
        opened.clear();
        DebouncedClickListener.clickEnabled = true;
        // VIP and the token live in singletons, so without this reset one test's membership or
        // login would leak into the next.
        VipManager.INSTANCE.setVip(false);
        AppSettings.getInstance().setToken("");
    }

    /**
     * Shared by the static helpers; only `open()` adds entries, and only `signOut()` empties the
     * list.
     */
    static final List<ActivityController<LiveNewActivity>> opened = new ArrayList<>();

    /** An account's imported self-built channel, playing (no membership needed). */
    static LiveNewActivity playingImportedChannel() throws Exception {
        // Importing source 518000 for the demo account makes channel 518000001 playable; the login
        // token goes in the request header.
        http("GET", "/user/v1/source/import/518000", login("demo@example.com", "demo12345"));
        LiveNewActivity a = open(518000001L);
        waitFor(() -> a.isPlaying);
        return a;
    }

    /**
     * Lets `LiveNewActivity.launch` build the real intent from a type-1 item with the channel id,
     * then takes that intent from the shadow application. The activity is therefore set up with
     * the same extras the app would pass.
     */
    static LiveNewActivity open(long channelId) {
        FavoriteVideoData item = new FavoriteVideoData();
        item.setId(channelId);
        item.setType(1);
        LiveNewActivity.launch(RuntimeEnvironment.getApplication(), channelId, item);
        // Takes the intent just started by `launch` off the shadow application's queue, so each
        // `open()` call uses its own intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<LiveNewActivity> c = Robolectric.buildActivity(LiveNewActivity.class, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Prefixes every path with the fixed host and sends the token as a "token" header. It returns
     * the whole body decoded as UTF-8. `getInputStream` throws on an error status, which is why
     * the polling callers catch exceptions and return false to keep waiting.
     */
    static String http(String method, String path, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://main.host.example" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", token);
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static String playerUrl(LiveNewActivity a) {
        // Maps a null source to "", so `contains` and `startsWith` checks never throw and "" means
        // the player was never given a URL.
        return a.player.sourceUrl == null ? "" : a.player.sourceUrl;
    }

    @Test
    public void guestOnACatalogueChannelGetsTheVipPrompt() throws Exception {
        LiveNewActivity a = open(1);
        // Both sources arrive, yet the gate is shown instead of playback.
        waitFor(() -> a.streamList.size() == 2 && a.notVipLayout.getVisibility() == View.VISIBLE);
        assertEquals("开通VIP，解锁全部直播频道", ((TextView) a.findViewById(R.id.tv_vip_desc)).getText().toString());
        assertFalse(a.isPlaying);
        // An empty URL proves no source reached the player.
        assertEquals("", playerUrl(a));
        a.findViewById(R.id.tv_open_vip).performClick();
        // Tapping the VIP button must start some activity; only its existence is checked.
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void accountPlaysImportedSelfBuiltChannelsWithoutVipAndKeepsHistory() throws Exception {
        String token = login("demo@example.com", "demo12345");
        http("GET", "/user/v1/source/import/518000", token);
        LiveNewActivity a = open(518000001L);
        waitFor(() -> a.isPlaying);
        assertEquals(View.GONE, a.notVipLayout.getVisibility());
        // The first imported channel maps to vod path 101, with the token carried as a query
        // parameter.
        assertTrue(playerUrl(a).startsWith("https://cdn.media.example/media/vod/101/10101/1/index.m3u8?token="));
        // Switching channel from the channel list reports the session to the live history.
        a.playChannel(518000002L);
        waitFor(() -> a.isPlaying && playerUrl(a).contains("/media/vod/104/"));
        // The history report is sent in the background, so the server list is polled until the
        // first channel appears in it.
        waitFor(() -> {
            try {
                return http("GET", "/user/v1/zhibo/record", token).contains("518000001");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void switchChannelByTheChannelListAndByTheStrip() throws Exception {
        String token = login("demo@example.com", "demo12345");
        http("GET", "/user/v1/source/import/518000", token);
        LiveNewActivity a = open(1);
        // Logged in but without VIP, catalogue channel 1 stays gated while the channel list is
        // still usable.
        waitFor(() -> a.currentCard != null && a.notVipLayout.getVisibility() == View.VISIBLE);
        // The list opens on the playing channel's group, the first one.
        a.findViewById(R.id.ll_change_channel).performClick();
        waitFor(() -> a.channelListDialog.channelAdapter != null && a.channelListDialog.channelAdapter.getItemCount() == 3);
        // Tab 3 holds the imported group, which has two channels, compared with three in the first
        // group.
        a.channelListDialog.tabLayout.getTabAt(3).select(); // the imported group
        assertEquals(2, a.channelListDialog.channelAdapter.getItemCount());
        // The recycler gets no children until it is laid out, so `getChildAt` would return null
        // without this step.
        VipJobsTest.layout(a.channelListDialog.channelRecycler);
        a.channelListDialog.channelRecycler.getChildAt(0).performClick();
        waitFor(() -> a.player.isPlaying() && playerUrl(a).contains("/media/vod/101/"));
        assertEquals(518000001L, a.channelId);

        VipJobsTest.layout(a.rvChannel);
        // Position 1 in the strip is the second imported channel, 518000002, which plays from vod
        // path 104.
        a.rvChannel.getChildAt(1).performClick();
        waitFor(() -> a.player.isPlaying() && playerUrl(a).contains("/media/vod/104/"));
        assertEquals(518000002L, a.channelId);
    }

    @Test
    public void fullScreenAndPlayPause() throws Exception {
        LiveNewActivity a = playingImportedChannel();
        a.findViewById(R.id.iv_switch_screen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(View.GONE, a.llBottomContent.getVisibility());
        // Each tap disables clicks until a posted re-enable runs, so waiting here keeps the next
        // tap from being dropped.
        waitFor(() -> DebouncedClickListener.clickEnabled);
        a.findViewById(R.id.iv_play_or_pause_full).performClick();
        // Pausing takes effect at once, but resuming is asynchronous, which is why the later check
        // waits instead of asserting directly.
        assertFalse(a.player.isPlaying());
        waitFor(() -> DebouncedClickListener.clickEnabled);
        a.findViewById(R.id.iv_play_or_pause_full).performClick();
        waitFor(() -> a.player.isPlaying());
        waitFor(() -> DebouncedClickListener.clickEnabled);
        a.findViewById(R.id.iv_back).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
        assertEquals(View.VISIBLE, a.llBottomContent.getVisibility());
    }

    @Test
    public void pictureSizeAndProblemReportOnAPlayingChannel() throws Exception {
        LiveNewActivity a = playingImportedChannel();
        a.toggleViewTypeDialog();
        waitFor(() -> a.viewTypeDialog.recyclerView != null && a.viewTypeDialog.recyclerView.getAdapter().getItemCount() == 3);
        VipJobsTest.layout(a.viewTypeDialog.recyclerView);
        a.viewTypeDialog.recyclerView.getChildAt(2).performClick();
        // The activity's view type must equal the type of the third entry in the dialog's list.
        assertEquals(a.viewTypeDialog.dataList.get(2).getType(), a.viewType);
        assertEquals("原始比例", ((TextView) a.findViewById(R.id.tv_view_type)).getText().toString());

        a.toggleFeedbackDialog();
        waitFor(() -> a.feedBackDialog.recyclerView != null && a.feedBackDialog.recyclerView.getAdapter().getItemCount() == 3);
        VipJobsTest.layout(a.feedBackDialog.recyclerView);
        a.feedBackDialog.recyclerView.getChildAt(1).performClick();
        // The toast appears only after the server answers the report, so it is polled rather than
        // asserted.
        waitFor(() -> "反馈成功，感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void favouriteAChannelOnTheServer() throws Exception {
        String token = login("friend@example.com", "friend12345");
        LiveNewActivity a = open(2);
        TextView label = a.findViewById(R.id.tv_collect);
        // Waiting for the un-favourited label makes the tap add a favourite instead of removing
        // one.
        waitFor(() -> a.currentCard != null && "收藏频道".equals(label.getText().toString()));
        a.findViewById(R.id.iv_collect).performClick();
        waitFor(() -> {
            try {
                return http("GET", "/user/v1/zhibo/collect/2", token).contains("\"isFavorite\":true");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void deadFirstSourceFallsToTheNextAndSourcesCanBePicked() throws Exception {
        VipManager.INSTANCE.setVip(true);
        LiveNewActivity a = open(3);
        // Channel 3's first source fails, so the player advances to index 1 and plays
        // `/media/live/3/1/`.
        waitFor(() -> a.streamIndex == 1);
        assertTrue(playerUrl(a).contains("/media/live/3/1/index.m3u8?token="));
        // The source dialog lists both sources; picking the first plays it again.
        a.toggleSourceDialog();
        waitFor(() -> a.sourceListDialog.streamList.size() == 2);
        // Selecting index 0 directly switches back to the first source and updates the definition
        // label.
        a.selectStream(0);
        assertEquals("高清", ((TextView) a.findViewById(R.id.tv_definition)).getText().toString());
        assertTrue(playerUrl(a).contains("/media/live/3/0/index.m3u8?token="));
    }

    /** Opens the programme guide, checks its day tabs, and taps yesterday's first programme. */
    static void tapYesterdaysFirstProgramme(LiveNewActivity a) throws Exception {
        // The guide is reached only on a time-shift channel.
        waitFor(() -> a.currentCard != null && a.currentCard.isTimeShift());
        // As after the app's start: no programme replayed yet (the statics outlive a test's app).
        LiveNewActivity.currentPlayDate = null;
        LiveNewActivity.currentProgramIndex = -1;
        a.findViewById(R.id.iv_program).performClick();
        // The guide is shown as a dialog fragment under this tag, and its view is read only after
        // it is attached.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("UserVipHintDueTimerDialog") != null);
        View root = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("UserVipHintDueTimerDialog")).getView();
        TabLayout tabs = root.findViewById(R.id.tb_layout);
        // Five day tabs, with today last at index 4, so the tab at index 3 is yesterday.
        assertEquals(5, tabs.getTabCount());
        assertEquals("今天", tabs.getTabAt(4).getText().toString());
        // Opened before any catch-up: today's tab, whose programmes the list shows.
        assertEquals(4, tabs.getSelectedTabPosition());
        tabs.getTabAt(3).select();
        RecyclerView rv = root.findViewById(R.id.rv_program);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        VipJobsTest.layout(rv);
        rv.getChildAt(0).performClick();
    }

    @Test
    public void programmeGuideByDayCatchUpOnTheTimeShiftUrlAndBackToLive() throws Exception {
        VipManager.INSTANCE.setVip(true);
        LiveNewActivity a = open(1);
        // The catch-up URL has to be known before a programme tap can build a replay address.
        waitFor(() -> a.timeShiftUrl.length() > 0);
        tapYesterdaysFirstProgramme(a);
        // Yesterday 00:00 in the guide's time zone (its days and the server's programmes are there).
        java.time.ZoneId guide = java.time.ZoneId.of("Asia/Shanghai");
        // The result is epoch seconds, not milliseconds, of the previous day's midnight in that
        // zone. Whatever the current time, it matches the start of the first programme the helper
        // taps.
        long start = java.time.LocalDate.now(guide).minusDays(1).atStartOfDay(guide).toEpochSecond();
        assertTrue(a.isReviewPlaying);
        // The replay address is the time-shift base, then the current token, then `abtimeshift`
        // set to the programme start in seconds.
        assertEquals("https://cdn.media.example/media/timeshift/1/index.m3u8?token=" + AppSettings.getInstance().getToken()
                + "&abtimeshift=" + start, playerUrl(a));

        // In full screen a catch-up shows 回到直播, which plays the live source again.
        a.findViewById(R.id.iv_switch_screen).performClick();
        // The back-to-live control shows only in full screen during a catch-up.
        assertEquals(View.VISIBLE, a.llBackLive.getVisibility());
        waitFor(() -> DebouncedClickListener.clickEnabled);
        a.llBackLive.performClick();
        waitFor(() -> playerUrl(a).contains("/media/live/1/0/index.m3u8?token="));
        assertFalse(a.isReviewPlaying);
        assertEquals(View.GONE, a.llBackLive.getVisibility());
    }

    @Test
    public void catchUpFromTheGuideKeepsTheVipGate() throws Exception {
        LiveNewActivity a = open(1);
        waitFor(() -> a.timeShiftUrl.length() > 0 && a.notVipLayout.getVisibility() == View.VISIBLE);
        tapYesterdaysFirstProgramme(a);
        // Without VIP, tapping a programme starts no replay and the player still has no URL.
        assertFalse(a.isReviewPlaying);
        assertEquals("", playerUrl(a));
    }
}
