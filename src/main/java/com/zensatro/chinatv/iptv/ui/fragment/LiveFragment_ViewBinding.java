/*
 * Wires the views of an inflated live-TV layout into a LiveFragment: the constructor looks up each
 * required view by resource id, stores it in the matching fragment field and attaches click
 * handlers, and unbind() reverses all of that. The constructor must run first, on the UI thread,
 * and unbind() may run only once afterwards. Seventeen clickable views are kept in this object's
 * own fields so unbind() can detach their listeners. Every click listener forwards to the single
 * LiveFragment.onClick(View), so the fragment handles all taps in one place.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.widget.SearchInputView;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

/**
 * Implementing ButterKnife's Unbinder lets the owner keep this object as a plain Unbinder and call
 * unbind() when the fragment's views go away, without knowing about the generated fields below.
 */
public class LiveFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); unbind() sets it to null and uses that null as its
   * already-unbound marker.
   */
  public LiveFragment target;

  /**
   * Each of these seventeen fields keeps the raw View that got a click listener in the
   * constructor, separate from the typed field on the fragment, so unbind() can still reach the
   * view after the fragment's fields are nulled.
   */
  public View ivBackView;

  public View ivCollectView;

  public View ivShareView;

  public View ivMoreView;

  public View ivPlayOrPauseView;

  public View ivSwitchScreenView;

  public View ivProgramView;

  public View ivPlayOrPauseFullView;

  public View tvJoinGroupView;

  public View rlCollectView;

  public View tvRefreshView;

  /**
   * Holds the view with id ll_review, not the fragment's own llReviewView field, which is bound to
   * the different id ll_review_view.
   */
  public View llReviewView;

  public View llViewTypeView;

  public View llDefinitionView;

  public View llChangeChannelView;

  public View llBackLiveView;

  /**
   * Only reference to the tv_open_vip view: the fragment has no field for it, so this is the one
   * place unbind() can find it.
   */
  public View tvOpenVipView;

  /**
   * Must run on the UI thread because it reads views and sets listeners. The source is the root
   * the ids are searched under. Any id that is missing or has the wrong class throws here, so a
   * successful constructor means every field below is non-null.
   */
  @UiThread
  public LiveFragment_ViewBinding(final LiveFragment target, View source) {
    this.target = target;

    // Reused scratch reference for the clickable views, which are looked up once and then both
    // cast into a fragment field and given a listener.
    View view;
    // ButterKnife's findRequiredViewAsType finds the id under source and casts it, throwing
    // IllegalStateException with the quoted description if the view is absent or of another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.searchInputView = Utils.findRequiredViewAsType(source, R.id.search_input_view, "field 'searchInputView'", SearchInputView.class);
    target.homeHeader = Utils.findRequiredViewAsType(source, R.id.home_header, "field 'homeHeader'", LinearLayout.class);
    target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvNetSpeed = Utils.findRequiredViewAsType(source, R.id.tv_net_speed, "field 'tvNetSpeed'", TextView.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    // The description names both the field and the onClick method, so a missing iv_back fails with
    // a message that says the view was needed for the field and for the click binding.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView checks the found view's class; if iv_back were laid out as a TextView, this throws
    // and names "field 'ivBack'" rather than failing later with a ClassCastException in the
    // fragment.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Keeping the untyped view here lets unbind() clear its listener even though target.ivBack is
    // nulled first.
    ivBackView = view;
    // The anonymous listener captures the final target parameter, so while it stays attached the
    // view holds a reference to the fragment; unbind() removes it for that reason.
    // DebouncedClickListener decides when onDebouncedClick is called.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        // Passes the clicked view itself, so one onClick method in the fragment serves every
        // clickable control bound in this constructor.
        target.onClick(v);
      }
    });
    target.tvReviewTag = Utils.findRequiredViewAsType(source, R.id.tv_review_tag, "field 'tvReviewTag'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'tvProgramName'", TextView.class);
    target.llTopLeft = Utils.findRequiredViewAsType(source, R.id.ll_top_left, "field 'llTopLeft'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    ivCollectView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onClick'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    ivMoreView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.llTopRight = Utils.findRequiredViewAsType(source, R.id.ll_top_right, "field 'llTopRight'", LinearLayout.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_play_or_pause, "field 'ivPlayOrPause' and method 'onClick'");
    target.ivPlayOrPause = Utils.castView(view, R.id.iv_play_or_pause, "field 'ivPlayOrPause'", ImageView.class);
    ivPlayOrPauseView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_program, "field 'ivProgram' and method 'onClick'");
    target.ivProgram = Utils.castView(view, R.id.iv_program, "field 'ivProgram'", ImageView.class);
    ivProgramView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    // Plain lookups like this one bind layout containers and labels that the fragment only shows,
    // hides or updates; they get no listener and need no extra field here.
    target.rlOperation = Utils.findRequiredViewAsType(source, R.id.rl_operation, "field 'rlOperation'", RelativeLayout.class);
    target.currentTextFull = Utils.findRequiredViewAsType(source, R.id.currentTextFull, "field 'currentTextFull'", TextView.class);
    target.endTextFull = Utils.findRequiredViewAsType(source, R.id.endTextFull, "field 'endTextFull'", TextView.class);
    target.seekbarFull = Utils.findRequiredViewAsType(source, R.id.seekbarFull, "field 'seekbarFull'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_play_or_pause_full, "field 'ivPlayOrPauseFull' and method 'onClick'");
    target.ivPlayOrPauseFull = Utils.castView(view, R.id.iv_play_or_pause_full, "field 'ivPlayOrPauseFull'", ImageView.class);
    ivPlayOrPauseFullView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBackLive = Utils.findRequiredViewAsType(source, R.id.tv_back_live, "field 'tvBackLive'", TextView.class);
    target.tvDefinition = Utils.findRequiredViewAsType(source, R.id.tv_definition, "field 'tvDefinition'", TextView.class);
    target.tvChangeChannel = Utils.findRequiredViewAsType(source, R.id.tv_change_channel, "field 'tvChangeChannel'", TextView.class);
    target.llBottomFull = Utils.findRequiredViewAsType(source, R.id.ll_bottom_full, "field 'llBottomFull'", LinearLayout.class);
    target.ivPlayError = Utils.findRequiredViewAsType(source, R.id.iv_play_error, "field 'ivPlayError'", ImageView.class);
    target.tvPlayError = Utils.findRequiredViewAsType(source, R.id.tv_play_error, "field 'tvPlayError'", TextView.class);
    // Same lookup, cast, keep and listen sequence as the image buttons, with the cast target being
    // TextView.
    view = Utils.findRequiredView(source, R.id.tv_join_group, "field 'tvJoinGroup' and method 'onClick'");
    target.tvJoinGroup = Utils.castView(view, R.id.tv_join_group, "field 'tvJoinGroup'", TextView.class);
    tvJoinGroupView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.rlPlayError = Utils.findRequiredViewAsType(source, R.id.rl_play_error, "field 'rlPlayError'", RelativeLayout.class);
    target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
    target.rvChannel = Utils.findRequiredViewAsType(source, R.id.rv_channel, "field 'rvChannel'", RecyclerView.class);
    target.ivLiveCollect = Utils.findRequiredViewAsType(source, R.id.iv_live_collect, "field 'ivLiveCollect'", ImageView.class);
    target.tvCollectTitle = Utils.findRequiredViewAsType(source, R.id.tv_collect_title, "field 'tvCollectTitle'", TextView.class);
    // A RelativeLayout container is made clickable here, so a tap anywhere inside rl_collect
    // reaches onClick with this container as the view.
    view = Utils.findRequiredView(source, R.id.rl_collect, "field 'rlCollect' and method 'onClick'");
    target.rlCollect = Utils.castView(view, R.id.rl_collect, "field 'rlCollect'", RelativeLayout.class);
    rlCollectView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.rvCollect = Utils.findRequiredViewAsType(source, R.id.rv_collect, "field 'rvCollect'", RecyclerView.class);
    target.tvRecentTitle = Utils.findRequiredViewAsType(source, R.id.tv_recent_title, "field 'tvRecentTitle'", TextView.class);
    target.llRecent = Utils.findRequiredViewAsType(source, R.id.ll_recent, "field 'llRecent'", LinearLayout.class);
    target.rvRecent = Utils.findRequiredViewAsType(source, R.id.rv_recent, "field 'rvRecent'", RecyclerView.class);
    target.llHot = Utils.findRequiredViewAsType(source, R.id.ll_hot, "field 'llHot'", LinearLayout.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    target.llBottomContent = Utils.findRequiredViewAsType(source, R.id.ll_bottom_content, "field 'llBottomContent'", LinearLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.nsvContent = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'nsvContent'", NestedScrollView.class);
    target.tvViewType = Utils.findRequiredViewAsType(source, R.id.tv_view_type, "field 'tvViewType'", TextView.class);
    target.flVideoControl = Utils.findRequiredViewAsType(source, R.id.fl_video_control, "field 'flVideoControl'", FrameLayout.class);
    target.tvNetworkError = Utils.findRequiredViewAsType(source, R.id.tv_network_error, "field 'tvNetworkError'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refresh, "field 'tvRefresh' and method 'onClick'");
    target.tvRefresh = Utils.castView(view, R.id.tv_refresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.rlNetworkError = Utils.findRequiredViewAsType(source, R.id.rl_network_error, "field 'rlNetworkError'", RelativeLayout.class);
    target.rvProgram = Utils.findRequiredViewAsType(source, R.id.rv_program, "field 'rvProgram'", RecyclerView.class);
    // Bound as a RelativeLayout and given no listener; the clickable review control is the
    // separate ll_review view looked up next.
    target.llReviewView = Utils.findRequiredViewAsType(source, R.id.ll_review_view, "field 'llReviewView'", RelativeLayout.class);
    // The ll_review view is stored both as target.llReview and in this class's llReviewView field,
    // whose name matches the fragment field above but refers to a different view.
    view = Utils.findRequiredView(source, R.id.ll_review, "field 'llReview' and method 'onClick'");
    target.llReview = Utils.castView(view, R.id.ll_review, "field 'llReview'", LinearLayout.class);
    llReviewView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_view_type, "field 'llViewType' and method 'onClick'");
    target.llViewType = Utils.castView(view, R.id.ll_view_type, "field 'llViewType'", LinearLayout.class);
    llViewTypeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.llSubtitles = Utils.findRequiredViewAsType(source, R.id.ll_subtitles, "field 'llSubtitles'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_definition, "field 'llDefinition' and method 'onClick'");
    target.llDefinition = Utils.castView(view, R.id.ll_definition, "field 'llDefinition'", LinearLayout.class);
    llDefinitionView = view;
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
    // Last of the clickable LinearLayouts; like the others, clicks on any child without its own
    // handler land on this container.
    view = Utils.findRequiredView(source, R.id.ll_back_live, "field 'llBackLive' and method 'onClick'");
    target.llBackLive = Utils.castView(view, R.id.ll_back_live, "field 'llBackLive'", LinearLayout.class);
    llBackLiveView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
    target.rlFullOperation = Utils.findRequiredViewAsType(source, R.id.rl_full_operation, "field 'rlFullOperation'", RelativeLayout.class);
    target.llLive = Utils.findRequiredViewAsType(source, R.id.ll_live, "field 'llLive'", LinearLayout.class);
    target.notVipLayout = Utils.findRequiredViewAsType(source, R.id.not_vip_layout, "field 'notVipLayout'", LinearLayout.class);
    target.tbLayout = Utils.findRequiredViewAsType(source, R.id.tb_layout, "field 'tbLayout'", TabLayout.class);
    // The field name differs from the id: cl_hide goes to hideView and iv_hide to hideImg, and the
    // description strings use the field names.
    target.hideView = Utils.findRequiredViewAsType(source, R.id.cl_hide, "field 'hideView'", ConstraintLayout.class);
    target.hideImg = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'hideImg'", ImageView.class);
    // Described as method only, so the view is required and checked to exist but is never cast or
    // stored on the fragment; a missing tv_open_vip still throws.
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "method 'onClick'");
    tvOpenVipView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field into a local first so the fields can be cleared through it after
    // this.target is set to null.
    LiveFragment target = this.target;
    // A second call finds target already null and throws instead of failing on the nulled view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so a repeated call is rejected even if it happens partway
    // through.
    this.target = null;

    // Nulling every fragment field that the constructor assigned drops its references to the old
    // view tree, so code that touches a view after unbind() sees null, not a stale view.
    target.ivLogo = null;
    target.searchInputView = null;
    target.homeHeader = null;
    target.flVideoContainer = null;
    target.progressBar = null;
    target.tvNetSpeed = null;
    target.rlLoading = null;
    target.ivBack = null;
    target.tvReviewTag = null;
    target.tvName = null;
    target.tvProgramName = null;
    target.llTopLeft = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.ivShare = null;
    target.ivMore = null;
    target.llTopRight = null;
    target.topView = null;
    target.ivPlayOrPause = null;
    target.ivSwitchScreen = null;
    target.ivProgram = null;
    target.rlOperation = null;
    target.currentTextFull = null;
    target.endTextFull = null;
    target.seekbarFull = null;
    target.ivPlayOrPauseFull = null;
    target.tvBackLive = null;
    target.tvDefinition = null;
    target.tvChangeChannel = null;
    target.llBottomFull = null;
    target.ivPlayError = null;
    target.tvPlayError = null;
    target.tvJoinGroup = null;
    target.rlPlayError = null;
    target.rvCategory = null;
    target.rvChannel = null;
    target.ivLiveCollect = null;
    target.tvCollectTitle = null;
    target.rlCollect = null;
    target.rvCollect = null;
    target.tvRecentTitle = null;
    target.llRecent = null;
    target.rvRecent = null;
    target.llHot = null;
    target.rvHot = null;
    target.llBottomContent = null;
    target.llContent = null;
    target.nsvContent = null;
    target.tvViewType = null;
    target.flVideoControl = null;
    target.tvNetworkError = null;
    target.tvRefresh = null;
    target.rlNetworkError = null;
    target.rvProgram = null;
    target.llReviewView = null;
    target.llReview = null;
    target.llViewType = null;
    target.llSubtitles = null;
    target.llDefinition = null;
    target.llChangeChannel = null;
    target.llBackLive = null;
    target.rlFullOperation = null;
    target.llLive = null;
    target.notVipLayout = null;
    target.tbLayout = null;
    target.hideView = null;
    target.hideImg = null;

    // Each listener is removed before its reference is cleared, because the listener captured the
    // fragment and would otherwise keep it reachable from the views. These calls rely on the
    // constructor having set every one of the seventeen fields.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCollectView.setOnClickListener(null);
    ivCollectView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
    ivPlayOrPauseView.setOnClickListener(null);
    ivPlayOrPauseView = null;
    ivSwitchScreenView.setOnClickListener(null);
    ivSwitchScreenView = null;
    ivProgramView.setOnClickListener(null);
    ivProgramView = null;
    ivPlayOrPauseFullView.setOnClickListener(null);
    ivPlayOrPauseFullView = null;
    tvJoinGroupView.setOnClickListener(null);
    tvJoinGroupView = null;
    rlCollectView.setOnClickListener(null);
    rlCollectView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    llReviewView.setOnClickListener(null);
    llReviewView = null;
    llViewTypeView.setOnClickListener(null);
    llViewTypeView = null;
    llDefinitionView.setOnClickListener(null);
    llDefinitionView = null;
    llChangeChannelView.setOnClickListener(null);
    llChangeChannelView = null;
    llBackLiveView.setOnClickListener(null);
    llBackLiveView = null;
    // tv_open_vip has no fragment field to null, so this pair is its whole cleanup.
    tvOpenVipView.setOnClickListener(null);
    tvOpenVipView = null;
  }
}
