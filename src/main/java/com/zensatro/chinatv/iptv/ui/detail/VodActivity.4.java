package com.zensatro.chinatv.iptv.ui.detail;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.manager.FullEpisodeListDialog;
import com.zensatro.chinatv.iptv.model.bean.FullEpisodeData;
import com.zensatro.chinatv.iptv.model.bean.IVodEpisodeItem;
import com.zensatro.chinatv.iptv.model.bean.QiuPianParam;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData.VideoEpisode;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData.Videos;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.adapter.VodEpisodeListAdapter;
import com.zensatro.chinatv.iptv.widget.VodVipView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineErrorView;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineTips;
import com.misadex.MmkvStore;
import com.misadex.TaskScheduler;
import com.misadex.AppSettings;
import com.misadex.VipManager;
import com.misadex.NetworkSpeedMonitor;
import com.misadex.VipStatusListener;
import com.misadex.HandlerUtils;
import com.misadex.PlayStatsManager;
import com.misadex.TrialManager;
import com.misadex.AdManager;
import com.misadex.LivePlayController;
import com.misadex.JsonResultCallback;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Detail screen for on-demand titles that handles episode and line selection, line permission
 * checks, casting, the trial and VIP state, and ad refresh around playback.
 */
public class VodActivity extends BaseNewActivity implements View.OnTouchListener, VipStatusListener {
    /**
     * Static, so one controller is shared by every instance of this activity.
     */
    public static LivePlayController player;
    @BindView
    public RelativeLayout rlLoading;
    @BindView
    public ImageView ivPlayOrPause;
    @BindView
    public ImageView ivPlayOrPauseFull;
    @BindView
    public TextView tvTitle;
    @BindView
    public RecyclerView rvEpisode;
    @BindView
    public MediaRouteButton mediaRouteButton;
    @BindView
    public ImageView castBtn;
    @BindView
    public VodVipView vipView;
    @BindView
    public VodSwitchLineErrorView lineErrorView;
    @BindView
    public VodSwitchLineTips tipsView;
    public VodEpisodeListAdapter episodeAdapter;
    public FullEpisodeListDialog episodeListDialog;

    public VodInfoData vodInfo;
    public long vodId = -1L;
    public String currentUrl = "";
    public VideoEpisode currentEpisode;
    public Videos currentLine;
    public List<VideoEpisode> episodes = new ArrayList<>();
    public int episodeIndex = 0;
    public int episodeIndex2 = 0;
    public List<IVodEpisodeItem> episodeItems = new ArrayList<>();
    public boolean isFullScreen = false;
    public boolean isAutoPlay = false;
    public TrialManager trialManager;

    public String pendingUrl = "";

    public float touchStartY;

    public NetworkSpeedMonitor adController2 = NetworkSpeedMonitor.getInstance();

    public int retryCount2;
    public boolean historyDirty;

    public boolean playerBannerRefreshScheduled;

    public boolean isErrorShown;
    public boolean adLoadingInProgress;
    public boolean isPlayerReady;

    public long lastClickTime;

    public long autoPlayDeadline;

    public final void showAdFreeDialog() {
        // Never shows a dialog on a finishing or destroyed activity. If building the custom dialog
        // throws, a plain AlertDialog with the same offer is shown instead.
        if (isFinishing() || isDestroyed()) return;
        try {
            Dialog dialog = new Dialog(this, R.style.FullScreenDialogTheme);
            View dv = LayoutInflater.from(this).inflate(R.layout.dialog_want_ad_free, null);
            dialog.setContentView(dv);
            Window dw = dialog.getWindow();
            if (dw != null) {
                dw.setBackgroundDrawableResource(android.R.color.transparent);
                dw.setLayout(android.view.WindowManager.LayoutParams.MATCH_PARENT, android.view.WindowManager.LayoutParams.MATCH_PARENT);
            }
            dialog.setCancelable(true);
            // An empty listener makes the card consume taps, so they do not reach the root view,
            // which dismisses the dialog.
            dv.findViewById(R.id.ll_want_ad_free_card).setOnClickListener(vv -> {});
            dv.findViewById(R.id.btn_want_ad_free_go).setOnClickListener(v -> onAdFreeGoClick(dialog, v));
            dv.findViewById(R.id.btn_want_ad_free_cancel).setOnClickListener(v -> dialog.dismiss());
            dv.setOnClickListener(vv -> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            new AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
                .setTitle("我要免广告")
                .setMessage("完整观看5个激励广告，获得免广告时间1天")
                .setPositiveButton("去完成", (d, w) -> onAdFreeDialogConfirm(d, w))
                .setNegativeButton("取消", null)
                .show();
        }
    }

    private void onAdFreeGoClick(Dialog dialog, View v) {
        dialog.dismiss();
        goHome();
    }

    private void onAdFreeDialogConfirm(DialogInterface d, int which) {
        goHome();
    }

    public final void goHome() {
        // Page index 2 is both stored and passed as an extra. CLEAR_TOP with SINGLE_TOP reuses an
        // existing HomeActivity and drops the activities above it.
        AppSettings.getInstance().setPageIndex(2);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("intent_key_go_home", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public final void resumePlayback() {
        // Acts only while an ad load is pending. The flag is cleared before the finishing check,
        // so it is reset even when the screen is closing.
        if (!adLoadingInProgress) return;
        hideLoadingDialog();
        adLoadingInProgress = false;
        if (isFinishing() || isDestroyed()) return;
        LivePlayController livePlayer = player;
        if (livePlayer != null) {
            livePlayer.start();
            ivPlayOrPause.setImageResource(R.drawable.ic_pause);
            if (ivPlayOrPauseFull != null) ivPlayOrPauseFull.setImageResource(R.drawable.ic_pause_big);
        }
        startPlaybackOrPreview();
    }

    public final void pausePlayback() {
        LivePlayController livePlayer = player;
        if (livePlayer != null && !isFinishing() && !isDestroyed()) {
            livePlayer.start();
        }
        ivPlayOrPause.setImageResource(R.drawable.ic_pause);
        if (ivPlayOrPauseFull != null) ivPlayOrPauseFull.setImageResource(R.drawable.ic_pause_big);
        scheduleAdRefresh();
    }

    public final void startPlaybackOrPreview() {
        if (!isAdEligible()) {
            stopAdRefresh();
        } else {
            playerBannerRefreshScheduled = true;
            // 5 分钟后到期
            autoPlayDeadline = System.currentTimeMillis() + 300000L;
            postAdRefresh();
        }
    }

    public final boolean canPlayCurrentLine() {
        if (currentLine == null) return false;
        int permission = currentLine.getPlayPermission();

        boolean isLoggedIn = AppSettings.getInstance().isLoggedIn();
        boolean isVip = VipManager.INSTANCE.isVip();

        // 自动播放期间：4K源直接可播
        if (isAutoPlay) {
            String purl = currentLine.getOriginalPurl();
            if (TextUtils.isEmpty(purl)) purl = currentLine.getPurl();
            if (TrialManager.is4KSource(purl)) {
                return true;
            }
        }

        // 1 is open to all. 2 needs a login. 3 and 0 need a login and VIP. Any other value is
        // refused. A refusal also stops the player and shows the matching intercept, so this check
        // has side effects.
        if (permission == 1) return true;
        if (permission == 2) {
            if (!isLoggedIn) {
                stopPlayer();
                lineErrorView.showNeedLogin();
                return false;
            }
            return true;
        }
        if (permission == 3 || permission == 0) {
            if (!isLoggedIn || !isVip) {
                stopPlayer();
                lineErrorView.showNoVipIntercept();
                return false;
            }
            return true;
        }
        return false;
    }

    public final void updateTitle() {
        if (vodInfo == null || currentEpisode == null) return;
        // Variety shows use the episode's own info as the title. Other shows use the name plus
        // "第N集".
        if (vodInfo.getChname().equals("综艺")) {
            tvTitle.setText(currentEpisode.getEpInfo());
        } else {
            tvTitle.setText(vodInfo.getName() + "第" + currentEpisode.getEporder() + "集");
        }
    }

    public final void updateCastButton() {
        // Casting is hidden when no line is selected or in full screen. Otherwise the media route
        // button is shown where Google is supported, and the app's own cast button elsewhere.
        if (currentLine == null || isFullScreen) {
            ViewUtils.hide(castBtn, mediaRouteButton);
        } else {
            if (AppSettings.getInstance().isSupportGoogle()) {
                ViewUtils.show(mediaRouteButton);
                ViewUtils.hide(castBtn);
            } else {
                ViewUtils.hide(mediaRouteButton);
                ViewUtils.show(castBtn);
            }
        }
    }

    @Override
    public void onVipStatusChanged(boolean isVip) {
        // Ad state follows isVipActive(), while line switching below follows the isVip argument.
        // The two are read separately.
        if (isVipActive()) {
            // VIP 生效，停止广告相关
            adLoadingInProgress = false;
            hideLoadingDialog();
            AdManager.getInstance().resetReward();
            stopAdRefresh();
            updateAdFreeTip();
            hideTrialTip();
        } else {
            LivePlayController livePlayer = player;
            // For non-VIP users the banner is always shown; ad refresh resumes only if the player
            // is currently playing.
            if (livePlayer != null && livePlayer.isPlaying()) {
                resumeAdRefresh();
                showPlayerBanner();
            } else {
                showPlayerBanner();
            }
        }
        if (isVip) {
            if (isAutoPlay) {
                cancelTrialCountdown();
                isAutoPlay = false;
                trialManager.clearTrialStart();
                updateTrialView();
            }
            vipView.setVisibility(View.GONE);
            // The VIP view is hidden before this early return, even when the episode has no lines.
            if (currentEpisode == null || currentEpisode.getVideoLine() == null || currentEpisode.getVideoLine().size() == 0)
                return;

            // 优先找有 purl 的试用线路
            Videos target = null;
            for (Videos line : currentEpisode.getVideoLine()) {
                if (!TextUtils.isEmpty(line.getPurl()) && isTrialLine(line)) {
                    target = line;
                    break;
                }
            }
            // 没有试用线路则切第一个有 purl 且可播的线路
            if (target == null) {
                for (Videos line : currentEpisode.getVideoLine()) {
                    if (!TextUtils.isEmpty(line.getPurl()) && canPlayLine(line)) {
                        target = line;
                        break;
                    }
                }
            }
            if (target != null && switchLine(target, false)) {
                tipsView.showAutoSwitchBestLine();
                hideLineError();
            }
        } else {
            if (AppSettings.getInstance().isLoggedIn()) {
                lineErrorView.updateContent();
            }
        }
    }

	public void reportMissingLine() {
        // 0 is sent as the episode id when no episode is selected.
        long eid = currentEpisode == null ? 0 : currentEpisode.getEid();
        QiuPianParam qiuPianParam = new QiuPianParam(vodId, eid);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(qiuPianParam));
        DataSourceRouter.getInstance().postBodyForObjectC(body, new JsonResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // The flag is stored only on success; a failed request leaves no flag and no
                // change to the view.
                MmkvStore.put(VodActivity.getQiuPianKey(VodActivity.this), true);
                VodActivity.this.lineErrorView.showNoAnyLine(true);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    public final String buildEpisodeKey() {
        // For example, vodId 42 and episodeIndex 3 give "42_3".
        return vodId + "_" + episodeIndex;
    }

    public final void playCurrentUrl() {
        // A downloaded copy is preferred, and local playback skips the line and permission checks
        // in playUrl.
        String localPath = findDownloadedPath(currentUrl);
        if (!TextUtils.isEmpty(localPath)) {
            playUrl(localPath, true);
        } else {
            playUrl(currentUrl, false);
        }
    }

    public final void playNextEpisode() {
        // Movies have no next episode.
        if (vodInfo != null && vodInfo.getChname().equals("电影")) return;
        if (episodeIndex < episodes.size()) {
            episodeIndex2++;
            playEpisode(episodeIndex2);
            episodeAdapter.setSelectedPosition(episodeIndex2);
            rvEpisode.scrollToPosition(episodeIndex2);
        } else {
            CommonToast.showToast("已经是最后一集了");
        }
    }

    public boolean showEpisodeListDialog() {
        // This acts as a toggle. If the dialog is showing, it is dismissed and true is returned;
        // otherwise it is shown and false is returned.
        if (episodeListDialog != null && episodeListDialog.isAdded()) {
            episodeListDialog.dismissAllowingStateLoss();
            return true;
        } else {
            if (episodeListDialog == null) {
                episodeListDialog = FullEpisodeListDialog.newInstance();
            }
            episodeListDialog.showSelf(getSupportFragmentManager(), "SourceListDialog");
            // Both calls are posted after showSelf; list setup runs at 100 ms, before the episodes
            // are filled in at 200 ms.
            HandlerUtils.postDelayed(() -> setupDialogEpisodeList(), 100);
            episodeListDialog.setOnProgramClickListener((episodeOrder, position) -> onDialogEpisodeClick(episodeOrder, position));
            HandlerUtils.postDelayed(() -> showDialogEpisodes(), 200);
        }
        return false;
    }

    private void setupDialogEpisodeList() {
        if (vodInfo == null) return;
        episodeListDialog.setupEpisodeList(vodInfo.getChname());
    }

    private void onDialogEpisodeClick(int episodeOrder, int position) {
        // episodeOrder is 1-based. position is used when it matches episodeOrder - 1; otherwise
        // the order decides.
        if (position == episodeOrder - 1) {
            playEpisode(position);
        } else {
            playEpisode(episodeOrder - 1);
        }
        episodeAdapter.setSelectedPosition(episodeIndex2);
        if (episodeAdapter != null && rvEpisode != null) {
            episodeAdapter.setSelectedPosition(episodeIndex2);
            rvEpisode.scrollToPosition(episodeIndex2);
        }
    }

    private void showDialogEpisodes() {
        if (vodInfo == null) return;
        if (vodInfo.getChname().equals("综艺")) {
            episodeListDialog.showVarietyEpisodes(episodes, episodeIndex, episodeIndex2);
        } else {
            if (episodeItems.size() > 0) {
                episodeListDialog.showFullEpisodes(episodeItems, episodeIndex, episodeIndex2);
            }
        }
    }

    public final void buildEpisodeItems() {
        episodeItems.clear();
        // Cleared first, so a null or empty episode list leaves no stale groups.
        if (episodes == null || episodes.size() <= 0) return;
        // 每 50 集一组
        if (episodes.size() <= 50) {
            FullEpisodeData ee = new FullEpisodeData();
            ee.setViewType(11);
            ee.setVideos(episodes);
            ee.setTitle("1-" + episodes.size() + "集");
            episodeItems.add(ee);
        } else {
            // Full pages of 50, then one page for the remainder. For 123 episodes: pageCount 2,
            // remain 23, giving "1-50集", "51-100集" and "101-123集". subList returns views backed by
            // episodes, so the groups must be rebuilt whenever episodes changes.
            int pageCount = episodes.size() / 50;
            int remain = episodes.size() % 50;
            for (int i = 0; i < pageCount; i++) {
                FullEpisodeData ee = new FullEpisodeData();
                ee.setViewType(11);
                ee.setVideos(episodes.subList(i * 50, (i + 1) * 50));
                ee.setTitle((i * 50 + 1) + "-" + ((i + 1) * 50) + "集");
                episodeItems.add(ee);
            }
            if (remain > 0) {
                FullEpisodeData ee = new FullEpisodeData();
                ee.setViewType(11);
                ee.setVideos(episodes.subList(pageCount * 50, episodes.size()));
                ee.setTitle((pageCount * 50 + 1) + "-" + (episodes.size()) + "集");
                episodeItems.add(ee);
            }
        }
    }

    public final void playUrl(String url, boolean local) {
        if (!local) {
            if (currentLine == null) return;
            // Stored before the permission check, so the requested URL is kept even when playback
            // is refused.
            pendingUrl = url;
            if (!currentLine.isCanPlay()) {
                // With no history line, playback is blocked behind the VIP intercept. Otherwise
                // the line is marked playable, but this call still returns without playing.
                if (getHistoryLineId() == -1L) {
                    stopPlayer();
                    tipsView.setVisibility(View.GONE);
                    lineErrorView.showNoVipIntercept();
                } else {
                    currentLine.setCanPlay(true);
                }
                return;
            }
        }
        // Per-play state is reset before play so that flags from the previous URL do not carry
        // over.
        lastClickTime = System.currentTimeMillis();
        historyDirty = false;
        isErrorShown = false;
        isPlayerReady = false;
        player.play(url);
        adController2.setCallback(networkSpeedListener);
        if (adController2 != null) adController2.start(this);
        ViewUtils.show(rlLoading);
    }

    public final void stopPlayer() {
        if (player != null) player.stop();

        // Scheduled tasks and play stats are reset even when there is no player.
        TaskScheduler.cancelAll();
        PlayStatsManager.getInstance().reset();
    }
}
