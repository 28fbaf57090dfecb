package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jeffmony.downloader.model.VideoTaskItem;
import com.misadex.DownloadListener;
import com.misadex.FileExtensions;
import com.misadex.FileTransferManager;
import com.misadex.HlsSegment;
import com.misadex.M3u8Parser;
import com.misadex.M3u8Playlist;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Downloads through the app's downloader (FileTransferManager, as TelneRiaApp sets it up) from the
 * server stand-in's media (started by build.sh): an episode's HLS segments, a whole MP4, a dead url;
 * then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadJobsTest {
    static final String MEDIA = "https://cdn.media.example/media/vod/";
    final FileTransferManager downloader = FileTransferManager.getInstance();
    final List<String> events = new ArrayList<>();
    final DownloadListener recorder = new DownloadListener() {
        public void onDownloadDefault(VideoTaskItem item) { events.add("default"); }
        public void onDownloadPending(VideoTaskItem item) { events.add("pending"); }
        public void onDownloadPrepare(VideoTaskItem item) { events.add("prepare"); }
        public void onDownloadStart(VideoTaskItem item) { events.add("start"); }
        public void onDownloadProgress(VideoTaskItem item) { events.add("progress"); }
        public void onDownloadPause(VideoTaskItem item) { events.add("pause"); }
        public void onDownloadError(VideoTaskItem item) { events.add("error"); }
        public void onDownloadSuccess(VideoTaskItem item) { events.add("success"); }
    };

    @Before
    public void listen() {
        downloader.addListener(recorder);
    }

    @After
    public void forget() {
        downloader.listeners.remove(recorder);
        for (VideoTaskItem item : new ArrayList<>(downloader.queue.getTasks())) {
            downloader.deleteTask(item, true);
        }
        settle();
    }

    // ---- the job: an episode is queued, paused, resumed, downloaded, listed, played from its file, deleted ----

    @Test
    public void episodeDownloadsPausesResumesCompletesAndIsDeleted() throws Exception {
        VideoTaskItem item = episode(MEDIA + "101/10101/1/index.m3u8", 1);
        downloader.startTask(item);
        downloader.pauseTask(item.getUrl());
        assertEquals(7, item.getTaskState());
        assertTrue(item.isInterruptTask());

        downloader.resumeTask(item.getUrl());
        waitFor(() -> item.getTaskState() == 5);
        settle();
        assertTrue(item.isCompleted());
        assertEquals(3, item.getTotalTs());
        assertEquals(3, item.getCurTs());
        assertEquals(100f, item.getPercent(), 0.01);
        assertTrue(events.containsAll(List.of("pending", "pause", "prepare", "start", "progress", "success")));

        // the local playlist lists the three segments, each a file beside it
        File playlist = new File(item.getFilePath());
        assertEquals("local.m3u8", playlist.getName());
        String text = new String(Files.readAllBytes(playlist.toPath()), "UTF-8");
        long total = 0;
        for (int i = 0; i < 3; i++) {
            File segment = new File(playlist.getParentFile(), "video_" + i + ".ts");
            assertTrue(text.contains(segment.getName()));
            assertTrue(segment.length() > 0);
            total += segment.length();
        }
        assertEquals(total, item.getDownloadSize());
        assertTrue(text.endsWith("#EXT-X-ENDLIST\n"));

        // the stored row comes back done, as the downloads page lists it
        List<VideoTaskItem> stored = fetch();
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).isCompleted());
        assertEquals("山海之间", stored.get(0).getGroupName());

        downloader.deleteTask(item, true);
        settle();
        assertFalse(playlist.getParentFile().exists());
        assertEquals(0, item.getTaskState());
        assertTrue(fetch().isEmpty());
    }

    @Test
    public void fileDownloadsWhole() throws Exception {
        VideoTaskItem item = episode(MEDIA + "102/10201/2/video.mp4", 1);
        downloader.startTask(item);
        waitFor(() -> item.getTaskState() == 5);
        File file = new File(item.getFilePath());
        assertTrue(file.getName().endsWith(".video"));
        assertTrue(item.getTotalSize() > 0);
        assertEquals(item.getTotalSize(), file.length());
        byte[] head = new byte[8];
        System.arraycopy(Files.readAllBytes(file.toPath()), 0, head, 0, 8);
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
    }

    @Test
    public void deadUrlFailsWithTheErrorState() {
        VideoTaskItem item = episode(MEDIA + "101/99999/1/index.m3u8", 9);
        downloader.startTask(item);
        waitFor(() -> item.getTaskState() == 6);
        settle();
        assertTrue(item.isInterruptTask());
        assertFalse(item.isCompleted());
        assertTrue(events.contains("error"));
    }

    // ---- rules ----

    @Test
    public void oneTaskRunsAtATimeTheOthersWaitInOrder() {
        VideoTaskItem first = episode(MEDIA + "101/10101/1/index.m3u8", 1);
        VideoTaskItem second = episode(MEDIA + "101/10102/1/index.m3u8", 2);
        downloader.startTask(first);
        downloader.startTask(second);
        assertEquals(1, first.getTaskState());
        assertEquals(-1, second.getTaskState());
        waitFor(() -> first.getTaskState() == 5 && second.getTaskState() == 5);
        assertFalse(first.getFilePath().equals(second.getFilePath()));
    }

    @Test
    public void playlistSegmentsAreListedAndResolvedAgainstThePlaylist() throws Exception {
        M3u8Playlist playlist = M3u8Parser.parseRemoteM3u8(MEDIA + "101/10101/1/index.m3u8?token=t", null, 0);
        assertTrue(playlist.isVod());
        List<HlsSegment> segments = playlist.getSegments();
        assertEquals(3, segments.size());
        assertEquals(MEDIA + "101/10101/1/seg2.ts", segments.get(2).getUri());
        assertEquals(2.0f, segments.get(0).getDuration(), 0.001);
        assertEquals("video_1.ts", segments.get(1).getLocalFileName());
        assertEquals("https://cdn.example/a/b/x.ts", M3u8Parser.resolveUrl("https://cdn.example/a/b/i.m3u8", "x.ts"));
        assertEquals("https://cdn.example/a/b/x.ts", M3u8Parser.resolveUrl("https://cdn.example/a/b/i.m3u8", "/a/b/x.ts"));
        assertEquals("https://other.example/x.ts", M3u8Parser.resolveUrl("https://cdn.example/i.m3u8", "//other.example/x.ts"));
        // one folder per url, whatever the title
        assertEquals(FileExtensions.computeSaveName("u"), FileExtensions.computeSaveName("u"));
        assertFalse(FileExtensions.computeSaveName("u").equals(FileExtensions.computeSaveName("v")));
    }

    // ---- helpers ----

    static VideoTaskItem episode(String url, int number) {
        return new VideoTaskItem(url, "https://cdn.media.example/img/vod/101.png?w=270&h=380", "山海之间 第" + number + "集", "山海之间", 101, number, "电视剧",
                System.currentTimeMillis());
    }

    List<VideoTaskItem> fetch() {
        AtomicReference<List<VideoTaskItem>> result = new AtomicReference<>();
        downloader.fetchDownloadItems(result::set);
        waitFor(() -> result.get() != null);
        return result.get();
    }

    static void settle() {
        try {
            Thread.sleep(200);
        } catch (InterruptedException ignored) {
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + Duration.ofSeconds(20).toMillis();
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
