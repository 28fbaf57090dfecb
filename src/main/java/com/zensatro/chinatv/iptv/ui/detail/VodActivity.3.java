package com.zensatro.chinatv.iptv.ui.detail;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bazy.adx.BazyAdxBanner;
import com.bazy.adx.domain.BazyAdxError;
import com.bazy.adx.listener.BazyAdxBannerListener;
import com.bazy.adx.req.BazyAdxBannerRequest;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.BaseNewActivity;
import com.zensatro.chinatv.iptv.model.bean.VodInfoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineTips;
import com.zensatro.chinatv.iptv.widget.vod.VodTipsOpenVipView;
import com.misadex.AppLog;
import com.misadex.ChannelUtils;
import com.misadex.AppSettings;
import com.misadex.VipManager;
import com.misadex.AdOverlayController;
import com.misadex.PlayerEventListener;
import com.misadex.HistoryChangedEvent;
import com.misadex.TrialManager;
import com.misadex.BazyAdManager;
import com.misadex.LivePlayController;
import com.misadex.EventBus;
import com.misadex.JsonResultCallback;
import com.misadex.ScePluginManager;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class VodActivity extends BaseNewActivity implements View.OnTouchListener, PlayerEventListener {
    @BindView(R.id.rlLoading)
    public RelativeLayout rlLoading;
    @BindView(R.id.rlPlayError)
    public RelativeLayout rlPlayError;
    @BindView(R.id.tipsOpenView)
    public VodTipsOpenVipView tipsOpenView;
    @BindView(R.id.tipsView)
    public VodSwitchLineTips tipsView;
    /**
     * The static player is shared by every instance of this activity.
     */
    public static LivePlayController player;
    // --- 数据 ---
    public long vodId = -1L;
    public VodInfoData vodInfo;
    public List<VodInfoData.VideoEpisode> episodes = new ArrayList<>();
    public VodInfoData.Videos currentLine;
    public VodInfoData.VideoEpisode currentEpisode;
    public int episodeIndex = 0;
    public int episodeIndex2 = 0;
    @BindView(R.id.ivPlayOrPause)
    public ImageView ivPlayOrPause;
    @BindView(R.id.ivPlayOrPauseFull)
    public ImageView ivPlayOrPauseFull;
    public boolean isFullScreen = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean isAutoPlay2 = false;
    public AdOverlayController adController;
    public TrialManager trialManager;
    // --- 线路切换 ---
    public ArrayList<Long> errorLineIds = new ArrayList<>();
    // --- 播放进度 ---
    public WatchHistory watchHistory;
    public boolean inGesture;
    public String tTag = "";
    public boolean isPaused = false;
    public String logTag = "VodActivity";
    public int errorCount;
    public float touchStartX;
    public float touchLastX;
    public float touchStartY;
    public String currentUrl = "";
    public boolean historyDirty;
    public int gestureRange;
    public int pendingSeekProgress;
    public boolean isPlayerReady;
    public long lastActionTime;

    /**
     * 保存观看历史
     */
    public final void saveWatchHistory() {
        // History needs the show, the episode and the player. If any is missing, nothing is saved.
        if (vodInfo == null || currentEpisode == null || player == null) return;

        WatchHistory history = null;
        // An existing record is updated only when it is for the same episode number. Any other
        // episode gets a fresh record that replaces watchHistory.
        if (watchHistory != null && watchHistory.getNum() == episodeIndex) {
            // 更新已有记录
            history = watchHistory;
            history.setPlayTime(System.currentTimeMillis());
            if (player.getDuration() > 0) {
                // Milliseconds are rounded up to whole seconds, e.g. 90500 ms becomes 91.
                history.setTotalProgress((int) Math.ceil(player.getDuration() / 1000f));
            }
            // Progress is filled in only while it is still 0, so a position already stored in the
            // record is kept.
            if (history.getPlayProgress() == 0 && player.getCurrentPosition() > 0) {
                history.setPlayProgress((int) Math.ceil(player.getCurrentPosition() / 1000f));
            }
        } else {
            // 创建新记录
            history = new WatchHistory();
            history.setPlayTime(System.currentTimeMillis());
            history.setType(2);
            history.setImg(vodInfo.getPicurl());
            history.setCid(vodInfo.getId());
            history.setFrom(2L);
            if (currentLine != null) {
                history.setlId(currentLine.getlId());
            }
            history.setChName(vodInfo.getChname());

            history.setId(currentEpisode.getEid());
            history.setEid(currentEpisode.getEid());
            // Films, named in simplified or traditional script, are stored as episode 1 with no
            // sub-name. Series store the episode order number.
            if (vodInfo.getChname().equals("电影") || vodInfo.getChname().equals("電影")) {
                history.setName(vodInfo.getName());
                history.setNum(1);
            } else {
                history.setName(vodInfo.getName());
                history.setSubName("" + currentEpisode.getEporder());
                history.setNum(episodeIndex);
            }

            history.setTotalProgress((int) Math.ceil(player.getDuration() / 1000f));
            history.setPlayProgress((int) Math.ceil(player.getCurrentPosition() / 1000f));
            watchHistory = history;
        }
        // Guests save through the local route and broadcast a change only when the save returns
        // true. Logged-in users post JSON and broadcast on any success. Failures on both paths are
        // ignored.
        if (!AppSettings.getInstance().isLoggedIn()) {
            DataSourceRouter.getInstance().saveWatchHistory(history, new JsonResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        EventBus.post(new HistoryChangedEvent());
                    }
                }

                @Override
                public void onFail(int errCode, String err) {
                }
            });
        } else {
            JSONObject params = null;
            try {
                params = new JSONObject();
                params.put("cid", history.getCid());
                params.put("eid", history.getEid());
                params.put("mid", history.getId());
                params.put("lId", history.getlId());
                params.put("num", history.getNum());
                params.put("img", history.getImg());
                params.put("chName", history.getChName());
                params.put("name", history.getName());
                params.put("playProgress", history.getPlayProgress());
                params.put("totalProgress", history.getTotalProgress());
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), params.toString());
                DataSourceRouter.getInstance().postBodyForObjectH(body, new JsonResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // 保存历史成功，刷新历史数据
                        EventBus.post(new HistoryChangedEvent());
                    }

                    @Override
                    public void onFail(int errCode, String err) {


                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean playEpisode(int position) {
        try {
            // This creates a record holding only the line id, so the episode number and progress
            // reset below have something to write into.
            if (watchHistory == null && currentLine != null) {
                watchHistory = new WatchHistory();
                watchHistory.setlId(currentLine.getlId());
            }
            // 切集后清除错误线路
            errorLineIds.clear();
            ViewUtils.hide(rlPlayError);
            // The previous episode's progress and history must be saved before currentEpisode and
            // episodeIndex are overwritten below. Otherwise the record would be filed under the
            // new episode.
            if (historyDirty) {
                savePlayProgress();
                // 保存观看历史
                saveWatchHistory();
            }
            inGesture = true;
            errorCount = 0;

            finishPlayReport();

            // An out-of-range position returns false after errors, gesture state and the play
            // report have already been reset. A negative position makes episodes.get throw, and
            // the catch below also returns false.
            if (position >= episodes.size()) return false;

            tipsOpenView.hide();
            tipsView.hide();
            // 切换剧集时重置试看状态
            cancelTrialCountdown();
            isAutoPlay2 = false;
            trialManager.reset();
            hideTrialTip();
            episodeIndex2 = position;
            currentEpisode = episodes.get(position);
            // episodeIndex2 is the position in the episodes list, while episodeIndex is the
            // episode's own order number. The two can differ, and history uses the order number.
            episodeIndex = currentEpisode.getEporder();
            updateTitle();
            //更新历史记录
            // 切集时重置播放进度，确保新集从头播放（不继承旧线路的进度）
            if (watchHistory != null) {
                watchHistory.setNum(episodeIndex);
                // Progress is zeroed so the new episode starts from the beginning instead of
                // inheriting the old position.
                watchHistory.setPlayProgress(0L);
                Log.d(logTag, "切换集数到第" + episodeIndex + "集，重置进度从头播放");
            }
            if (currentLine != null) {
                // The old line is unchecked before a new one is chosen, so only one line is marked
                // at a time. If no line is found, none stays checked.
                currentLine.setChecked(false);
            }

            currentLine = selectVideoLine(true, currentEpisode);
            updateCastButton();

            if (currentLine == null) return false;
            // 未开通VIP时按需显示提示
            showVipTipsIfNeeded();
            currentLine.setChecked(true);

            checkPlayPermission();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public final void showVipTipsIfNeeded() {
        if (currentLine == null) return;
        if (VipManager.INSTANCE.isVip()) return;

        // 如果当前线路被禁用，显示需要开通VIP的提示
        if (!canPlayLine(currentLine) && currentLine.isCanPlay()) {
            VodInfoData.Videos available = findCantoneseOrBestLine();
            if (available == null) return;

            tipsOpenView.show();
        }
    }

    /**
     * 当前所有线路均可播放
     */
    public final boolean canPlayLine(VodInfoData.Videos line) {
        return true;
    }

    public static boolean isTrialLine(VodInfoData.Videos line) {
        if (line == null) return false;
        String url = line.getPurl();

        if (TextUtils.isEmpty(url))
            url = line.getOriginalPurl();

        // A trial line is detected by a substring of its play URL. When purl is empty, the
        // original URL is used instead.
        return !TextUtils.isEmpty(url) && url.contains("10007");
    }

    /**
     * 切换线路
     *
     * @param line 目标线路
     * @param showCommonTips 是否显示切换线路进度提示
     * @return 是否已切换
     */
    public final boolean switchLine(VodInfoData.Videos line, boolean showCommonTips) {
        if (line == null) {
            showNoLineError();
            return false;
        }
        // 切换线路时重置试看倒计时
        cancelTrialCountdown();
        isAutoPlay2 = false;
        trialManager.reset();
        hideTrialTip();
        reportLineDefinition(line.getName());
        canPlayLine(line);
        // 检查VIP状态
        VipManager.INSTANCE.isVip();
        hideLineError();
        ViewUtils.hide(rlPlayError);
        inGesture = true;
        errorCount = 0;
        // This keeps the old line's checked flag from lingering after the switch.
        if (currentLine != null) {
            currentLine.setChecked(false);
        }
        currentLine = line;
        updateCastButton();
        currentLine.setChecked(true);
        // 更新播放历史中的线路Id
        if (watchHistory != null) {
            watchHistory.setLId(currentLine.getlId());
        }

        savePlayProgress();

        checkPlayPermission();

        if (showCommonTips) {
            tipsView.showSwitchLineProgress();
        }
        showVipTipsIfNeeded();
        return true;
    }

    public final void reportLineDefinition(String definition) {
        Map<String, String> ext = new HashMap<>();
        ext.put("vod_episode",  episodeIndex + "");
        ext.put("t_tag",        tTag);
        ext.put("content_name", vodInfo.getName());
        ext.put("c_tag",        vodInfo.getLabel());
        ext.put("p_tag",        vodInfo.getCustomLabel());
        ext.put("definition_type", definition);
    }

    public final void reportPlayEvent(String from) {
        VipManager.INSTANCE.reportEvent(
            from,
            String.valueOf(vodId),
            vodInfo != null ? vodInfo.getName() : ""
        );
    }

    public final void checkPlayPermission() {
        // Trial limits apply only while the feature flag is off. Here the original URL is checked
        // first, the reverse of the order used in isTrialLine.
        if (!ChannelUtils.isEnabled()) {
            String url = currentLine.getOriginalPurl();
            if (TextUtils.isEmpty(url)) url = currentLine.getPurl();
            boolean trialUrl = TrialManager.isTrialUrl(url);
            boolean vip = VipManager.INSTANCE.isVip();
            if (trialUrl && !vip) {
                // A trial must pass both the start check and the per-vod record. If either fails,
                // the user sees the limit dialog and playback stops before any URL is loaded.
                boolean can = trialManager.canStartTrial();
                if (!can) {
                    showTrialLimitDialog();
                    stopPlayer();
                    return;
                }
                boolean recorded = trialManager.recordTrialPlay(vodId);
                if (!recorded) {
                    showTrialLimitDialog();
                    stopPlayer();
                    return;
                }
                isAutoPlay2 = true;
                isPaused = false;
                // 自动开始试看倒计时
                showTrialTip();
            } else {
                isAutoPlay2 = false;
                trialManager.reset();
                hideTrialTip();
            }
        } else {
            isAutoPlay2 = false;
            trialManager.reset();
            hideTrialTip();
        }

        // This can return after the trial state above has already been set, so the trial tip may
        // be showing without playback starting.
        if (!canPlayCurrentLine()) return;

        currentUrl = currentLine.getPurl();

        if (canPlayLine(currentLine)) {
            // Only index_cde.m3u8 URLs are rewritten by the plugin. An empty result keeps the URL
            // as it was.
            if (!TextUtils.isEmpty(currentUrl) && currentUrl.contains("index_cde.m3u8")) {
                String replaced = ScePluginManager.getInstance().parseParams(currentUrl);
                if (!TextUtils.isEmpty(replaced)) currentUrl = replaced;
            }
        }
        // 保存更换后的URL
        currentLine.setPurl(currentUrl);

        updateTitle();
        stopAdRefresh();
        // Clearing the flag lets scheduleAdRefresh open a new 5-minute window for this play.
        bannerRefreshScheduled = false;
        ViewUtils.show(rlLoading);
        playCurrentUrl();
    }

    // ========== 播放器内嵌广告 ==========

    public final void scheduleAdRefresh() {
        // Only one window is active at a time. checkPlayPermission and stopAdRefresh clear the
        // flag.
        if (bannerRefreshScheduled) return;
        if (!isAdEligible()) return;
        bannerRefreshScheduled = true;
        // The ad becomes due 300000 ms after the window opens.
        autoPlayDeadline = System.currentTimeMillis() + 5 * 60 * 1000L;
        postAdRefresh();
    }

    public final boolean isAdEligible() {
        return BazyAdManager.getInstance().isInitialized() && !isVipActive();
    }

    public final boolean isVipActive() {
        VipManager vipManager = VipManager.INSTANCE;
        long expire = vipManager.getExpireTime();
        long serverNow = vipManager.getServerTime();
        if (expire <= 0) return false;
        // Expiry is compared in seconds. Server time is preferred over the device clock, e.g.
        // expire 5000 and server time 4000 means VIP is active. A non-positive expiry means no
        // VIP.
        long now = serverNow > 0 ? serverNow : System.currentTimeMillis() / 1000L;
        return expire > now;
    }

    public final boolean isBannerEligible() {
        // Banners also need windowed mode. The rewarded ad does not check this.
        return BazyAdManager.getInstance().isInitialized() && !isVipActive() && !isFullScreen;
    }

    public BazyAdxBanner adBanner;   // 缓存横幅广告实例，避免每次重新创建

    @BindView(R.id.flPlayerBanner)
    public FrameLayout flPlayerBanner;

    public final void showPlayerBanner() {
        if (flPlayerBanner == null) return;
        if (!isBannerEligible()) {
            hidePlayerBanner();
            return;
        }

        // 已有广告实例 + 已就绪 → 复用
        if (adBanner != null && adBanner.isReady()) {
            flPlayerBanner.setVisibility(View.VISIBLE);
            if (flPlayerBanner.getChildCount() == 0) {
                try {
                    adBanner.showBannerAd(flPlayerBanner);
                } catch (Throwable t) {
                    AppLog.errorWithTag(logTag, "player banner re-show fail: " + t.getMessage());
                }
            }
            return;
        }

        // 避免重复加载
        if (bannerLoading) return;

        // 如果还有旧广告且未就绪，先销毁
        destroyPlayerBanner();

        bannerLoading = true;
        try {
            adBanner = new BazyAdxBanner(this, new BazyAdxBannerListener() {
                @Override
                public void onAdLoadSuccess(String pid) {
                    setFullScreen(VodActivity.this, false);
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner load ok pid=" + pid);
                    runOnUiThread(() -> {
                        // Views are touched on the UI thread, and only while the activity is still
                        // alive.
                        if (!isFinishing() && !isDestroyed() && checkVipRequired(VodActivity.this)) {
                            if (getAdBanner(VodActivity.this) != null && getAdBanner(VodActivity.this).isReady()) {
                                flPlayerBanner.setVisibility(View.VISIBLE);
                                // Old children are removed first so banners do not stack in the
                                // container.
                                flPlayerBanner.removeAllViews();
                                getAdBanner(VodActivity.this).showBannerAd(flPlayerBanner);
                            }
                            return;
                        }
                        dismissPopups(VodActivity.this);
                    });
                }
                @Override
                public void onAdLoadError(BazyAdxError error, String pid) {
                    setFullScreen(VodActivity.this, false);
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner fail pid=" + pid
                            + " err=" + (error == null ? "unknown" : error.code + " " + error.msg));
                    runOnUiThread(() -> {
                        dismissPopups(VodActivity.this);
                    });
                }
                @Override public void onAdShown() {
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner shown");
                }
                @Override public void onAdClicked() {
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner clicked");
                }
                @Override public void onAdClosed() {
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner closed");
                    runOnUiThread(() -> {
                        refreshFavoriteState(VodActivity.this);
                    });
                }
                @Override public void onAdAutoRefreshed() {
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner refreshed");
                }
                @Override public void onAdAutoRefreshFail(BazyAdxError error, String pid) {
                    AppLog.errorWithTag(getLogTag(VodActivity.this), "player banner refresh fail");
                }
            });
            BazyAdxBannerRequest req =
                    new BazyAdxBannerRequest("YOUR_BANNER_PLACEMENT_ID", null, null);
            adBanner.loadBannerAd(req);
        } catch (Throwable t) {
            // The flag is cleared when setup fails synchronously, so a later call can try loading
            // again.
            bannerLoading = false;
            AppLog.errorWithTag(logTag, "player banner exception: " + t.getMessage());
            hidePlayerBanner();
        }
    }

    public final void hidePlayerBanner() {
        if (flPlayerBanner != null) {
            flPlayerBanner.setVisibility(View.GONE);
            flPlayerBanner.removeAllViews();
        }
    }

    /** 销毁横幅并重置状态，准备下次重新加载 */
    public final void destroyPlayerBanner() {
        if (adBanner != null) {
            // Errors from destroyAd are swallowed, so the reference is always cleared.
            try { adBanner.destroyAd(); } catch (Throwable ignored) {}
            adBanner = null;
        }
        bannerLoading = false;
        if (flPlayerBanner != null) {
            flPlayerBanner.removeAllViews();
        }
    }

    /** 销毁并隐藏横幅 */
    public final void resetPlayerBanner() {
        destroyPlayerBanner();
        hidePlayerBanner();
    }

    public boolean bannerRefreshScheduled;
    public boolean bannerLoading;   // 广告加载中，避免重复请求
    public long autoPlayDeadline;
    public int retryCount2;
    public Runnable hideOperationTask;

    public final void postAdRefresh() {
        // Any pending tick is removed first, so at most one refresh tick is queued.
        if (hideOperationTask != null) mainHandler.removeCallbacks(hideOperationTask);
        // The deadline is absolute, so re-posting after a pause keeps the remaining part of the
        // window instead of restarting it. A deadline already in the past clamps to 0 and the tick
        // runs on the next loop pass.
        long remaining = Math.max(0, autoPlayDeadline - System.currentTimeMillis());
        hideOperationTask = () -> onAdRefreshTick();
        mainHandler.postDelayed(hideOperationTask, remaining);
    }

    public final void cancelAdRefresh() {
        if (hideOperationTask != null) mainHandler.removeCallbacks(hideOperationTask);
    }

    public final void resumeAdRefresh() {
        if (!bannerRefreshScheduled || autoPlayDeadline <= 0 || adLoadingInProgress) return;
        if (!isAdEligible()) {
            stopAdRefresh();
            return;
        }
        if (adController != null && adController.isAdVisible()) return;
        if (player != null && !player.isPlaying()) return;
        // If the window ran out while playback was paused, a fresh 5-minute window is granted, so
        // the ad does not fire the moment playback resumes.
        if (autoPlayDeadline <= System.currentTimeMillis()) {
            autoPlayDeadline = System.currentTimeMillis() + 5 * 60 * 1000L;
        }
        postAdRefresh();
    }

    public final void stopAdRefresh() {
        bannerRefreshScheduled = false;
        autoPlayDeadline = 0;
        if (hideOperationTask != null) { mainHandler.removeCallbacks(hideOperationTask); hideOperationTask = null; }
    }

    public final void onAdRefreshTick() {
        if (isFinishing() || isDestroyed()) return;
        if (!isAdEligible()) { stopAdRefresh(); return; }
        // Ineligible states call cancelAdRefresh, not stopAdRefresh. bannerRefreshScheduled and
        // autoPlayDeadline stay set, so resumeAdRefresh can re-arm the same window later.
        if (adLoadingInProgress) { cancelAdRefresh(); return; }
        if (player == null || !player.isPlaying()) { cancelAdRefresh(); return; }
        if (adController != null && adController.isAdVisible()) { cancelAdRefresh(); return; }
        showAdLoading();
    }

    public boolean adLoadingInProgress;
    public final void showAdLoading() {
        if (adLoadingInProgress) return;
        // The flag is set before pausing and requesting the reward ad, so any tick or resume that
        // runs meanwhile returns early.
        adLoadingInProgress = true;
        cancelAdRefresh();
        if (player != null) player.pause();
        ivPlayOrPause.setImageResource(R.drawable.ic_play);
        if (ivPlayOrPauseFull != null) ivPlayOrPauseFull.setImageResource(R.drawable.ic_play_big);

        showLoading("广告加载中...");
        int uid = AppSettings.getInstance().getId();
        // A non-positive user id is sent as null.
        String userId = uid > 0 ? String.valueOf(uid) : null;
        BazyAdManager.getInstance().showReward(this, userId,
            new BazyAdManager.RewardCallback() {
                @Override
                public void onShown() {
                    dismissLoading();
                    updateAdState(VodActivity.this);
                }
                @Override public void onRewarded(String taskId) {}
                @Override public void onFailed(String message) {}
                @Override public void onClosed() {
                    refreshEpisodeView(VodActivity.this);
                }
            });
    }

    public boolean adFreeTipShown;
    @BindView(R.id.tvWantAdFree)
    public TextView tvWantAdFree;

    /** 显示免广告提示，VIP 有效时隐藏 */
    public final void showAdFreeTip() {
        // Once shown, the tip flag stays set. updateAdFreeTip rechecks VIP on every call and hides
        // the tip while VIP is active.
        if (adFreeTipShown) return;
        adFreeTipShown = true;
        updateAdFreeTip();
    }
    public final void updateAdFreeTip() {
        if (tvWantAdFree == null) return;
        boolean show = adFreeTipShown && !isVipActive();
        tvWantAdFree.setVisibility(show ? View.VISIBLE : View.GONE);
    }


}
