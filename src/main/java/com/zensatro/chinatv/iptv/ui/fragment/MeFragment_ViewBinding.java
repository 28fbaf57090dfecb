/*
 * Binds a MeFragment's views into its fields from the inflated root, and undoes that binding in
 * unbind. The constructor looks up each required view by id and casts it to the field's type. For
 * the head image and the nickname it also installs a listener that forwards clicks to the
 * fragment's onClick, and keeps those two views so the listeners can be removed later. unbind may
 * run once, after construction, and nulls the fragment reference and every bound field.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.widget.MeInviteView;
import com.zensatro.chinatv.iptv.widget.MeRowView;
import com.zensatro.chinatv.iptv.widget.MeUnifiedVipView;
import com.zensatro.chinatv.iptv.widget.RoundImageView;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.misadex.DebouncedClickListener;
import butterknife.internal.Utils;

/** View binding for {@link MeFragment}. */
public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public MeFragment target;

  /**
   * Kept only so unbind can remove the listener installed on the head image; the fragment's own
   * field is nulled separately.
   */
  public View ivHeadView;

  public View tvNicknameView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife throws IllegalStateException with this description if the id is absent from
    // source, so a layout missing the view fails at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
    ivHeadView = view;
    // Both click-bound views forward to the same onClick, so the fragment must tell them apart by
    // view id.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname' and method 'onClick'");
    target.tvNickname = Utils.castView(view, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    tvNicknameView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views fill fields only and get no listener; findRequiredViewAsType also throws
    // if the view is not of the given class.
    target.tvBenefit = Utils.findRequiredViewAsType(source, R.id.tv_benefit, "field 'tvBenefit'", TextView.class);
    target.llUserInfo = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'llUserInfo'", LinearLayout.class);
    target.llHistorySection = Utils.findRequiredViewAsType(source, R.id.ll_history_section, "field 'llHistorySection'", LinearLayout.class);
    target.mrWatchlistHistory = Utils.findRequiredViewAsType(source, R.id.mr_watchlist_history, "field 'mrWatchlistHistory'", MeRowView.class);
    target.clHeadLayout = Utils.findRequiredViewAsType(source, R.id.cl_head_layout, "field 'clHeadLayout'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_setting_list, "field 'rvList'", SafeRecyclerView.class);
    target.unifiedVipView = Utils.findRequiredViewAsType(source, R.id.unified_vip_view, "field 'unifiedVipView'", MeUnifiedVipView.class);
    target.vipViewLabel = Utils.findRequiredViewAsType(source, R.id.iv_avatar_label, "field 'vipViewLabel'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'ivContact'", ImageView.class);
    target.ivTvDownload = Utils.findRequiredViewAsType(source, R.id.iv_tv_download, "field 'ivTvDownload'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.inviteView = Utils.findRequiredViewAsType(source, R.id.invite_view, "field 'inviteView'", MeInviteView.class);
    target.tvVipExpireTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_expire_time, "field 'tvVipExpireTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // Reading and clearing target first makes a repeated unbind throw here, before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvNickname = null;
    target.tvBenefit = null;
    target.llUserInfo = null;
    target.llHistorySection = null;
    target.mrWatchlistHistory = null;
    target.clHeadLayout = null;
    target.rvList = null;
    target.unifiedVipView = null;
    target.vipViewLabel = null;
    target.ivScan = null;
    target.ivContact = null;
    target.ivTvDownload = null;
    target.ivSetting = null;
    target.inviteView = null;
    target.tvVipExpireTime = null;

    // The anonymous listeners reference the fragment, so they are removed from the saved views;
    // nulling the fragment's fields alone would leave them attached.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
    tvNicknameView.setOnClickListener(null);
    tvNicknameView = null;
  }
}
