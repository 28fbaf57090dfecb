/*
 * Connects a VodActivity to the views of its inflated layout. The constructor looks up each view
 * by resource id inside source, casts it to the type the activity field expects and stores it on
 * the activity. For tappable views it also installs a DebouncedClickListener that forwards the tap
 * to the activity's single onClick(View) handler. Views that carry a listener are kept in this
 * object's own fields as well, because unbind needs them to detach those listeners. The
 * constructor must run first, on the UI thread, once the layout exists. unbind is then called
 * once: it clears every activity field and listener the constructor set, and a second call throws.
 */
package com.zensatro.chinatv.iptv.ui.detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.widget.ExpandTextView;
import com.zensatro.chinatv.iptv.widget.VodVipView;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineErrorView;
import com.zensatro.chinatv.iptv.widget.vod.VodSwitchLineTips;
import com.zensatro.chinatv.iptv.widget.vod.VodTipsOpenVipView;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

/**
 * Implements Unbinder, so the caller can keep this object only through that interface and release
 * every binding with one unbind call. Until then the binding holds the activity in activity, and
 * its listeners hold it too.
 */
public class VodActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind. A null value marks the bindings as already
     * released, and that is what unbind checks to reject a second call.
     */
    public VodActivity activity;
    /**
     * Each View field from here down holds a view that was given a click listener, kept in untyped
     * form so unbind can call setOnClickListener(null) on it. Views bound only for display have no
     * field in this class, since no listener has to be detached from them.
     */
    public View backCastView;
    public View backErrorView;
    public View backView;
    public View cancelCastView;
    public View castButtonView;
    public View collectView;
    public View commentView;
    public View downloadView;
    public View episodeView;
    public View lockFullView;
    public View moreView;
    public View nextEpisodeView;
    public View playOrPauseFullView;
    public View playOrPauseView;
    public View playSpeedView;
    public View relatedView;
    public View retryView;
    public View shareView;
    public View switchEpisodeView;
    public View switchScreenView;
    public View tagView;
    public View topShareView;
    public View viewTypeView;
    /**
     * This is the only reference to the ll_vod_line view in the binding. Unlike the other
     * clickable views, it is not assigned to any activity field, so the activity sees it only as
     * the argument passed to onClick.
     */
    public View vodLineView;

    /**
     * Must run on the UI thread because it reads the view hierarchy and installs listeners. target
     * is final because every anonymous listener below captures it.
     */
    @UiThread
    public VodActivity_ViewBinding(final VodActivity target, View source) {
        // Stored before any lookup. If a later lookup throws, the exception leaves the constructor
        // and no binding object reaches the caller, so unbind can never be called on a half-built
        // binding.
        this.activity = target;
        // findRequiredViewAsType searches source for the id. It throws IllegalStateException when
        // the view is absent or is not of the given class, and the quoted description appears in
        // the message. A layout change that removes or retypes any of these ids therefore fails
        // here at bind time, rather than later as a null or wrongly typed field.
        target.video_container = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'video_container'", FrameLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'tvNetSpeed'", TextView.class);
        target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
        // Bound as a plain View with no cast, so a view of any type under that id is accepted.
        target.vodAdOverlay = Utils.findRequiredView(source, R.id.vod_ad_overlay, "field 'vodAdOverlay'");
        // Clickable views take two steps. findRequiredView returns the untyped view, which is
        // stored in backView and given the listener. castView then checks the type for the
        // activity field. The description names both the field and onClick, so a missing-view
        // error points at both uses.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.backView = view;
        // The anonymous listener captures target and, as an inner class, also holds this binding.
        // While it stays on the view, the view keeps both reachable, which is why unbind removes
        // it. Every listener in this constructor calls the same target.onClick with the tapped
        // view, so the activity has to tell the sources apart from that argument.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id constant is taken from cn.jy.ad.sdk.R, not from the app's R class. The lookup
        // matches whichever view in source carries that integer id.
        target.tvTitle = Utils.findRequiredViewAsType(source, cn.jy.ad.sdk.R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.llTopLeft = Utils.findRequiredViewAsType(source, R.id.ll_top_left, "field 'llTopLeft'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_top_share, "field 'ivTopShare' and method 'onClick'");
        target.ivTopShare = Utils.castView(view2, R.id.iv_top_share, "field 'ivTopShare'", ImageView.class);
        this.topShareView = view2;
        view2.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
        target.ivMore = Utils.castView(view3, R.id.iv_more, "field 'ivMore'", ImageView.class);
        this.moreView = view3;
        view3.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llTopRight = Utils.findRequiredViewAsType(source, R.id.ll_top_right, "field 'llTopRight'", LinearLayout.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
        target.tvWantAdFree = Utils.findRequiredViewAsType(source, R.id.tv_want_ad_free, "field 'tvWantAdFree'", TextView.class);
        // The inline play/pause button. A second play/pause button for the full-size controls is
        // bound later as ivPlayOrPauseFull, with its own listener and its own field for unbind.
        View view4 = Utils.findRequiredView(source, R.id.iv_play_or_pause, "field 'ivPlayOrPause' and method 'onClick'");
        target.ivPlayOrPause = Utils.castView(view4, R.id.iv_play_or_pause, "field 'ivPlayOrPause'", ImageView.class);
        this.playOrPauseView = view4;
        view4.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        // The next-episode icon is bound for display only. Taps are taken by the llNextEpisode
        // container bound further down, so this icon gets no listener and no field here.
        target.ivNextEpisode = Utils.findRequiredViewAsType(source, R.id.iv_next_episode, "field 'ivNextEpisode'", ImageView.class);
        View view5 = Utils.findRequiredView(source, R.id.iv_switch_screen, "field 'ivSwitchScreen' and method 'onClick'");
        target.ivSwitchScreen = Utils.castView(view5, R.id.iv_switch_screen, "field 'ivSwitchScreen'", ImageView.class);
        this.switchScreenView = view5;
        view5.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSwitchEpisode = Utils.findRequiredViewAsType(source, R.id.tv_switch_episode, "field 'tvSwitchEpisode'", TextView.class);
        target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rlOperation'", RelativeLayout.class);
        // The collect icon and label get no listener either. Clicks land on llCollect, the
        // container stored as collectView below, so a tap on the icon reaches onClick with the
        // container as its argument.
        target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        View view6 = Utils.findRequiredView(source, R.id.tv_tag, "field 'tvTag' and method 'onClick'");
        target.tvTag = Utils.castView(view6, R.id.tv_tag, "field 'tvTag'", TextView.class);
        this.tagView = view6;
        view6.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        View view7 = Utils.findRequiredView(source, R.id.rl_episode, "field 'rlEpisode' and method 'onClick'");
        target.rlEpisode = Utils.castView(view7, R.id.rl_episode, "field 'rlEpisode'", RelativeLayout.class);
        this.episodeView = view7;
        view7.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound as RecyclerView only. Nothing in this class sets an adapter or layout manager, so
        // the lists stay empty until the activity supplies them.
        target.rvEpisode = Utils.findRequiredViewAsType(source, R.id.rv_episode, "field 'rvEpisode'", RecyclerView.class);
        target.tvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tvRecommend'", TextView.class);
        target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.flPlayerBanner = Utils.findRequiredViewAsType(source, R.id.fl_player_banner, "field 'flPlayerBanner'", FrameLayout.class);
        target.currentText = Utils.findRequiredViewAsType(source, R.id.currentText, "field 'currentText'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", SeekBar.class);
        target.endText = Utils.findRequiredViewAsType(source, R.id.endText, "field 'endText'", TextView.class);
        target.flVideoControl = Utils.findRequiredViewAsType(source, R.id.fl_video_control, "field 'flVideoControl'", FrameLayout.class);
        // Three gesture overlays follow, for volume, brightness and progress. Each is an icon, a
        // text and the RelativeLayout around them, and each field is assigned directly on the
        // activity, so its name here must match the activity's declaration exactly.
        target.gestureIvPlayerVolume = Utils.findRequiredViewAsType(source, R.id.gesture_iv_player_volume, "field 'gestureIvPlayerVolume'", ImageView.class);
        target.getureTvVolumePercentage = Utils.findRequiredViewAsType(source, R.id.geture_tv_volume_percentage, "field 'getureTvVolumePercentage'", TextView.class);
        target.gestureVolumeLayout = Utils.findRequiredViewAsType(source, R.id.gesture_volume_layout, "field 'gestureVolumeLayout'", RelativeLayout.class);
        target.gestureIvPlayerBright = Utils.findRequiredViewAsType(source, R.id.gesture_iv_player_bright, "field 'gestureIvPlayerBright'", ImageView.class);
        target.getureTvBrightPercentage = Utils.findRequiredViewAsType(source, R.id.geture_tv_bright_percentage, "field 'getureTvBrightPercentage'", TextView.class);
        target.gestureBrightLayout = Utils.findRequiredViewAsType(source, R.id.gesture_bright_layout, "field 'gestureBrightLayout'", RelativeLayout.class);
        target.gestureIvProgress = Utils.findRequiredViewAsType(source, R.id.gesture_iv_progress, "field 'gestureIvProgress'", ImageView.class);
        target.getureTvProgressTime = Utils.findRequiredViewAsType(source, R.id.geture_tv_progress_time, "field 'getureTvProgressTime'", TextView.class);
        target.gestureProgressLayout = Utils.findRequiredViewAsType(source, R.id.gesture_progress_layout, "field 'gestureProgressLayout'", RelativeLayout.class);
        // The Full-suffixed time labels and seek bar are a second set, separate from currentText,
        // seekBar and endText above. Both sets are bound together, and neither gets a listener
        // from this class.
        target.currentTextFull = Utils.findRequiredViewAsType(source, R.id.currentTextFull, "field 'currentTextFull'", TextView.class);
        target.endTextFull = Utils.findRequiredViewAsType(source, R.id.endTextFull, "field 'endTextFull'", TextView.class);
        target.seekbarFull = Utils.findRequiredViewAsType(source, R.id.seekbarFull, "field 'seekbarFull'", SeekBar.class);
        // The full-size play/pause button is registered separately from ivPlayOrPause. Both
        // forward to the same onClick, and each is released on its own in unbind.
        View view8 = Utils.findRequiredView(source, R.id.iv_play_or_pause_full, "field 'ivPlayOrPauseFull' and method 'onClick'");
        target.ivPlayOrPauseFull = Utils.castView(view8, R.id.iv_play_or_pause_full, "field 'ivPlayOrPauseFull'", ImageView.class);
        this.playOrPauseFullView = view8;
        view8.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.llBottomFull = Utils.findRequiredViewAsType(source, R.id.ll_bottom_full, "field 'llBottomFull'", LinearLayout.class);
        target.contentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'contentContainer'", FrameLayout.class);
        target.tvPlayError = Utils.findRequiredViewAsType(source, R.id.tv_play_error, "field 'tvPlayError'", TextView.class);
        // The retry text and the iv_back_error button below are the only clickable views bound
        // between the play-error views.
        View view9 = Utils.findRequiredView(source, R.id.tv_retry, "field 'tvRetry' and method 'onClick'");
        target.tvRetry = Utils.castView(view9, R.id.tv_retry, "field 'tvRetry'", TextView.class);
        this.retryView = view9;
        view9.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlPlayError = Utils.findRequiredViewAsType(source, R.id.rl_play_error, "field 'rlPlayError'", RelativeLayout.class);
        target.tvViewType = Utils.findRequiredViewAsType(source, R.id.tv_view_type, "field 'tvViewType'", TextView.class);
        target.tvPlaySpeed = Utils.findRequiredViewAsType(source, R.id.tv_play_speed, "field 'tvPlaySpeed'", TextView.class);
        View view10 = Utils.findRequiredView(source, R.id.iv_back_error, "field 'ivBackError' and method 'onClick'");
        target.ivBackError = Utils.castView(view10, R.id.iv_back_error, "field 'ivBackError'", ImageView.class);
        this.backErrorView = view10;
        view10.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        // Bound without a listener, so taps on it are handled by the MediaRouteButton itself and
        // never reach target.onClick. The neighbouring castBtn, by contrast, forwards its taps to
        // the activity.
        target.mediaRouteButton = Utils.findRequiredViewAsType(source, R.id.media_route_button, "field 'mediaRouteButton'", MediaRouteButton.class);
        View view11 = Utils.findRequiredView(source, R.id.castBtn, "field 'castBtn' and method 'onClick'");
        target.castBtn = Utils.castView(view11, R.id.castBtn, "field 'castBtn'", ImageView.class);
        this.castButtonView = view11;
        view11.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        View view12 = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
        target.llCollect = Utils.castView(view12, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        this.collectView = view12;
        view12.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        View view13 = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'onClick'");
        target.llShare = Utils.castView(view13, R.id.ll_share, "field 'llShare'", FrameLayout.class);
        this.shareView = view13;
        view13.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        // Both findRequiredView and castView take the same cn.jy.ad.sdk.R id, so the stored view
        // and the activity field are the same object.
        View view14 = Utils.findRequiredView(source, cn.jy.ad.sdk.R.id.ll_download, "field 'llDownload' and method 'onClick'");
        target.llDownload = Utils.castView(view14, cn.jy.ad.sdk.R.id.ll_download, "field 'llDownload'", FrameLayout.class);
        this.downloadView = view14;
        view14.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        View view15 = Utils.findRequiredView(source, R.id.ll_related, "field 'llRelated' and method 'onClick'");
        target.llRelated = Utils.castView(view15, R.id.ll_related, "field 'llRelated'", LinearLayout.class);
        this.relatedView = view15;
        view15.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        View view16 = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onClick'");
        target.llComment = Utils.castView(view16, R.id.ll_comment, "field 'llComment'", FrameLayout.class);
        this.commentView = view16;
        view16.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
        target.llOperation = Utils.findRequiredViewAsType(source, R.id.ll_operation, "field 'llOperation'", LinearLayout.class);
        // The lock container takes the taps. The lock icon inside it, ivLockFull, is bound later
        // with no listener.
        View view17 = Utils.findRequiredView(source, R.id.ll_lock_full, "field 'llLockFull' and method 'onClick'");
        target.llLockFull = Utils.castView(view17, R.id.ll_lock_full, "field 'llLockFull'", LinearLayout.class);
        this.lockFullView = view17;
        view17.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlFullOperation = Utils.findRequiredViewAsType(source, R.id.rl_full_operation, "field 'rlFullOperation'", RelativeLayout.class);
        View view18 = Utils.findRequiredView(source, R.id.ll_view_type, "field 'llViewType' and method 'onClick'");
        target.llViewType = Utils.castView(view18, R.id.ll_view_type, "field 'llViewType'", LinearLayout.class);
        this.viewTypeView = view18;
        view18.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        View view19 = Utils.findRequiredView(source, R.id.ll_play_speed, "field 'llPlaySpeed' and method 'onClick'");
        target.llPlaySpeed = Utils.castView(view19, R.id.ll_play_speed, "field 'llPlaySpeed'", LinearLayout.class);
        this.playSpeedView = view19;
        view19.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        // The activity field tvLineName is filled from R.id.tv_line. The field name and the id
        // differ, so renaming either one needs the matching change here.
        target.tvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLineName'", TextView.class);
        View view20 = Utils.findRequiredView(source, R.id.ll_next_episode, "field 'llNextEpisode' and method 'onClick'");
        target.llNextEpisode = Utils.castView(view20, R.id.ll_next_episode, "field 'llNextEpisode'", LinearLayout.class);
        this.nextEpisodeView = view20;
        view20.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivSwitchEpisode = Utils.findRequiredViewAsType(source, R.id.iv_switch_episode, "field 'ivSwitchEpisode'", ImageView.class);
        // As with next-episode, the llSwitchEpisode container takes the taps, while
        // ivSwitchEpisode above it and tvSwitchEpisode earlier are display only.
        View view21 = Utils.findRequiredView(source, R.id.ll_switch_episode, "field 'llSwitchEpisode' and method 'onClick'");
        target.llSwitchEpisode = Utils.castView(view21, R.id.ll_switch_episode, "field 'llSwitchEpisode'", LinearLayout.class);
        this.switchEpisodeView = view21;
        view21.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivLockFull = Utils.findRequiredViewAsType(source, R.id.iv_lock_full, "field 'ivLockFull'", ImageView.class);
        // The cast-screen back button has its own listener and field, separate from ivBack and
        // ivBackError. That gives three back buttons, all forwarding to the same onClick.
        View view22 = Utils.findRequiredView(source, R.id.iv_back_cast, "field 'ivBackCast' and method 'onClick'");
        target.ivBackCast = Utils.castView(view22, R.id.iv_back_cast, "field 'ivBackCast'", ImageView.class);
        this.backCastView = view22;
        view22.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivCast = Utils.findRequiredViewAsType(source, R.id.iv_cast, "field 'ivCast'", ImageView.class);
        target.tvCast = Utils.findRequiredViewAsType(source, R.id.tv_cast, "field 'tvCast'", TextView.class);
        View view23 = Utils.findRequiredView(source, R.id.tv_cancel_cast, "field 'tvCancelCast' and method 'onClick'");
        target.tvCancelCast = Utils.castView(view23, R.id.tv_cancel_cast, "field 'tvCancelCast'", TextView.class);
        this.cancelCastView = view23;
        view23.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlCast = Utils.findRequiredViewAsType(source, R.id.rl_cast, "field 'rlCast'", RelativeLayout.class);
        // These lookups cast to the app's own widget classes, so the layout must declare exactly
        // these classes, or subclasses of them, at these ids. Otherwise binding throws.
        target.tipsView = Utils.findRequiredViewAsType(source, R.id.tips_view, "field 'tipsView'", VodSwitchLineTips.class);
        // The activity field lineErrorView is filled from R.id.switch_line_view. The lookup goes
        // by the id, not by the field name.
        target.lineErrorView = Utils.findRequiredViewAsType(source, R.id.switch_line_view, "field 'lineErrorView'", VodSwitchLineErrorView.class);
        target.tipsOpenView = Utils.findRequiredViewAsType(source, R.id.tips_open_view, "field 'tipsOpenView'", VodTipsOpenVipView.class);
        target.vipView = Utils.findRequiredViewAsType(source, R.id.vip_view, "field 'vipView'", VodVipView.class);
        target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandTextView.class);
        target.tvTmdb = Utils.findRequiredViewAsType(source, R.id.tv_tmdb, "field 'tvTmdb'", TextView.class);
        target.tvDban = Utils.findRequiredViewAsType(source, R.id.tv_dban, "field 'tvDban'", TextView.class);
        target.ivShareJf = Utils.findRequiredViewAsType(source, R.id.iv_share_jf, "field 'ivShareJf'", ImageView.class);
        // The description names only the method, because no activity field receives this view. A
        // missing ll_vod_line still fails the binding, just like the other required views.
        View view24 = Utils.findRequiredView(source, R.id.ll_vod_line, "method 'onClick'");
        this.vodLineView = view24;
        view24.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is cleared, so the nulling below can still reach the
        // activity.
        VodActivity target = this.activity;
        // A null activity means unbind has already run. Throwing here makes a second release
        // visible, instead of letting it pass silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so a second call hits the check above even if a later step
        // throws.
        this.activity = null;
        // Nulls every activity field the constructor assigned, so the activity holds no views
        // after unbinding. Code in the activity that touches these fields afterwards gets a
        // NullPointerException rather than a stale view.
        target.video_container = null;
        target.progressBar = null;
        target.tvNetSpeed = null;
        target.rlLoading = null;
        target.vodAdOverlay = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.llTopLeft = null;
        target.ivTopShare = null;
        target.ivMore = null;
        target.llTopRight = null;
        target.topView = null;
        target.tvWantAdFree = null;
        target.ivPlayOrPause = null;
        target.ivNextEpisode = null;
        target.ivSwitchScreen = null;
        target.tvSwitchEpisode = null;
        target.rlOperation = null;
        target.ivCollect = null;
        target.tvCollect = null;
        target.tvName = null;
        target.tvTag = null;
        target.rlEpisode = null;
        target.rvEpisode = null;
        target.tvRecommend = null;
        target.rvRecommend = null;
        target.llContent = null;
        target.flPlayerBanner = null;
        target.currentText = null;
        target.seekBar = null;
        target.endText = null;
        target.flVideoControl = null;
        target.gestureIvPlayerVolume = null;
        target.getureTvVolumePercentage = null;
        target.gestureVolumeLayout = null;
        target.gestureIvPlayerBright = null;
        target.getureTvBrightPercentage = null;
        target.gestureBrightLayout = null;
        target.gestureIvProgress = null;
        target.getureTvProgressTime = null;
        target.gestureProgressLayout = null;
        target.currentTextFull = null;
        target.endTextFull = null;
        target.seekbarFull = null;
        target.ivPlayOrPauseFull = null;
        target.llBottomFull = null;
        target.contentContainer = null;
        target.tvPlayError = null;
        target.tvRetry = null;
        target.rlPlayError = null;
        target.tvViewType = null;
        target.tvPlaySpeed = null;
        target.ivBackError = null;
        target.mediaRouteButton = null;
        target.castBtn = null;
        target.llCollect = null;
        target.llShare = null;
        target.llDownload = null;
        target.llRelated = null;
        target.llComment = null;
        target.tvCommentCount = null;
        target.llOperation = null;
        target.llLockFull = null;
        target.rlFullOperation = null;
        target.llViewType = null;
        target.llPlaySpeed = null;
        target.tvLineName = null;
        target.llNextEpisode = null;
        target.ivSwitchEpisode = null;
        target.llSwitchEpisode = null;
        target.ivLockFull = null;
        target.ivBackCast = null;
        target.ivCast = null;
        target.tvCast = null;
        target.tvCancelCast = null;
        target.rlCast = null;
        target.tipsView = null;
        target.lineErrorView = null;
        target.tipsOpenView = null;
        target.vipView = null;
        target.expandTextView = null;
        target.tvTmdb = null;
        target.tvDban = null;
        target.ivShareJf = null;
        // Each listener is detached before its reference is dropped. Once the field is null, the
        // binding can no longer reach the view to remove the listener, and that listener would
        // keep target and this binding reachable from the view. This needs all 24 fields still
        // set, which holds because the constructor either sets every one of them or throws.
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.topShareView.setOnClickListener(null);
        this.topShareView = null;
        this.moreView.setOnClickListener(null);
        this.moreView = null;
        this.playOrPauseView.setOnClickListener(null);
        this.playOrPauseView = null;
        this.switchScreenView.setOnClickListener(null);
        this.switchScreenView = null;
        this.tagView.setOnClickListener(null);
        this.tagView = null;
        this.episodeView.setOnClickListener(null);
        this.episodeView = null;
        this.playOrPauseFullView.setOnClickListener(null);
        this.playOrPauseFullView = null;
        this.retryView.setOnClickListener(null);
        this.retryView = null;
        this.backErrorView.setOnClickListener(null);
        this.backErrorView = null;
        this.castButtonView.setOnClickListener(null);
        this.castButtonView = null;
        this.collectView.setOnClickListener(null);
        this.collectView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
        this.downloadView.setOnClickListener(null);
        this.downloadView = null;
        this.relatedView.setOnClickListener(null);
        this.relatedView = null;
        this.commentView.setOnClickListener(null);
        this.commentView = null;
        this.lockFullView.setOnClickListener(null);
        this.lockFullView = null;
        this.viewTypeView.setOnClickListener(null);
        this.viewTypeView = null;
        this.playSpeedView.setOnClickListener(null);
        this.playSpeedView = null;
        this.nextEpisodeView.setOnClickListener(null);
        this.nextEpisodeView = null;
        this.switchEpisodeView.setOnClickListener(null);
        this.switchEpisodeView = null;
        this.backCastView.setOnClickListener(null);
        this.backCastView = null;
        this.cancelCastView.setOnClickListener(null);
        this.cancelCastView = null;
        // Detached last. This is the one clickable view with no activity counterpart, so this is
        // the only place its listener is removed.
        this.vodLineView.setOnClickListener(null);
        this.vodLineView = null;
    }
}
