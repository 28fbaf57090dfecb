package com.zensatro.chinatv.iptv.ui.detail;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.jeffmony.downloader.model.VideoTaskItem;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.util.Logger;
import com.zensatro.chinatv.iptv.widget.ExpandTextView;
import com.zensatro.chinatv.iptv.widget.VodVipView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineErrorView;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineTips;
import com.misadex.NetworkUtils;
import com.misadex.ChannelUtils;
import com.misadex.MmkvStore;
import com.misadex.AppSettings;
import com.misadex.UserManager;
import com.misadex.NetworkSpeedMonitor;
import com.misadex.AdOverlayController;
import com.misadex.AppContextProvider;
import com.misadex.ScreenUtils;
import com.misadex.VodPageCallback;
import com.misadex.HandlerUtils;
import com.misadex.TrialManager;
import com.misadex.LivePlayController;
import com.misadex.r10;
import com.misadex.VodReporter;
import com.misadex.t10;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.ViewUtils;
import com.misadex.Selector;
import com.misadex.DataSourceRouter;
import com.misadex.z10;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail and playback screen for one video. It loads the video info, fills the episode list, picks
 * a playable line for the current episode and falls back to other lines when one fails.
 */
public class VodActivity extends BaseNewActivity implements View.OnTouchListener, VodPageCallback {

    public String logTag = "VodActivity";
    public float touchStartX, touchStartY, touchLastX;
    public AdOverlayController adController;
    /**
     * Static, so one player is shared by every instance of this screen.
     */
    public static LivePlayController player;

    public NetworkSpeedMonitor adController2 = NetworkSpeedMonitor.getInstance();
    public TrialManager trialManager;
    @BindView
    public TextView tvTitle;
    @BindView
    public TextView tvName;
    @BindView
    public TextView tvTag;

    @BindView
    public LinearLayout llOperation;
    @BindView
    public TextView tvTmdb;
    @BindView
    public TextView tvDban;
    @BindView
    public ExpandTextView expandTextView;

    @BindView
    public RelativeLayout rlEpisode;
    @BindView
    public RecyclerView rvEpisode;
    @BindView
    public RelativeLayout rlLoading;
    @BindView
    public LinearLayout llSwitchEpisode;

    @BindView
    public VodSwitchLineTips tipsView;
    @BindView
    public VodSwitchLineErrorView lineErrorView;

    @BindView
    public RelativeLayout rlCast;

    @BindView
    public VodVipView vipView;

    public r10 castContext;
    public z10<t10> adObserverList;

    public FavoriteVideoData favoriteData;

    public long vodId = -1;
    public VideoTaskItem downloadTask;
    public List<VideoTaskItem> downloadTaskList = new ArrayList<>();
    public VodInfoData.Videos currentLine;
    public VodInfoData.VideoEpisode currentEpisode;
    public WatchHistory watchHistory;

    public boolean isAutoPlay = false;

    public boolean isPaused = false;

    /**
     * Ids of lines that failed for the current episode. Duplicates are not filtered out, and
     * getNextUntriedLine compares this list's size with the episode's line count.
     */
    public ArrayList<Long> errorLineIds = new ArrayList<>();

    public boolean adLoadingInProgress;

    public long frozenStartTime;

    public final void loadVodData() {
        // The local file is used only when there is no network and the download task has
        // completed. With a network, the info is always fetched, even if a local file exists.
        if (!NetworkUtils.isConnected(this) && downloadTask != null && downloadTask.isCompleted()) {
            File file = new File(downloadTask.getFilePath());
            if (file.exists()) {
                playUrl(downloadTask.getFilePath(), true);
                if (!TextUtils.isEmpty(downloadTask.getTitle())) {
                    tvName.setText(downloadTask.getTitle());
                }
                ViewUtils.hide(llOperation);
            } else {
                // The offline branch tries no network path, so a missing file closes the screen.
                CommonToast.showToast("文件不存在");
                finish();
            }
        } else {
            if (this.adController2 != null) {
                this.adController2.start(this);
            }
            ViewUtils.show(rlLoading);
            DataSourceRouter.getInstance().getVodInfo(vodId, new JsonResultCallback<VodInfoData>() {
                @Override
                public void onSuccess(VodInfoData data) {

                    VodActivity.setVodInfo(VodActivity.this, data);

                    Map<String, Object> displayMap = new HashMap<>();
                    displayMap.put("content_name", VodActivity.getVodInfo(VodActivity.this).getName());
                    displayMap.put("display_source", VodActivity.getShareUrl(VodActivity.this));
                    displayMap.put("t_tag", VodActivity.getVodUrl(VodActivity.this));
                    displayMap.put("c_tag", VodActivity.getVodInfo(VodActivity.this).getLabel());
                    displayMap.put("p_tag", VodActivity.getVodInfo(VodActivity.this).getCustomLabel());
                    EventTracker.onEvent("vod_display", displayMap);
                    VodReporter.report(VodActivity.getResumePosition(VodActivity.this));

                    VodActivity.refreshBottomBar(VodActivity.this);
                    VodActivity.this.tvName.setText(data.getName());
                    // Example: countStr "更新至10集" and label "剧情/古装" give "更新至10集 , 剧情,古装 , 简介>".
                    // The slash replacement runs on the joined text, so slashes in countStr change
                    // too. An empty countStr leaves a leading " , ".
                    StringBuffer desc = new StringBuffer();
                    if (!TextUtils.isEmpty(data.getCountStr())) {
                        desc.append(data.getCountStr());
                    }
                    if (!TextUtils.isEmpty(data.getLabel())) {
                        desc.append(" , ");
                        desc.append(data.getLabel());
                    }
                    desc.append(" , 简介");
                    VodActivity.this.tvTag.setText(desc.toString().replace("/", ",") + ">");

                    VodActivity.setCachedVideoUrl(VodActivity.this, data.getName());
                    VodActivity.setCurrentLineUrl(VodActivity.this, data.getActor());
                    VodActivity.setVodTitle(VodActivity.this, data.getDirector());
                    VodActivity.setCurrentVideoId(VodActivity.this, data.getDesc());

                    // Scores appear only when positive. Otherwise the views keep their previous
                    // visibility. "%.1f" rounds, so 7.86 shows as "7.9", and the decimal separator
                    // follows the default locale.
                    if (data.getTmdbScore() > 0) {
                        VodActivity.this.tvTmdb.setVisibility(View.VISIBLE);
                        VodActivity.this.tvTmdb.setText(String.format("%.1f", data.getTmdbScore()));
                    }
                    if (data.getDoubanScore() > 0) {
                        VodActivity.this.tvDban.setVisibility(View.VISIBLE);
                        VodActivity.this.tvDban.setText(String.format("%.1f", data.getDoubanScore()));
                    }

                    VodActivity.this.expandTextView.initWidth(ScreenUtils.getScreenWidth(AppContextProvider.getContext()));
                    VodActivity.this.expandTextView.setMaxLines(2);
                    VodActivity.this.expandTextView.setAppendText(true);
                    VodActivity.this.expandTextView.setCloseText(VodActivity.getCurrentVideoId(VodActivity.this));
                    VodActivity.setEpisodeList(VodActivity.this, data.getEpisodes());
                    VodActivity.getEpisodeAdapter(VodActivity.this).setChannelName(VodActivity.getVodInfo(VodActivity.this).getChname());
                    VodActivity.getEpisodeAdapter(VodActivity.this).setEpisodes(VodActivity.getEpisodeList(VodActivity.this));
                    if (VodActivity.getShareUrl(VodActivity.this).equals("下载列表")) {
                        // Assumes the episode list is non-empty, because get() throws on an empty
                        // list. The same holds for the two branches below.
                        VodActivity.setCurrentEpisode(VodActivity.this,
                                (VodInfoData.VideoEpisode) VodActivity.getEpisodeList(VodActivity.this)
                                .get(VodActivity.getCurrentLineIndex(VodActivity.this)));
                    } else if (VodActivity.getWatchHistory(VodActivity.this) != null) {
                        // The history number counts from 1, so num 3 gives index 2 and num 0 is
                        // clamped to index 0. An index past the end of the list resets to 0.
                        VodActivity.setCurrentLineIndex(VodActivity.this,
                                (int) Math.max(VodActivity.getWatchHistory(VodActivity.this).getNum() - 1, 0L));
                        if (VodActivity.getCurrentLineIndex(VodActivity.this) >= VodActivity.getEpisodeList(VodActivity.this).size()) {
                            VodActivity.setCurrentLineIndex(VodActivity.this, 0);
                        }
                        VodActivity.setCurrentEpisode(VodActivity.this,
                                (VodInfoData.VideoEpisode) VodActivity.getEpisodeList(VodActivity.this)
                                .get(VodActivity.getCurrentLineIndex(VodActivity.this)));
                        // The episode index takes the raw history number, not the list index
                        // derived above.
                        VodActivity.setCurrentEpisodeIndex(VodActivity.this,
                                (int) VodActivity.getWatchHistory(VodActivity.this).getNum());
                    } else {
                        VodActivity.setCurrentLineIndex(VodActivity.this, 0);
                        VodActivity.setCurrentEpisode(VodActivity.this,
                                (VodInfoData.VideoEpisode) VodActivity.getEpisodeList(VodActivity.this)
                                .get(VodActivity.getCurrentLineIndex(VodActivity.this)));
                        // With no history, the first entry is selected and its eporder becomes the
                        // episode index.
                        VodActivity.setCurrentEpisodeIndex(VodActivity.this,
                                VodActivity.getCurrentEpisode(VodActivity.this).getEporder());
                    }
                    VodActivity.getEpisodeAdapter(VodActivity.this).setSelectedPosition(VodActivity.getCurrentLineIndex(VodActivity.this));
                    VodActivity.this.rvEpisode.scrollToPosition(VodActivity.getCurrentLineIndex(VodActivity.this));

                    // Both the simplified and traditional spellings count as a movie, and movies
                    // hide all episode UI.
                    if (data.getChname().equals("电影") || data.getChname().equals("電影")) {
                        // 电影只有一集
                        ViewUtils.hide(rlEpisode, rvEpisode);
                        // 隐藏选集按钮
                        ViewUtils.hide(llSwitchEpisode);
                        tvTitle.setText(VodActivity.getVodInfo(VodActivity.this).getName());
                    } else {
                        ViewUtils.show(rlEpisode, rvEpisode);
                        ViewUtils.show(llSwitchEpisode);
                        if (VodActivity.getVodInfo(VodActivity.this).getChname().equals("综艺")) {
                            tvTitle.setText(VodActivity.getCurrentEpisode(VodActivity.this).getEpInfo());
                        } else {
                            tvTitle.setText(VodActivity.getVodInfo(VodActivity.this).getName() + "第"
                                    + VodActivity.getCurrentEpisode(VodActivity.this).getEporder() + "集");
                        }
                    }
                    VodActivity.setCurrentLine(VodActivity.this,
                            VodActivity.findLineForEpisode(VodActivity.this, true, VodActivity.getCurrentEpisode(VodActivity.this)));
                    // This runs even when no line was found. The early return below then skips
                    // reloading and checking a line.
                    VodActivity.updatePlayState(VodActivity.this);
                    if (VodActivity.getCurrentLine(VodActivity.this) == null) {
                        return;
                    }
                    VodActivity.reloadLine(VodActivity.this);
                    VodActivity.getCurrentLine(VodActivity.this).setChecked(true);
                    VodActivity.hideControls(VodActivity.this);

                    VodActivity.applyVodInfo(VodActivity.this, VodActivity.getVodInfo(VodActivity.this));
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    CommonToast.showToast("资源异常,请重试");
                    VodActivity.showTips(VodActivity.this, false, "getVodInfo error:" + errMsg);
                    // The delay keeps the toast visible before the screen closes.
                    HandlerUtils.postDelayed(() -> finish(), 1000);
                }
            });
        }
    }

    /*
     * 选出当前集用于实际播放的线路。
     *
     * 先去掉没有播放地址的线路；粤语线路优先；
     * 否则按 4K 试看权限、观看历史和最佳线路规则选择。
     */
    public final VodInfoData.Videos selectVideoLine(boolean showUi, VodInfoData.VideoEpisode episode) {

        if (episode == null) {
            if (showUi) {
                showNoLineError();
            }
            return null;
        }

        if (episode.getVideoLine() == null || episode.getVideoLine().isEmpty()) {
            if (showUi) {
                showNoLineError();
            }
            return null;
        }

        VodInfoData.Videos firstHit4K = null;
        VodInfoData.Videos firstHit2K = null;
        VodInfoData.Videos fallbackHistory = null;
        VodInfoData.Videos fallbackVideo = null;
        VodInfoData.Videos normalLine = null;

        // 粤语优先
        VodInfoData.Videos prioritizedVideo = null;

        boolean canTry4K = false;

        // Restricted mode never allows 4K. A VIP always can, and other users depend on whether a
        // trial can start.
        if (!ChannelUtils.isRestricted()) {
            boolean isVip = UserManager.INSTANCE.isVip();
            if (isVip) {
                canTry4K = true;
            } else {
                canTry4K = trialManager.canStartTrial();
            }
        }

        List<VodInfoData.Videos> rawLineList = new ArrayList<>();

        // Lines without a play URL are dropped here, so none of the picks below can return one.
        for (VodInfoData.Videos video: episode.getVideoLine()) {
            if (TextUtils.isEmpty(video.getPurl())) {
                continue;
            }
            rawLineList.add(video);
            if (getHistoryLineId() == video.getlId()) {
                fallbackHistory = video;
            }
            // originalPurl is filled only once, so later rewrites of purl do not change the 4K
            // classification below.
            if (TextUtils.isEmpty(video.getOriginalPurl())) {
                video.setOriginalPurl(video.getPurl());
            }
            String playUrl = video.getOriginalPurl();

            // Every kept line is either 4K or not, so firstHit2K is set whenever any non-4K line
            // exists.
            boolean is4KLine = TrialManager.isTrialUrl(playUrl);
            if (is4KLine) {
                if (firstHit4K == null) {
                    firstHit4K = video;
                }
            } else {
                if (firstHit2K == null) {
                    firstHit2K = video;
                }
            }

            // Lines that pass canPlayLine are "best" lines and the rest are "normal" lines, so
            // each kept line lands in exactly one group.
            if (canPlayLine(video)) {
                if (fallbackVideo == null) {
                    fallbackVideo = video;
                }
            } else {
                if (normalLine == null) {
                    normalLine = video;
                }
            }

            // 优先粤语
            if (prioritizedVideo == null && isTrialLine(video)) {
                prioritizedVideo = video;
            }

        }

        if (rawLineList.isEmpty()) {
            if (showUi) {
                showNoLineError();
            }
            return null;
        }
        // 去掉没有播放地址的线路
        episode.setVideoLine(rawLineList);

        VodInfoData.Videos resolved;
        // Whenever a 4K line exists, one of the next three branches returns, and the history line
        // is ignored.
        if (firstHit4K != null && canTry4K) {
            resolved = firstHit4K;

        } else if (firstHit4K != null && !canTry4K && firstHit2K != null) {
            // 不能试看 4K 时改用非 4K 线路
            resolved = firstHit2K;
        } else if (firstHit4K != null && !canTry4K) {
            resolved = firstHit4K;
        } else if (fallbackHistory != null) {
            resolved = pickHistoryLine(fallbackVideo, normalLine, fallbackHistory);
        } else {
            resolved = pickBestOrNormalLine(fallbackVideo, normalLine);
        }

        // 粤语优先播放
        if (prioritizedVideo != null) {
            // A line that passes isTrialLine overrides every choice above.
            resolved = prioritizedVideo;
        }

        // 有可用线路时隐藏错误提示
        if (resolved != null && showUi) {
            hideLineError();
        }

        return resolved;
    }

    /**
     * The history line is always in one of the two groups, so at least one of bestLine or
     * normalLine is non-null at the call site, and the final null is not reached from there.
     */
    public final VodInfoData.Videos pickHistoryLine(VodInfoData.Videos bestLine, VodInfoData.Videos normalLine,
            VodInfoData.Videos fallbackHistory) {

        boolean isVip = UserManager.INSTANCE.isVip();
        if (bestLine != null && normalLine == null) {
            // 仅有最佳线路
            boolean can4KLineCheck = canPlayLine(fallbackHistory);
            // The choice between the history line and the best line depends on
            // canPlayLine(history). The "both" branch below makes the same choice.
            return Selector.pick(can4KLineCheck, fallbackHistory, bestLine);
        } else if (bestLine == null && normalLine != null) {
            // 仅有普通线路
            if (isVip) {
                tipsView.showNoBestLine();
            }
            // Returns the first normal line, not the history line.
            return normalLine;
        } else if (bestLine != null && normalLine != null) {
            // 两种线路都有
            boolean can4KLineCheck = canPlayLine(fallbackHistory);
            return Selector.pick(can4KLineCheck, fallbackHistory, bestLine);
        }
        return null;
    }

    public final VodInfoData.Videos pickBestOrNormalLine(
            VodInfoData.Videos bestLine, VodInfoData.Videos normalLine) {

        boolean isVip = UserManager.INSTANCE.isVip();
        // 仅有最佳线路
        if (bestLine != null && normalLine == null) {
            return bestLine;
        }
        // 仅有普通线路
        if (bestLine == null && normalLine != null) {
            if (isVip) {
                tipsView.showNoBestLine();
            }
            return normalLine;
        }
        // 两种线路都有时取最佳线路
        if (bestLine != null && normalLine != null) {
            // Only when there is no history does this change canPlay on the first normal line as a
            // side effect.
            if (getHistoryLineId() == -1) {
                normalLine.setCanPlay(isVip);
            }
            return bestLine;
        }
        return null;
    }

    public final void markCurrentLineError() {
        if (currentLine != null) {
            currentLine.setPlayError(true);
            errorLineIds.add(currentLine.getlId());
        }
    }

    /**
     * 从当前集中取一条尚未出错的线路：粤语线路优先，其次最佳线路，再次普通线路。
     */
    public final VodInfoData.Videos getNextUntriedLine() {
        if (currentEpisode == null) {
            return null;
        }
        // 无可用线路
        if (errorLineIds.size() == currentEpisode.getVideoLine().size()) {
            return null;
        }
        VodInfoData.Videos fallback2K = null;
        VodInfoData.Videos fallback4K = null;
        VodInfoData.Videos prioritizedVideo = null;

        // Order: first isTrialLine line, then the first line passing canPlayLine, then any other
        // line. Failed lines and lines without a URL are skipped.
        for (VodInfoData.Videos video: currentEpisode.getVideoLine()) {
            if (errorLineIds.contains(video.getlId())) {
                continue;
            }
            if (TextUtils.isEmpty(video.getPurl())) {
                continue;
            }
            if (prioritizedVideo == null && isTrialLine(video)) {
                prioritizedVideo = video;
            }
            if (canPlayLine(video)) {
                if (fallback4K == null) {
                    fallback4K = video;
                }
            } else {
                if (fallback2K == null) {
                    fallback2K = video;
                }
            }
        }

        if (prioritizedVideo != null) {
            return prioritizedVideo;
        } else if (fallback4K != null) {
            return fallback4K;
        } else if (fallback2K != null) {
            return fallback2K;
        }
        return null;
    }

    public final void showNoLineError() {
        // The player stops before the error view shows.
        stopPlayer();
        lineErrorView.showNoAnyLine(MmkvStore.getBoolean(buildEpisodeKey()));
    }

    public final void hideLineError() {
        lineErrorView.setVisibility(View.GONE);
    }

    /**
     * 返回已下载完成的本地文件路径，比较时忽略 URL 的查询参数
     */
    public final String findDownloadedPath(String videoUrl) {
        if (TextUtils.isEmpty(videoUrl)) {
            return null;
        }
        try {
            for (VideoTaskItem info: downloadTaskList) {
                if (info == null) {
                    continue;
                }
                String localUrl = info.getUrl();
                // Query strings are stripped from both sides, so "v.m3u8?t=1" matches a task saved
                // as "v.m3u8?t=2".
                if (localUrl.contains("?")) {
                    localUrl = localUrl.substring(0, localUrl.indexOf("?"));
                }
                String remoteUrl = videoUrl;
                if (videoUrl.contains("?")) {
                    remoteUrl = videoUrl.substring(0, videoUrl.indexOf("?"));
                }
                // The first completed match decides. If its file is gone, null is returned without
                // checking later tasks. Matches that are not completed are skipped.
                if (localUrl.equals(remoteUrl) && info.isCompleted()) {
                    File file = new File(info.getFilePath());
                    if (file.exists()) {
                        Logger.d(logTag, "checkDownloaded: " + info.getFilePath());
                        return info.getFilePath();
                    }
                    return null;
                }
            }
        } catch (Exception ignored) {}
        return null;
    }

    /**
     * 当前集中粤语线路优先，否则取第一条最佳线路
     */
    public final VodInfoData.Videos getPreferredLine() {
        VodInfoData.VideoEpisode episode = currentEpisode;
        if (episode == null) {
            return null;
        }
        VodInfoData.Videos firstBest = null;
        // A trial line returns at once, even if a best line came before it. Failed line ids are
        // not consulted.
        for (VodInfoData.Videos video: episode.getVideoLine()) {
            if (TextUtils.isEmpty(video.getPurl())) {
                continue;
            }
            if (isTrialLine(video)) {
                return video;
            }
            if (firstBest == null && canPlayLine(video)) {
                firstBest = video;
            }
        }
        return firstBest;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing player-related runs while the cast view is showing.
        if (player != null && rlCast.getVisibility() != View.VISIBLE) {
            if (!adLoadingInProgress) {
                AdOverlayController controller = adController;
                if (controller == null || !controller.isAdVisible()) {
                    player.pause();
                }
            }

            // isPaused is cleared, so the countdown restarts only once per pause.
            if (isAutoPlay && isPaused) {
                isPaused = false;
                scheduleTrialCountdown();
            }

            if (!adLoadingInProgress) {
                resumeAdRefresh();
            }

        }

        // castContext must be set whenever adObserverList is set with Google support on.
        if (AppSettings.getInstance().isSupportGoogle() && adObserverList != null) {
            castContext.OooO0OO().OooO00o(adObserverList, t10.class);
        }
        vipView.refreshView();
    }

    public final void buildFavoriteData(VodInfoData info) {
        FavoriteVideoData data = new FavoriteVideoData();
        data.setId(info.getId());
        if (!TextUtils.isEmpty(info.getPicurl())) {
            data.setImg(info.getPicurl());
        }
        if (!TextUtils.isEmpty(info.getName())) {
            data.setName(info.getName());
        }
        data.setCountStr(info.getCountStr());
        data.setScore(info.getScore());
        // Empty picture URL or name leaves the field unset, while countStr and score are copied as
        // they are.
        data.setType(2);
        favoriteData = data;
    }

    public final long getHistoryLineId() {
        if (watchHistory == null) {
            // -1 means no history, and pickBestOrNormalLine relies on this value.
            return -1;
        }
        return watchHistory.getlId();
    }

}
