/*
 * Drives the film and series page under Robolectric's paused main looper, where nothing posted to
 * the main thread runs until a test steps the looper. Each test opens a title through the same
 * launch call the app uses, builds the page from the intent that call started, and steps the
 * looper until the page holds the state it checks. It then taps views, calls the page's click
 * handler or reads its fields. The open page's controller, the login token and the member flag are
 * shared between a test and close, which resets them afterwards. Server effects are counted from
 * the server log, read once before and once after an action.
 */
package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.ActivityNavigator;
import com.misadex.AppSettings;
import com.misadex.DataSourceRouter;
import com.misadex.TrialManager;
import com.misadex.VipManager;
import com.telneria.playersdk.api.ViewType;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.ui.activity.RelatedAlbumActivity;
import com.zensatro.chinatv.iptv.ui.adapter.VodCommentAdapter;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The film/series page against the server stand-in that build.sh starts: a title opened
 * as the app opens it (VodActivity.launch), its episodes, lines, speed, trial, history, favourite and
 * comments, as a guest and as the non-member account; then the rules the page rests on.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VodPageTest {

    /**
     * Controller of the page open now. open overwrites it without destroying the one before, so a
     * test that opens a second page destroys or saves the first one beforehand.
     */
    private ActivityController<VodActivity> controller;

    @After
    public void close() {
        // Runs the pause, stop and destroy steps on the last page opened, if any. A page a test
        // already destroyed and then replaced is not touched again.
        if (controller != null) controller.pause().stop().destroy();
        // The member flag and the token sit on singletons, so a setVip or login in one test would
        // otherwise carry into the next.
        VipManager.INSTANCE.setVip(false);
        AppSettings.getInstance().setToken("");
        // the guest store lives as long as the app; each test's app has its own database
        DataSourceRouter.getInstance().cacheApi = null;
    }

    // ---- jobs ----

    @Test
    public void guestOpensTitleAndFirstEpisodePlays() {
        // Nothing in this test logs in, so the page is opened as a guest.
        VodActivity page = open(101);
        assertEquals("山海之间", page.tvName.getText().toString());
        assertTrue(page.tvTag.getText().toString().startsWith("更新至4集"));
        assertEquals(4, page.episodeAdapter.getItemCount());
        assertEquals("山海之间第1集", page.tvTitle.getText().toString());
        // Playback starts asynchronously, so the looper is stepped until the player reports
        // playing.
        waitFor(() -> page.player.isPlaying());
        assertEquals(1, page.currentLine.getlId());
        assertTrue(page.currentUrl, page.currentUrl.endsWith("/media/vod/101/10101/1/index.m3u8"));
        assertEquals(View.GONE, page.rlLoading.getVisibility());
    }

    @Test
    public void thePlayButtonShowsPauseWhileTheTitlePlaysAndPlayOncePaused() {
        VodActivity page = open(101);
        waitFor(() -> page.player.isPlaying());
        // Icons are compared by the resource id each drawable was created from, not by their
        // pixels.
        assertEquals(R.drawable.ic_pause, picture(page, R.id.iv_play_or_pause));
        assertEquals(R.drawable.ic_pause_big, picture(page, R.id.iv_play_or_pause_full));
        tap(page, R.id.iv_play_or_pause);
        // Pausing takes effect within the click, so it is checked at once. Resuming below needs
        // looper steps, so it is waited for.
        assertFalse(page.player.isPlaying());
        assertEquals(R.drawable.ic_play, picture(page, R.id.iv_play_or_pause));
        tap(page, R.id.iv_play_or_pause);
        waitFor(() -> page.player.isPlaying());
        assertEquals(R.drawable.ic_pause, picture(page, R.id.iv_play_or_pause));
    }

    @Test
    public void anUprightPhoneKeepsThePageControlsAndBackLeaves() {
        VodActivity page = open(101);
        waitFor(() -> page.player.isPlaying());
        PlaybackTest.run(1500);
        assertTrue(page.findViewById(R.id.iv_more).isShown());
        // In upright mode a back press finishes the page. It does not just leave a full-screen
        // state.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRecommendedTitleOpensItsPageAndBackTheFirstPlaysInItsOwnPicture() {
        VodActivity page = open(101);
        waitFor(() -> page.player.isPlaying() && page.rvRecommend.findViewHolderForAdapterPosition(0) != null);
        page.rvRecommend.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first page is paused and stopped but not destroyed, as when another screen covers
        // it, so it can be brought back.
        ActivityController<VodActivity> first = controller;
        first.pause().stop();
        // The recommendation's click started another VodActivity, and that intent is taken to
        // build the second page.
        controller = Robolectric.buildActivity(VodActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        VodActivity other = controller.get();
        waitFor(() -> other.vodInfo != null && other.player.isPlaying());
        // The second page must play, then it is torn down completely before the first one returns.
        controller.pause().stop().destroy();
        // Putting the first controller back means close destroys it at the end.
        controller = first;
        first.restart().resume();
        page.rvEpisode.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> page.player.isPlaying() && page.currentUrl.endsWith("/10102/1/index.m3u8"));
        // After returning and switching episodes, the player's view must be a child of this page's
        // video container again.
        assertTrue(page.video_container.indexOfChild(page.player.getView()) >= 0);
    }

    @Test
    public void theInfoSheetShowsTheTitlesDirectorActorsAndSynopsis() {
        VodActivity page = open(102);
        // Tapping the tag opens the info sheet as a dialog. Its views are then read by id name
        // through text.
        tap(page, R.id.tv_tag);
        PlaybackTest.run(300);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("夜航", text(sheet, "tv_name"));
        assertEquals("导演：钱导", text(sheet, "tv_director"));
        assertEquals("演员：陈思雨,赵明远", text(sheet, "tv_actor"));
        assertEquals("一次夜间航班上的失踪案。", text(sheet, "tv_desc"));
    }

    @Test
    public void anActorOrALabelOnThePageOpensTheirTitles() {
        VodActivity page = open(104);
        // Title 104 has two actors and two labels. The sheet is opened only after both lists have
        // loaded, or it would miss rows.
        waitFor(() -> page.actorList.size() == 2 && page.labels.size() == 2);
        tap(page, R.id.ll_related);
        PlaybackTest.run(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet, "爱情");
        // getNextStartedActivity removes the intent it returns, so the label's intent must be read
        // before the actor's click starts another one.
        Intent label = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("label", label.getBundleExtra(ActivityNavigator.KEY_PAGE_PARAMS).getString("KEY_TYPE"));
        assertEquals("爱情", label.getBundleExtra(ActivityNavigator.KEY_PAGE_PARAMS).getString("KEY_TITLE"));
        click(sheet, "孙嘉");
        Intent actor = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RelatedAlbumActivity album = Robolectric.buildActivity(RelatedAlbumActivity.class, actor).setup().get();
        // The actor's album must list the actor's two titles and leave out 夜航.
        waitFor(() -> VipJobsTest.shown(album, "小小厨神") != null && VipJobsTest.shown(album, "欢喜冤家") != null);
        assertNull(VipJobsTest.shown(album, "夜航"));
    }

    @Test
    public void membersOnlyLineShowsTheGateToAGuestAndToANonMember() throws Exception {
        // On title 103 the only line is for members. A guest gets the gate with the sign-up
        // message, and the player never starts.
        VodActivity page = open(103);
        waitFor(() -> page.lineErrorView.getVisibility() == View.VISIBLE);
        assertEquals("注册免费看会员专享线路", text(page.lineErrorView, "tv_error_msg"));
        assertFalse(page.player.isPlaying());
        // Destroyed before the second open replaces the controller, so close would not be left
        // holding the wrong page.
        controller.pause().stop().destroy();

        VipJobsTest.login("demo@example.com", "demo12345");
        VodActivity again = open(103);
        waitFor(() -> again.lineErrorView.getVisibility() == View.VISIBLE);
        // A logged-in account that is not a member gets the members-only message instead.
        assertTrue(text(again.lineErrorView, "tv_error_msg").startsWith("本线路是会员专享线路"));
    }

    @Test
    public void aFilmRequestForAnEpisodeWithNoLineIsSentOnce() {
        VodActivity page = open(108);
        waitFor(() -> page.player.isPlaying());
        // The log keeps lines from earlier tests and runs, so only the change from this baseline
        // counts.
        long sent = serverLog("/metadata/v1/collection/video/record -> 200");
        // Row 3 is the fourth episode, which has no line, so the error view offers the request
        // button 求片.
        page.rvEpisode.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> "求片".equals(text(page.lineErrorView, "button")));
        page.lineErrorView.findViewById(R.id.button).performClick();
        waitFor(() -> "已求片".equals(text(page.lineErrorView, "button")));
        // Once the label reads 已求片, a second tap only shows the toast. The log must show exactly
        // one more successful request.
        page.lineErrorView.findViewById(R.id.button).performClick();
        assertEquals("您的求片已提交，我们会尽快处理~", ShadowToast.getTextOfLatestToast());
        PlaybackTest.run(300);
        assertEquals(sent + 1, serverLog("/metadata/v1/collection/video/record -> 200"));
    }

    @Test
    public void nextEpisodePlaysTheFollowingOneUntilTheLast() {
        VodActivity page = open(110);
        waitFor(() -> page.player.isPlaying());
        for (int ep = 2; ep <= 3; ep++) {
            PlaybackTest.run(100);
            tap(page, R.id.ll_next_episode);
            // episodeIndex follows the shown episode number and episodeIndex2 stays one below it.
            // For ep 2: episodeIndex 2, episodeIndex2 1.
            assertEquals(ep, page.episodeIndex);
            assertEquals(ep - 1, page.episodeIndex2);
            // For ep 2 the expected ending is /media/vod/110/11002/1/index.m3u8, and for ep 3 it
            // is …/11003/….
            String url = "/media/vod/110/1100" + ep + "/1/index.m3u8";
            waitFor(() -> page.player.isPlaying() && page.currentUrl.endsWith(url));
        }
        PlaybackTest.run(100);
        // Title 110 has three episodes, so a tap on the last one only shows the toast and
        // episodeIndex stays 3.
        tap(page, R.id.ll_next_episode);
        assertEquals("已经是最后一集了", ShadowToast.getTextOfLatestToast());
        assertEquals(3, page.episodeIndex);
    }

    @Test
    public void anEpisodePickedFromTheFullListPlays() {
        VodActivity page = open(104);
        waitFor(() -> page.player.isPlaying());
        tap(page, R.id.rl_episode);
        PlaybackTest.run(300);
        // The full list's cells show episode numbers, so clicking the text 3 sets episodeIndex 3
        // and plays episode id 10403.
        click(ShadowDialog.getLatestDialog(), "3");
        assertEquals(3, page.episodeIndex);
        waitFor(() -> page.player.isPlaying() && page.currentUrl.endsWith("/media/vod/104/10403/1/index.m3u8"));
    }

    @Test
    public void switchingToALoginLineShowsTheLoginGate() {
        VodActivity page = open(101);
        waitFor(() -> page.player.isPlaying());
        tap(page, R.id.ll_vod_line);
        PlaybackTest.run(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet, "线路二");
        PlaybackTest.run(300);
        assertEquals(2, page.currentLine.getlId());
        assertEquals("该线路需要登录后才能观看", text(page.lineErrorView, "tv_error_msg"));
        assertFalse(page.player.isPlaying());
    }

    @Test
    public void fullScreenEpisodePickerPlaysTheTappedOneAndLinesStillOpen() {
        VodActivity page = open(101);
        waitFor(() -> page.player.isPlaying());
        fullScreen(page);
        tap(page, R.id.ll_switch_episode);
        PlaybackTest.run(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The full-screen picker groups episodes into ranges. 1-4集 is the range for this
        // four-episode title.
        assertNotNull(find(sheet.getWindow().getDecorView(), "1-4集"));
        click(sheet, "2");
        // the new episode shows the full-screen controls, not the upright page's bar over them
        waitFor(() -> page.rlFullOperation.getVisibility() == View.VISIBLE || page.rlOperation.getVisibility() == View.VISIBLE);
        assertNotEquals(View.VISIBLE, page.rlOperation.getVisibility());
        waitFor(() -> page.player.isPlaying() && page.currentUrl.endsWith("/media/vod/101/10102/1/index.m3u8"));
        tap(page, R.id.ll_vod_line);
        PlaybackTest.run(300);
        // The line sheet must still open from full screen after the episode change.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "线路二"));
    }

    @Test
    public void aDragAcrossThePictureSeeksAndTheNewPictureEndsTheGesture() {
        // 拳王之路 lasts 600 s, so the drag lands well past the parts fetched so far
        VodActivity page = open(106);
        waitFor(() -> page.player.isPlaying());
        fullScreen(page);
        int from = page.player.getCurrentPosition();
        StartApp.Session.finger(page.findViewById(R.id.fl_video_control), 300, 0, 10);
        // The drag must move the seek target more than 10 s past where playback stood, and the
        // loading view shows while the target is fetched.
        assertTrue(page.mGestureSeekPos > from + 10000);
        assertEquals(View.VISIBLE, page.rlLoading.getVisibility());
        // the picture at the new place ends the gesture, so the loading view goes when buffering does
        waitFor(() -> !page.isPlayingAd);
        // The wait ends once isPlayingAd reads false. The loading view must be hidden by then and
        // the position at or past the seek target.
        assertNotEquals(View.VISIBLE, page.rlLoading.getVisibility());
        assertTrue(page.player.getCurrentPosition() >= page.mGestureSeekPos);
    }

    @Test
    public void fastSpeedsNeedAMember() {
        VodActivity page = open(101);
        waitFor(() -> page.player.isPlaying());
        tap(page, R.id.ll_play_speed);
        PlaybackTest.run(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((androidx.recyclerview.widget.RecyclerView) sheet.findViewById(R.id.rv_speed)).scrollToPosition(4);
        PlaybackTest.run(100);
        click(sheet, "1.5X");
        // As a non-member, tapping 1.5X leaves the speed at 1.0X.
        assertEquals("1.0X", page.tvPlaySpeed.getText().toString());
        // the paid side: this test's own code makes the user a member
        VipManager.INSTANCE.setVip(true);
        // The same open sheet now accepts the speed, because the member flag is read at tap time.
        click(sheet, "1.5X");
        assertEquals("1.5X", page.tvPlaySpeed.getText().toString());
    }

    @Test
    public void thePictureSizePickedReachesThePlayer() {
        VodActivity page = open(101);
        waitFor(() -> page.player.isPlaying());
        tap(page, R.id.ll_view_type);
        // The picture-size dialog's list is built asynchronously and is ready once it has its
        // three options.
        waitFor(() -> page.viewTypeDialog.recyclerView != null && page.viewTypeDialog.recyclerView.getAdapter() != null
                && page.viewTypeDialog.recyclerView.getAdapter().getItemCount() == 3);
        // Dialog views are not measured in this test, so the list is laid out by hand to create
        // its rows.
        VipJobsTest.layout(page.viewTypeDialog.recyclerView);
        // Row 1 is 全屏拉伸, and it must reach the player as ViewType.MATCH_PARENT.
        page.viewTypeDialog.recyclerView.getChildAt(1).performClick();
        assertEquals("全屏拉伸", page.tvViewType.getText().toString());
        assertEquals(ViewType.MATCH_PARENT, page.player.viewType);
    }

    @Test
    public void aPlaybackProblemReportSendsTheReasonPicked() {
        VodActivity page = open(102);
        waitFor(() -> page.player.isPlaying() && page.feedBackList.size() == 4);
        // Counts report lines for this title with type 3. Clicking row 2 below must send type 3.
        long sent = serverLog("REPORT", "\"kind\":\"vod\",\"type\":3,", "\"collectionId\":102}");
        tap(page, R.id.iv_more);
        waitFor(() -> page.feedBackDialog.recyclerView != null && page.feedBackDialog.recyclerView.getAdapter() != null
                && page.feedBackDialog.recyclerView.getAdapter().getItemCount() == 4);
        VipJobsTest.layout(page.feedBackDialog.recyclerView);
        // Row 2 is the third of the four reasons loaded into feedBackList.
        page.feedBackDialog.recyclerView.getChildAt(2).performClick();
        waitFor(() -> "反馈成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sent + 1, serverLog("REPORT", "\"kind\":\"vod\",\"type\":3,", "\"collectionId\":102}"));
    }

    @Test
    public void guestTrialOfA4kLineCountsDownAndEnds() {
        VodActivity page = open(105);
        // the countdown starts on the first frame
        waitFor(() -> page.player.isPlaying() && page.countdownRunnable != null);
        assertEquals(4000, page.currentLine.getlId());
        assertEquals(2, page.trialManager.getRemainingTrials());
        assertTrue(page.tipText.getText().toString().startsWith("4K试看中"));

        // five minutes later the next tick ends the trial
        page.trialManager.prefs.putLong("key_trial_start_time", System.currentTimeMillis() - 300000L);
        PlaybackTest.run(1100);
        // After that tick autoplay is off, the player has stopped and the tip is hidden.
        assertFalse(page.isAutoPlay);
        assertFalse(page.player.isPlaying());
        assertEquals(View.GONE, page.tipText.getVisibility());
    }

    @Test
    public void leavingSavesTheEpisodeAndReopeningResumesThere() {
        VodActivity page = open(101);
        waitFor(() -> page.player.isPlaying() && page.player.getCurrentPosition() >= 2500);
        // Destroying the page writes the watch record with the episode and the position reached.
        controller.pause().stop().destroy();

        VodActivity again = open(101);
        waitFor(() -> again.isExplicitlyShown);
        assertEquals(1, again.watchHistory.getNum());
        // The reopened page resumes near the saved point. A floor of 2000 ms leaves slack below
        // the 2500 ms reached.
        assertTrue(again.player.getCurrentPosition() >= 2000);
    }

    @Test
    public void switchingEpisodesSavesTheNewEpisode() {
        VodActivity page = open(101);
        waitFor(() -> page.player.isPlaying() && page.player.getCurrentPosition() >= 1000);
        page.rvEpisode.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> page.currentUrl.endsWith("/10102/1/index.m3u8") && page.player.getCurrentPosition() >= 1000);
        // leaving saves the page's record
        controller.pause();
        assertEquals(2, page.watchHistory.getNum());
        assertEquals(10102L, page.watchHistory.getEid());
    }

    @Test
    public void guestFavouritesATitle() {
        VodActivity page = open(104);
        PlaybackTest.run(500);
        // As a guest the favourite is kept on the device. Reopening the title must show it, and a
        // second tap removes it.
        tap(page, R.id.ll_collect);
        waitFor(() -> "已收藏".equals(page.tvCollect.getText().toString()));
        controller.pause().stop().destroy();

        VodActivity again = open(104);
        waitFor(() -> "已收藏".equals(again.tvCollect.getText().toString()));
        tap(again, R.id.ll_collect);
        waitFor(() -> "收藏".equals(again.tvCollect.getText().toString()));
    }

    @Test
    public void nonMemberReadsAndPostsCommentsButNotAnEmptyOne() throws Exception {
        VipJobsTest.login("demo@example.com", "demo12345");
        VodActivity page = open(109);
        tap(page, R.id.ll_comment);
        PlaybackTest.run(500);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Title 109 has no comments, so the sheet shows its empty view.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_empty).getVisibility());

        sheet.findViewById(R.id.btn_submit).performClick();
        // An empty comment is refused by a toast before anything is sent.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) sheet.findViewById(R.id.et_comment)).setText("画面很美");
        sheet.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "评论发表成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful post the list reloads with the new comment, and the empty view hides.
        waitFor(() -> sheet.findViewById(R.id.tv_empty).getVisibility() == View.GONE);
    }

    @Test
    public void aReplyLandsUnderTheCommentRepliedTo() throws Exception {
        VipJobsTest.login("demo@example.com", "demo12345");
        VodActivity page = open(101);
        tap(page, R.id.ll_comment);
        PlaybackTest.run(300);
        Dialog sheet = ShadowDialog.getLatestDialog();
        androidx.recyclerview.widget.RecyclerView list = sheet.findViewById(R.id.rv_comments);
        VodCommentAdapter comments = (VodCommentAdapter) list.getAdapter();
        waitFor(() -> comments.getItemCount() > 0 && list.getChildCount() > 0);
        // the first comment, 很好看，期待更新！, with one reply
        list.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        // The nanoTime suffix makes the text unique, so a reply left on the server by an earlier
        // run cannot satisfy the check.
        String reply = "同意" + System.nanoTime();
        ((EditText) sheet.findViewById(R.id.et_comment)).setText(reply);
        sheet.findViewById(R.id.btn_submit).performClick();
        // The reply must land in the first comment's sub-comments.
        waitFor(() -> comments.getItem(0).getSubComments().stream().anyMatch(c -> reply.equals(c.getContent())));
    }

    // ---- rules ----

    @Test
    public void lineSelectionDropsEmptyLinesPrefersCantoneseThenHistory() {
        VodActivity page = open(101);
        VodInfoData.VideoEpisode episode = episode(
                line(1, "", 1), line(2, "https://v/a/index.m3u8", 1), line(3, "https://v/10007/index.m3u8", 1));
        assertEquals(3, page.selectVideoLine(false, episode).getlId());
        assertEquals(2, episode.getVideoLine().size());

        episode = episode(line(4, "https://v/b/index.m3u8", 1), line(5, "https://v/c/index.m3u8", 1));
        page.watchHistory = null;
        assertEquals(4, page.selectVideoLine(false, episode).getlId());
        WatchHistory history = new WatchHistory();
        history.setlId(5);
        page.watchHistory = history;
        assertEquals(5, page.selectVideoLine(false, episode).getlId());

        // a 4K line only while a trial can start, else the first other line
        episode = episode(line(6, "https://v/4000/index.m3u8", 3), line(7, "https://v/d/index.m3u8", 1));
        page.watchHistory = null;
        assertEquals(6, page.selectVideoLine(false, episode).getlId());
        for (int i = 0; i < 3; i++) page.trialManager.recordTrialPlay(101);
        assertEquals(7, page.selectVideoLine(false, episode).getlId());
    }

    @Test
    public void aFailedLineFallsBackToAnUntriedOne() {
        VodActivity page = open(101);
        page.currentEpisode = episode(line(1, "https://v/a/index.m3u8", 1), line(2, "https://v/b/index.m3u8", 2));
        page.currentLine = page.currentEpisode.getVideoLine().get(0);
        // Cleared so failures the page recorded while opening don't count.
        page.errorLineIds.clear();
        page.markCurrentLineError();
        assertEquals(2, page.getNextUntriedLine().getlId());
        page.currentLine = page.currentEpisode.getVideoLine().get(1);
        page.markCurrentLineError();
        assertNull(page.getNextUntriedLine());
    }

    @Test
    public void permissionOneIsOpenTwoNeedsALoginThreeAMember() {
        VodActivity page = open(101);
        page.currentLine = line(1, "https://v/a/index.m3u8", 1);
        // Permission 1 plays for anyone.
        assertTrue(page.canPlayCurrentLine());
        page.currentLine = line(2, "https://v/a/index.m3u8", 2);
        assertFalse(page.canPlayCurrentLine());
        AppSettings.getInstance().setToken("a-token");
        // Permission 2 needs only a non-empty token. Any value passes here, without a server
        // check.
        assertTrue(page.canPlayCurrentLine());
        page.currentLine = line(3, "https://v/a/index.m3u8", 3);
        // Permission 3 needs the member flag, whatever the token. close resets both afterwards.
        assertFalse(page.canPlayCurrentLine());
        // the paid side: this test's own code makes the user a member
        VipManager.INSTANCE.setVip(true);
        assertTrue(page.canPlayCurrentLine());
    }

    @Test
    public void trialsCountThreeADay() {
        TrialManager trials = new TrialManager(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 3; i++) {
            assertTrue(trials.canStartTrial());
            // recordTrialPlay returns true while trials remain. The fourth call returns false and
            // records nothing.
            assertTrue(trials.recordTrialPlay(105));
        }
        assertFalse(trials.canStartTrial());
        assertFalse(trials.recordTrialPlay(105));
        assertEquals(0, trials.getRemainingTrials());
        // Counts belong to the stored date. Rewriting it to a past day makes today's count start
        // again at 3.
        trials.prefs.putString("key_trial_date", "2000-01-01");
        assertEquals(3, trials.getRemainingTrials());
        assertTrue(trials.canStartTrial());
    }

    // ---- helpers ----

    /** Opens a title as the app does (VodActivity.launch) and waits for its info. */
    private VodActivity open(long vodId) {
        // launch starts an intent on the app. Robolectric records it instead of opening it, and
        // the next line takes it, so the page gets exactly the extras launch puts.
        VodActivity.launch(RuntimeEnvironment.getApplication(), vodId, null, "test", "");
        // setup runs create, start and resume. The page info then arrives through the looper,
        // which waitFor steps.
        controller = Robolectric.buildActivity(VodActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        VodActivity page = controller.get();
        waitFor(() -> page.vodInfo != null);
        return page;
    }

    /** The full-screen button (the page opens upright, as its manifest entry asks). */
    private static void fullScreen(VodActivity page) {
        tap(page, R.id.iv_switch_screen);
        // The flag must flip within the click, with no looper step.
        assertTrue(page.isFullScreen);
    }

    /** The page's click handler, as its view binding calls it (without the binding's debounce). */
    private static void tap(VodActivity page, int id) {
        // Calls the handler directly, so two quick taps on the same view both take effect.
        page.onClick(page.findViewById(id));
    }

    private static int picture(VodActivity page, int id) {
        // Asks Robolectric's shadow which resource the drawable was created from, so icons compare
        // as resource ids.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static VodInfoData.Videos line(long id, String url, int permission) {
        // Built from JSON like the server's, so Gson fills the fields as it would for real data.
        // For example, line(2, url, 2) gives lId 2, name 线路2, playPermission 2 and canPlay true.
        return new Gson().fromJson("{\"lId\":" + id + ",\"name\":\"线路" + id + "\",\"purl\":\"" + url
                + "\",\"playPermission\":" + permission + ",\"canPlay\":true}", VodInfoData.Videos.class);
    }

    private static VodInfoData.VideoEpisode episode(VodInfoData.Videos... lines) {
        VodInfoData.VideoEpisode e = new Gson().fromJson("{\"eid\":1,\"eporder\":1}", VodInfoData.VideoEpisode.class);
        // Wrapped in an ArrayList because selectVideoLine removes empty lines. The fixed-size list
        // from Arrays.asList would throw on remove.
        e.setVideoLine(new ArrayList<>(Arrays.asList(lines)));
        return e;
    }

    private static String text(View parent, String idName) {
        // Looks the id up by name at run time. An unknown name gives 0, findViewById returns null,
        // and the cast's getText fails with a NullPointerException.
        int id = parent.getResources().getIdentifier(idName, "id", parent.getContext().getPackageName());
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(Dialog dialog, String text) {
        View v = find(dialog.getWindow().getDecorView(), text);
        // Fails with the text sought rather than a bare NullPointerException.
        assertNotNull("no \"" + text + "\"", v);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // Unlike VipJobsTest.withText, hidden views match too. contentEquals compares characters,
        // so styled text matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Lines of the server stand-in's log holding all these parts. */
    private static long serverLog(String... parts) {
        try {
            // ISO-8859-1 maps every byte to a character, so a line holding other bytes cannot make
            // the read fail. The search parts are plain ASCII, so they still match.
            return Files.readAllLines(Path.of("stubs/server/target/server.log"), StandardCharsets.ISO_8859_1).stream()
                    .filter(l -> Arrays.stream(parts).allMatch(l::contains)).count();
        } catch (java.io.IOException e) {
            // Rethrown unchecked so the tests calling this need no throws clause.
            throw new java.io.UncheckedIOException(e);
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        // The condition is checked first, so one that already holds returns without stepping the
        // looper. After 15 s without it the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // Runs whatever is due on the paused main looper over the next 20 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            PlaybackTest.pause(10);
        }
    }
}
