/*
 * The two-argument constructor walks the layout once. It looks up each view the activity needs by
 * id, casts it to the declared class and stores it in the matching LiveNewActivity field. Eighteen
 * of those ids are also clickable. For each, the raw view is kept in a field of this class and
 * given a DebouncedClickListener that passes the clicked view to the activity's single
 * onClick(View). unbind() undoes both halves: it clears the activity's fields, then removes and
 * releases the eighteen listeners. Binding and unbinding must therefore happen once each, in that
 * order.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DebouncedClickListener;

/**
 * Binds LiveNewActivity's @BindView fields and routes its @OnClick ids to onClick, as ButterKnife's
 * generated binding would; unbind() clears both.
 */
public class LiveNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value is how unbind() knows it already
   * ran.
   */
  public LiveNewActivity target;

  /**
   * The View fields below exist so unbind() can reach each clickable view again to remove its
   * listener. Besides being set in the constructor, none is used anywhere else in this class.
   */
  public View backView;

  public View ivPlayOrPauseView;

  public View ivSwitchScreenView;

  public View tvRefreshView;

  public View llDefinitionView;

  public View ivBackView;

  public View llChangeChannelView;

  public View llBackLiveView;

  public View llViewTypeView;

  public View ivShareView;

  public View ivCollectView;

  public View rlCollectView;

  public View ivPlayOrPauseFullView;

  public View llReviewView;

  public View ivProgramView;

  public View ivMoreView;

  public View tvJoinGroupView;

  public View tvOpenVipView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs. Otherwise the first required lookup finds nothing and throws.
   */
  @UiThread
  public LiveNewActivity_ViewBinding(LiveNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and each throws on a missing id or a wrong class. A failure part
   * way leaves the fields and listeners bound before it in place, while the remaining fields stay
   * null.
   */
  @UiThread
  public LiveNewActivity_ViewBinding(final LiveNewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the cast in one step, for views that only need a
    // field.
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", TabLayout.class);
    target.rvProgram = Utils.findRequiredViewAsType(source, R.id.rv_program, "field 'rvProgram'", RecyclerView.class);
    target.llTopLeft = Utils.findRequiredViewAsType(source, R.id.ll_top_left, "field 'llTopLeft'", LinearLayout.class);
    // Two different ids share the name llReviewView. The activity's field holds ll_review_view,
    // while this class's llReviewView, set a few lines on, holds ll_review for unbinding.
    target.llReviewView = Utils.findRequiredViewAsType(source, R.id.ll_review_view, "field 'llReviewView'", RelativeLayout.class);
    // For clickable views the lookup and the cast are split, so the uncast View can be kept for
    // unbind() and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_review, "field 'llReview' and method 'onClick'");
    target.llReview = Utils.castView(view, R.id.ll_review, "field 'llReview'", LinearLayout.class);
    llReviewView = view;
    // The anonymous listener captures target, so the view keeps the activity reachable until
    // unbind() removes the listener.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // The clicked view is passed on as is. Since every clickable id lands in the same onClick,
        // the activity can tell them apart only through that view.
        target.onClick(v);
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    // The full-screen play button and the normal one at iv_play_or_pause are separate views with
    // separate listeners, both ending in onClick.
    view = Utils.findRequiredView(source, R.id.iv_play_or_pause_full, "field 'ivPlayOrPauseFull' and method 'onClick'");
    target.ivPlayOrPauseFull = Utils.castView(view, R.id.iv_play_or_pause_full, "field 'ivPlayOrPauseFull'", ImageView.class);
    ivPlayOrPauseFullView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    // The full-screen seek bar and its time labels are bound as fields only; no listener is set on
    // them here.
    target.seekbarFull = Utils.findRequiredViewAsType(source, R.id.seekbar_full, "field 'seekbarFull'", SeekBar.class);
    target.endTextFull = Utils.findRequiredViewAsType(source, R.id.end_text_full, "field 'endTextFull'", TextView.class);
    target.rlFullOperation = Utils.findRequiredViewAsType(source, R.id.rl_full_operation, "field 'rlFullOperation'", RelativeLayout.class);
    target.llBottomFull = Utils.findRequiredViewAsType(source, R.id.ll_bottom_full, "field 'llBottomFull'", LinearLayout.class);
    target.currentTextFull = Utils.findRequiredViewAsType(source, R.id.current_text_full, "field 'currentTextFull'", TextView.class);
    // The video container and the loading, error and network panels that follow are bound as
    // fields only. Showing and hiding them is left to the activity.
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.tvPlayError = Utils.findRequiredViewAsType(source, R.id.tv_play_error, "field 'tvPlayError'", TextView.class);
    target.ivPlayError = Utils.findRequiredViewAsType(source, R.id.iv_play_error, "field 'ivPlayError'", ImageView.class);
    target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    target.tvNetworkError = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'tvNetworkError'", TextView.class);
    target.rlPlayError = Utils.findRequiredViewAsType(source, R.id.rl_play_error, "field 'rlPlayError'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_or_pause, "field 'ivPlayOrPause' and method 'onClick'");
    target.ivPlayOrPause = Utils.castView(view, R.id.iv_play_or_pause, "field 'ivPlayOrPause'", ImageView.class);
    ivPlayOrPauseView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_program, "field 'ivProgram' and method 'onClick'");
    target.ivProgram = Utils.castView(view, R.id.iv_program, "field 'ivProgram'", ImageView.class);
    ivProgramView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch_screen, "field 'ivSwitchScreen' and method 'onClick'");
    target.ivSwitchScreen = Utils.castView(view, R.id.iv_switch_screen, "field 'ivSwitchScreen'", ImageView.class);
    ivSwitchScreenView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    // R.id.back and, further down, R.id.iv_back are two separate back views, each with its own
    // listener and each reported to onClick.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'tvProgramName'", TextView.class);
    target.tvReviewTag = Utils.findRequiredViewAsType(source, R.id.tv_review_tag, "field 'tvReviewTag'", TextView.class);
    // iv_more, ll_back_live and the later ll_definition, ll_view_type and ll_change_channel each
    // get their own listener, yet all share the one onClick. A new clickable id therefore needs a
    // binding here and handling in the activity.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_live, "field 'llBackLive' and method 'onClick'");
    target.llBackLive = Utils.castView(view, R.id.ll_back_live, "field 'llBackLive'", LinearLayout.class);
    llBackLiveView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    // The category, channel, collection, recent and hot lists are bound as RecyclerView fields
    // only; nothing here sets an adapter or layout manager on them.
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvChannel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'rvChannel'", RecyclerView.class);
    // rl_collect and iv_collect are both clickable, and each reports to onClick with its own view.
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onClick'");
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tv_collect_title, "field 'tvCollectTitle'", TextView.class);
    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rvCollect'", RecyclerView.class);
    target.llRecent = Utils.findRequiredViewAsType(source, R.id.ll_recent, "field 'llRecent'", LinearLayout.class);
    target.tvRecentTitle = Utils.findRequiredViewAsType(source, R.id.tv_recent_title, "field 'tvRecentTitle'", TextView.class);
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'rvRecent'", RecyclerView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    // Name clash: the activity's backView field gets the back_view layout here. It is not this
    // class's own backView, which is the R.id.back view kept for unbind().
    target.backView = Utils.findRequiredViewAsType(source, R.id.back_view, "field 'backView'", RelativeLayout.class);
    target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rlOperation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLiveCollect = Utils.findRequiredViewAsType(source, R.id.iv_live_collect, "field 'ivLiveCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    // The live, content, bottom and subtitle containers and the change-channel label get fields
    // but no listener here. ll_change_channel, bound below, is the clickable one.
    target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.llBottomContent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_content, "field 'llBottomContent'", LinearLayout.class);
    target.llSubtitles = Utils.findRequiredViewAsType(source, R.id.ll_subtitles, "field 'llSubtitles'", LinearLayout.class);
    target.tvChangeChannel = Utils.findRequiredViewAsType(source, R.id.tv_change_channel, "field 'tvChangeChannel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_join_group, "field 'tvJoinGroup' and method 'onClick'");
    target.tvJoinGroup = Utils.castView(view, R.id.tv_join_group, "field 'tvJoinGroup'", TextView.class);
    tvJoinGroupView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_change_channel, "field 'llChangeChannel' and method 'onClick'");
    target.llChangeChannel = Utils.castView(view, R.id.ll_change_channel, "field 'llChangeChannel'", LinearLayout.class);
    llChangeChannelView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.llTopRight = Utils.findRequiredViewAsType(source, R.id.ll_top_right, "field 'llTopRight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_definition, "field 'llDefinition' and method 'onClick'");
    target.llDefinition = Utils.castView(view, R.id.ll_definition, "field 'llDefinition'", LinearLayout.class);
    llDefinitionView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDefinition = Utils.findRequiredViewAsType(source, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_view_type, "field 'llViewType' and method 'onClick'");
    target.llViewType = Utils.castView(view, R.id.ll_view_type, "field 'llViewType'", LinearLayout.class);
    llViewTypeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.tvViewType = Utils.findRequiredViewAsType(source, R.id.tv_view_type, "field 'tvViewType'", TextView.class);
    target.tvBackLive = Utils.findRequiredViewAsType(source, R.id.tv_back_live, "field 'tvBackLive'", TextView.class);
    target.notVipLayout = Utils.findRequiredViewAsType(source, R.id.not_vip_layout, "field 'notVipLayout'", LinearLayout.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'tvNetSpeed'", TextView.class);
    // nsvContent is the last field bound. A view added to both the layout and the activity needs a
    // lookup here and a matching null in unbind().
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    // tv_open_vip is bound for its click only. The activity has no field for it, so tvOpenVipView
    // is the one reference kept, and only unbind() uses it.
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "method 'onClick'");
    tvOpenVipView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Implements ButterKnife's Unbinder. A second call throws IllegalStateException because target
   * is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    LiveNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled at once, with the local copy used for the rest, so this object drops its own hold on
    // the activity before the views are released.
    this.target = null;

    // Each field the constructor filled in the activity is set back to null here, in the same
    // order, so the activity stops holding the views of its old layout. A binding added to the
    // constructor needs a matching line here.
    target.tbLayout = null;
    target.rvProgram = null;
    target.llTopLeft = null;
    target.llReviewView = null;
    target.llReview = null;
    target.topView = null;
    target.ivPlayOrPauseFull = null;
    target.seekbarFull = null;
    target.endTextFull = null;
    target.rlFullOperation = null;
    target.llBottomFull = null;
    target.currentTextFull = null;
    target.flVideoContainer = null;
    target.rlLoading = null;
    target.progressBar = null;
    target.tvPlayError = null;
    target.ivPlayError = null;
    target.rlNetworkError = null;
    target.tvNetworkError = null;
    target.rlPlayError = null;
    target.ivPlayOrPause = null;
    target.ivProgram = null;
    target.ivSwitchScreen = null;
    target.back = null;
    target.tvName = null;
    target.tvProgramName = null;
    target.tvReviewTag = null;
    target.ivMore = null;
    target.llBackLive = null;
    target.rvCategory = null;
    target.rvChannel = null;
    target.rlCollect = null;
    target.tvCollectTitle = null;
    target.rvCollect = null;
    target.llRecent = null;
    target.tvRecentTitle = null;
    target.rvRecent = null;
    target.llHot = null;
    target.rvHot = null;
    // This is the activity's back_view layout, not the R.id.back view that this class's backView
    // field holds and releases further down.
    target.backView = null;
    target.rlOperation = null;
    target.ivCollect = null;
    target.ivLiveCollect = null;
    target.tvCollect = null;
    target.ivBack = null;
    target.tvRefresh = null;
    target.ivShare = null;
    target.llLive = null;
    target.llContent = null;
    target.llBottomContent = null;
    target.llSubtitles = null;
    target.tvChangeChannel = null;
    target.tvJoinGroup = null;
    target.llChangeChannel = null;
    target.llTopRight = null;
    target.llDefinition = null;
    target.tvDefinition = null;
    target.llViewType = null;
    target.tvViewType = null;
    target.tvBackLive = null;
    target.notVipLayout = null;
    target.tvNetSpeed = null;
    target.nsvContent = null;

    // Removing each listener drops the view's hold on the activity through the captured target;
    // setting the field to null then releases the view itself.
    backView.setOnClickListener(null);
    backView = null;
    ivPlayOrPauseView.setOnClickListener(null);
    ivPlayOrPauseView = null;
    ivSwitchScreenView.setOnClickListener(null);
    ivSwitchScreenView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    llDefinitionView.setOnClickListener(null);
    llDefinitionView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llChangeChannelView.setOnClickListener(null);
    llChangeChannelView = null;
    llBackLiveView.setOnClickListener(null);
    llBackLiveView = null;
    llViewTypeView.setOnClickListener(null);
    llViewTypeView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    ivPlayOrPauseFullView.setOnClickListener(null);
    ivPlayOrPauseFullView = null;
    llReviewView.setOnClickListener(null);
    llReviewView = null;
    ivProgramView.setOnClickListener(null);
    ivProgramView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    tvJoinGroupView.setOnClickListener(null);
    tvJoinGroupView = null;
    // tvOpenVipView is the only reference to tv_open_vip, since the activity keeps no field for
    // it, so this is where that view is released.
    tvOpenVipView.setOnClickListener(null);
    tvOpenVipView = null;
  }
}
