/*
 * Exercises the app's downloader both through the UI and directly. The tests cover the membership
 * gate on the download button; a member's queue, pause, resume, finish, listing, offline play and
 * delete; a failing URL; one-at-a-time queuing; a whole-file download; and the HLS playlist
 * parser. All tasks go through the shared FileTransferManager singleton, and after each test every
 * task left in its queue is deleted and the membership flag is cleared. The static helpers open
 * title pages, take the next started intent, find the top dialog, toggle the network and pump the
 * paused main looper; CastJobsTest and ChromecastJobTest reuse them.
 */
package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jeffmony.downloader.model.VideoTaskItem;
import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppSettings;
import com.misadex.DebouncedClickListener;
import com.misadex.FileExtensions;
import com.misadex.FileTransferManager;
import com.misadex.HlsSegment;
import com.misadex.M3u8Parser;
import com.misadex.M3u8Playlist;
import com.misadex.NetworkUtils;
import com.misadex.VipManager;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.ui.activity.DownloadActivity;
import com.zensatro.chinatv.iptv.ui.activity.DownloadDetailsActivity;
import com.zensatro.chinatv.iptv.vip.ui.VipActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Downloads from a title's page (VodActivity's download button, the episode sheet), the downloads
 * pages and offline play, through the app's downloader against the server stand-in's media (started
 * by build.sh); then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadJobsTest {
    /**
     * The base URL that every media URL in these tests extends, for example
     * 101/10101/1/index.m3u8.
     */
    static final String MEDIA = "https://cdn.media.example/media/vod/";
    /**
     * This is the same singleton the app's pages use, so listener counts and queue contents
     * include tasks the UI created.
     */
    final FileTransferManager downloader = FileTransferManager.getInstance();

    /** A test that ended before the main looper ran leaves the click debounce shut: open it. */
    @Before
    public void clicksOpen() {
        DebouncedClickListener.clickEnabled = true;
    }

    @After
    public void forget() {
        VipManager.INSTANCE.clearVipInfo();
        // The queue is copied first, so the loop does not iterate a list that deleteTask may
        // change.
        for (VideoTaskItem item : new ArrayList<>(downloader.queue.getTasks())) {
            downloader.deleteTask(item, true);
        }
        // Pumping the looper lets the deletions' callbacks run before the next test starts.
        settle();
    }

    // ---- the jobs ----

    @Test
    public void aNonMemberGetsTheMembershipPrompt() throws Exception {
        // This logged-in account is not a member, so the click opens no sheet and starts
        // VipActivity instead.
        MeJobsTest.login("demo@example.com", "demo12345");
        VodActivity vod = openTitle(107);
        vod.findViewById(R.id.ll_download).performClick();
        settle();
        assertNull(topDialog());
        assertEquals(VipActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aMemberDownloadsAnEpisodeManagesItAndPlaysItOffline() throws Exception {
        // This test's own member (no session, so no user info from the server overrides it).
        AppSettings.getInstance().setToken("");
        VipManager.INSTANCE.setVip(true);
        // Storage permissions are granted up front so the downloader can write without a runtime
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<VodActivity> page = titlePage(107);
        VodActivity vod = page.get();
        vod.findViewById(R.id.ll_download).performClick();
        settle();
        Dialog sheet = topDialog();
        RecyclerView episodes = sheet.findViewById(R.id.rv_episode);
        // Title 107 has two episodes, so the sheet lists two rows.
        assertEquals(2, episodes.getAdapter().getItemCount());

        // tap: queued; tap again: paused (the ring); again: resumed, then done (the tick)
        episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
        episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The task is taken from the page's queue so that its state can be polled after the taps
        // on the UI.
        VideoTaskItem item = vod.downloadQueue.get(0);
        assertTrue(item.isInterruptTask());
        settle();
        assertEquals(View.VISIBLE, episodes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pb_download).getVisibility());
        episodes.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Resuming and finishing run on download threads, so completion is polled rather than
        // asserted at once.
        waitFor(() -> item.isCompleted());
        assertEquals(100f, item.getPercent(), 0.01);
        settle();
        assertEquals(View.VISIBLE, episodes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_download_finish).getVisibility());
        // The folder is captured now because the delete at the end must remove it together with
        // the files.
        File folder = new File(item.getFilePath()).getParentFile();
        assertTrue(new File(item.getFilePath()).exists());

        // the downloads page groups it under the show; its details list the episode
        sheet.findViewById(R.id.ll_download_list).performClick();
        // The sheet's list button started DownloadActivity, and that intent is read with next()
        // once the title page is gone.
        page.pause().stop().destroy();
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class, next()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小小厨神", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        row.performClick();
        // The listener total before the details page registers; it is compared again after that
        // page is destroyed.
        int listening = downloader.listeners.size() + downloader.batchListeners.size();
        ActivityController<DownloadDetailsActivity> detailsPage = Robolectric.buildActivity(DownloadDetailsActivity.class, next()).setup();
        DownloadDetailsActivity details = detailsPage.get();
        settle();
        RecyclerView tasks = details.findViewById(R.id.rv_list);
        tasks.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a finished episode starts a play intent, which is used below to open VodActivity
        // offline twice.
        Intent play = next();
        // leaving the details page, the downloader no longer reports to it
        detailsPage.pause().stop().destroy();
        assertEquals(listening, downloader.listeners.size() + downloader.batchListeners.size());

        // offline, the title page plays the downloaded file
        offline(true);
        // offline(true) changed connectivity for the whole app, so the finally block restores it
        // even if an assertion fails.
        try {
            VodActivity offlineVod = Robolectric.buildActivity(VodActivity.class, play).setup().get();
            settle();
            assertEquals(item.getFilePath(), offlineVod.player.originUrl);
            assertEquals(item.getTitle(), ((TextView) offlineVod.findViewById(R.id.tv_name)).getText().toString());

            // once the file is gone the page says so and closes
            assertTrue(new File(item.getFilePath()).delete());
            // The same intent, but the file is now missing, so the page shows its toast and
            // finishes during setup.
            VodActivity gone = Robolectric.buildActivity(VodActivity.class, play).setup().get();
            assertEquals("文件不存在", ShadowToast.getTextOfLatestToast());
            assertTrue(gone.isFinishing());
        } finally {
            offline(false);
        }

        // edit, pick the show, delete: its files go and the page is empty
        list.findViewById(R.id.tv_edit).performClick();
        settle();
        // In edit mode this tap selects the show rather than opening it, and the delete button
        // then removes the selection.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> list.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        // The folder was captured before the delete, so its absence shows that the episode's
        // directory went too.
        assertFalse(folder.exists());
    }

    @Test
    public void deadUrlFailsWithTheErrorState() {
        // Episode 99999 is not on the server, so the download cannot succeed.
        VideoTaskItem item = episode(MEDIA + "101/99999/1/index.m3u8", 9);
        downloader.startTask(item);
        // The test treats state 6 as the error state, in which the task is also flagged
        // interrupted and not completed.
        waitFor(() -> item.getTaskState() == 6);
        assertTrue(item.isInterruptTask());
        assertFalse(item.isCompleted());
    }

    // ---- rules ----

    @Test
    public void oneTaskRunsAtATimeTheOthersWaitInOrder() {
        VideoTaskItem first = episode(MEDIA + "101/10101/1/index.m3u8", 1);
        VideoTaskItem second = episode(MEDIA + "101/10102/1/index.m3u8", 2);
        downloader.startTask(first);
        downloader.startTask(second);
        // Straight after both starts, the first task is running (1) and the second waits (-1),
        // because only one task runs at a time.
        assertEquals(1, first.getTaskState());
        assertEquals(-1, second.getTaskState());
        // Both must reach 5, and the second must have its own file path.
        waitFor(() -> first.getTaskState() == 5 && second.getTaskState() == 5);
        assertFalse(first.getFilePath().equals(second.getFilePath()));
        // the local playlist lists the segments, each a file beside it, and the sizes add up
        File playlist = new File(first.getFilePath());
        long total = 0;
        // The playlist has three segments, as the parser test shows, saved as video_0.ts to
        // video_2.ts beside the local playlist; their sizes must add up to the reported download
        // size.
        for (int i = 0; i < 3; i++) {
            total += new File(playlist.getParentFile(), "video_" + i + ".ts").length();
        }
        assertEquals(total, first.getDownloadSize());
        assertEquals(3, first.getCurTs());
    }

    @Test
    public void fileDownloadsWhole() throws Exception {
        VideoTaskItem item = episode(MEDIA + "102/10201/2/video.mp4", 1);
        downloader.startTask(item);
        waitFor(() -> item.getTaskState() == 5);
        File file = new File(item.getFilePath());
        assertEquals(item.getTotalSize(), file.length());
        // Bytes 4 to 7 of an MP4 hold the box type "ftyp", so this checks that the saved file
        // begins as an MP4.
        assertEquals("ftyp", new String(Files.readAllBytes(file.toPath()), 4, 4, "US-ASCII"));
    }

    @Test
    public void playlistSegmentsAreListedAndResolvedAgainstThePlaylist() throws Exception {
        // Segment URIs resolve against the playlist's directory without its query string, so
        // seg2.ts becomes MEDIA + "101/10101/1/seg2.ts" even though the playlist URL carries
        // ?token=t.
        M3u8Playlist playlist = M3u8Parser.parseRemoteM3u8(MEDIA + "101/10101/1/index.m3u8?token=t", null, 0);
        assertTrue(playlist.isVod());
        List<HlsSegment> segments = playlist.getSegments();
        assertEquals(3, segments.size());
        assertEquals(MEDIA + "101/10101/1/seg2.ts", segments.get(2).getUri());
        assertEquals(2.0f, segments.get(0).getDuration(), 0.001);
        // Local names follow the segment's index, so segment 1 is saved as video_1.ts.
        assertEquals("video_1.ts", segments.get(1).getLocalFileName());
        // A root-relative path takes the playlist's scheme and host, while a protocol-relative one
        // keeps the scheme but switches to its own host.
        assertEquals("https://cdn.example/a/b/x.ts", M3u8Parser.resolveUrl("https://cdn.example/a/b/i.m3u8", "/a/b/x.ts"));
        assertEquals("https://other.example/x.ts", M3u8Parser.resolveUrl("https://cdn.example/i.m3u8", "//other.example/x.ts"));
        // Different URLs must give different save names, so two tasks keep separate save
        // locations.
        assertFalse(FileExtensions.computeSaveName("u").equals(FileExtensions.computeSaveName("v")));
    }

    // ---- helpers ----

    /** Opens a title's page as the home screen does, and waits for its info. */
    static VodActivity openTitle(long id) {
        return titlePage(id).get();
    }

    /**
     * VodActivity.launch only starts an intent, and next() takes it so that Robolectric builds the
     * page from the same extras. The wait, up to 20 s, ends once the title info and a non-empty
     * episode list have loaded.
     */
    static ActivityController<VodActivity> titlePage(long id) {
        VodActivity.launch(RuntimeEnvironment.getApplication(), id, new FavoriteVideoData(), "首页", "推荐");
        ActivityController<VodActivity> page = Robolectric.buildActivity(VodActivity.class, next()).setup();
        waitFor(() -> page.get().vodInfo != null && !page.get().episodes.isEmpty());
        return page;
    }

    static Intent next() {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // activity, and a start that never happened fails here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /**
     * Scans the shown dialogs newest first and skips dismissed ones, so it returns the most recent
     * dialog still showing, or null if there is none.
     */
    static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    /** The phone losing (or getting back) its network, as the app's network state sees it. */
    static void offline(boolean off) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved only when going offline, so offline(false) restores
        // whatever the last offline(true) saved.
        if (off) online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(off ? null : online);
        NetworkUtils.refreshNetwork();
    }

    static NetworkInfo online;

    static VideoTaskItem episode(String url, int number) {
        // Builds a task for show 101, episode number, with the current time; the title text
        // contains the episode number.
        return new VideoTaskItem(url, "https://cdn.media.example/img/vod/101.png?w=270&h=380", "山海之间 第" + number + "集", "山海之间", 101, number, "电视剧",
                System.currentTimeMillis());
    }

    static void settle() {
        // A condition that never holds turns waitFor into 300 ms of looper pumping, and its false
        // result is ignored.
        waitFor(() -> false, 300);
    }

    static void waitFor(BooleanSupplier condition) {
        // Allows up to 20 s, and a condition that is still false after the final re-check fails
        // the test.
        if (!waitFor(condition, 20000)) fail("timed out");
    }

    /**
     * Each round advances the paused main looper by 20 ms and sleeps 20 ms of wall time. After the
     * deadline or an interrupt, the looper is idled once more and the condition checked again, so
     * a change made by that last idle still counts as success.
     */
    static boolean waitFor(BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }
}
