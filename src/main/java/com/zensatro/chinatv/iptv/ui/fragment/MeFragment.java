/*
 * Drives the profile tab. It draws the header from cached account and VIP data, builds a fixed
 * menu list, loads a horizontal strip of recent watch history and may open an invite promotion
 * dialog. lazyLoad does the first setup. onResume, onHiddenChanged and the sticky LoginState and
 * HistoryRefreshEvent subscribers re-run the same refresh methods when the tab returns or the
 * login changes. refreshAccountState chooses between drawing cached values and calling
 * fetchUserInfo, which stores the server result and then draws. The EventBus subscription lasts
 * from onStart to onStop, and promoDialog with promoShown keeps the promo from stacking or
 * reopening until reset.
 */
package com.zensatro.chinatv.iptv.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.base.LazyFragment;
import com.zensatro.chinatv.iptv.jf.JfActivity;
import com.zensatro.chinatv.iptv.model.bean.UserInfo;
import com.zensatro.chinatv.iptv.model.bean.WatchHistoryData;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.ui.activity.CollectActivity;
import com.zensatro.chinatv.iptv.ui.activity.DownloadActivity;
import com.zensatro.chinatv.iptv.ui.activity.HistoryActivity;
import com.zensatro.chinatv.iptv.ui.activity.InviteVipActivity;
import com.zensatro.chinatv.iptv.ui.activity.ScanQrActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfBuildChannelActivity;
import com.zensatro.chinatv.iptv.ui.activity.SettingActivity;
import com.zensatro.chinatv.iptv.ui.activity.UserMessageActivity;
import com.zensatro.chinatv.iptv.ui.activity.WebActivity;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.util.AdapterUtils;
import com.zensatro.chinatv.iptv.util.UserMessageUnreadManager;
import com.zensatro.chinatv.iptv.vip.jhm.JhmActivity;
import com.zensatro.chinatv.iptv.widget.MeInviteView;
import com.zensatro.chinatv.iptv.widget.MeRowView;
import com.zensatro.chinatv.iptv.widget.MeUnifiedVipView;
import com.zensatro.chinatv.iptv.widget.RoundImageView;
import com.zensatro.chinatv.iptv.widget.itemdecoration.SimpleListItemSpacDecoration;
import com.zensatro.chinatv.iptv.widget.safewidget.SafeRecyclerView;
import com.zensatro.chinatv.iptv.widget.toast.CommonToast;
import com.misadex.ImageLoader2;
import com.misadex.LoginNavigator;
import org.greenrobot.eventbus.Subscribe;
import com.misadex.ChannelUtils;
import com.misadex.AdState;
import com.misadex.ActivityNavigator;
import com.misadex.AppSettings;
import com.misadex.QuickRegisterUtil;
import com.misadex.VipManager;
import com.misadex.NotificationConfig;
import com.misadex.HistoryRefreshEvent;
import com.misadex.PromoPrefs;
import com.misadex.DisplayUtil;
import com.misadex.LoginState;
import com.misadex.ModuleDialogLauncher;
import com.misadex.FileDownloader;
import com.misadex.EventBusUtils;
import com.misadex.TyVipState;
import com.misadex.EventTracker;
import com.misadex.JsonResultCallback;
import com.misadex.ViewUtils;
import com.misadex.DataSourceRouter;
import com.misadex.ClipboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeFragment extends LazyFragment {
    /**
     * Header views bound by ButterKnife. Several start hidden in initViews, and refreshProfileView
     * later shows or hides them by login state.
     */
    @BindView(R.id.iv_avatar_label)
    public ImageView vipViewLabel;
    @BindView(R.id.iv_head)
    public RoundImageView ivHead;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.tv_benefit)
    public TextView tvBenefit;
    @BindView(R.id.rv_setting_list)
    public SafeRecyclerView rvList;
    /**
     * Row that hosts the history strip. loadWatchHistory adds a horizontal list into it, and
     * hideHistorySection clears it again.
     */
    @BindView(R.id.mr_watchlist_history)
    public MeRowView mrWatchlistHistory;
    @BindView(R.id.tv_vip_expire_time)
    public TextView tvVipExpireTime;
    @BindView(R.id.invite_view)
    public MeInviteView inviteView;
    @BindView(R.id.unified_vip_view)
    public MeUnifiedVipView unifiedVipView;
    @BindView(R.id.cl_head_layout)
    public LinearLayout clHeadLayout;
    @BindView(R.id.ll_history_section)
    public LinearLayout llHistorySection;
    @BindView(R.id.ll_user_info)
    public LinearLayout llUserInfo;
    @BindView(R.id.iv_tv_download)
    public ImageView ivTvDownload;
    @BindView(R.id.iv_contact)
    public ImageView ivContact;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.iv_scan)
    public ImageView ivScan;

    /**
     * Backing list for menuAdapter, filled by buildMenuItems. bindMenuItem reads its size to hide
     * the last row's divider.
     */
    public List<NotificationConfig> menuItems = new ArrayList<>();
    /**
     * Created in lazyLoad and null before that, which is why refreshServiceBadge checks it before
     * notifying.
     */
    public RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> menuAdapter;
    // The customer-service row: its red dot marks replies not yet read.
    public NotificationConfig serviceItem;

    // 浮窗相关
    public Dialog promoDialog;
    /**
     * Set only after the dialog has actually been shown. It is cleared when the tab is hidden and
     * when a guest taps the promo image, and either one lets showInvitePromo try again.
     */
    public boolean promoShown = false; // 本次窗口会话内只弹一次

    /**
     * 资源id
     *
     */
    @Override
    public int getFragmentLayoutResId() {
        return R.layout.fragment_me;
    }

    /**
     * Start and end of the current visible stretch; onPause turns their difference into the
     * page_view duration. Every path that makes the tab visible again resets enterTimeMillis, so
     * time spent away is not counted.
     */
    public long enterTimeMillis, leaveTimeMillis;

    @Override
    public void initViews(View view) {
        super.initViews(view);
        enterTimeMillis = System.currentTimeMillis();
        // Nickname and benefit text stay hidden until refreshProfileView fills them for the
        // current login state.
        ViewUtils.hide(tvBenefit);
        ViewUtils.hide(tvNickname);
        // The four header icons get their click handlers here, while head and nickname use the
        // @OnClick method below.
        ivContact.setOnClickListener(this::onContactClicked);
        ivTvDownload.setOnClickListener(this::onDownloadClicked);
        ivSetting.setOnClickListener(this::onSettingClicked);
        ivScan.setOnClickListener(this::onScanClicked);
        // VIP, invite and expiry views start hidden. refreshProfileView hides them again for a
        // logged-in user and gives unifiedVipView and inviteView their guest state otherwise.
        ViewUtils.hide(unifiedVipView);
        ViewUtils.hide(inviteView);
        ViewUtils.hide(tvVipExpireTime);
        ViewUtils.hide(vipViewLabel);
        ViewUtils.hide(ivContact);
        ViewUtils.hide(ivTvDownload);
        // Channel checks here can only hide icons; none of them shows one.
        if (ChannelUtils.isNoVipChannel()) {
            ViewUtils.hide(ivTvDownload);
            ViewUtils.hide(ivContact);
        }
        if (ChannelUtils.isApkDownloadChannel()) {
            ViewUtils.hide(ivContact);
        }
        if (ChannelUtils.isAltBrandChannel()) {
            ViewUtils.hide(ivTvDownload);
        }

    }

    /**
     * Head and nickname both send guests to login. refreshProfileView turns their clickability off
     * once logged in, so this handler only fires for guests.
     */
    @OnClick({R.id.iv_head, R.id.tv_nickname})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
            case R.id.tv_nickname:
                showLoginGuard("我的页面","头像点击"  );
                break;
        }
    }

    private void onContactClicked(View v) {
        openTelegramGroup();
    }

    /**
     * APK-download channels get a confirm dialog that leads to downloadTvApk. All other channels
     * open the product web page in WebActivity instead.
     */
    private void onDownloadClicked(View v) {

        if (ChannelUtils.isApkDownloadChannel()) {
            showDownloadConfirm();
        } else {
            WebActivity.start(getHostActivity(), "https://www.tvapp.example/", "云视频");
        }
    }

    private void onSettingClicked(View v) {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    private void onScanClicked(View v) {
        // Skipped when the fragment is detached, since ScanQrActivity.launch needs a Context.
        if (getContext() != null) {
            ScanQrActivity.launch(getContext());
        }
    }

    public final void openTelegramGroup() {
        // The click is tracked first, in its own try block, so an analytics failure cannot stop
        // the group link from opening.
        try {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("bon_name", "加入云视频电视群组");
            EventTracker.trackEvent("mypage_feedback_click", attrs);
        } catch (Exception ignore) {}
        try {
            // 优先使用 Telegram App 打开
            Intent intent;
            // The alternate brand channel gets its own group link; every other channel shares the
            // second one.
            if(ChannelUtils.isAltBrandChannel()){
                 intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_group_one"));
            }else {
                 intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_group_two"));
            }
            // 指定包名，若用户未安装 Telegram 会触发异常
            intent.setPackage("org.telegram.messenger");
            startActivity(intent);
        } catch (Exception e) {
            // 兜底：未安装 Telegram 则走浏览器/Web
            Intent intent;
            // Same link choice as above, but with no package set, so any app that handles the URL,
            // such as a browser, may open it.
            if(ChannelUtils.isAltBrandChannel()){
                 intent =  new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_group_one"));
            }else {
                 intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_group_two"));
            }
            startActivity(intent);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("MeFragment", "onHiddenChanged: " + hidden);
        // Hiding resets promoShown and closes the dialog, so the next time the tab is shown
        // showInvitePromo may open it again.
        if (hidden) {
            promoShown = false;
            dismissPromo();
        } else {
            // Restarts the view timer for this visible stretch, then rebuilds the header, the
            // history and the promo in that order.
            enterTimeMillis = System.currentTimeMillis();
            // The old history list is cleared first, so loadWatchHistory starts from an empty row.
            // If the new fetch returns nothing, the section simply stays hidden.
            if (mrWatchlistHistory != null && mrWatchlistHistory.getVisibility() == View.VISIBLE) {
                hideHistorySection();
            }
            refreshAccountState();
            loadWatchHistory();
            showInvitePromo();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart means a sticky LoginState or HistoryRefreshEvent posted while the
        // fragment was stopped is delivered here on the next start.
        EventBusUtils.register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        enterTimeMillis = System.currentTimeMillis();
        // Only the cached profile is redrawn here, with no network call. refreshAccountState,
        // which may fetch, runs from lazyLoad, onHiddenChanged and the login event instead.
        refreshProfileView();
        refreshServiceBadge();
        // 重新进入窗口期时，尝试一次弹窗（会根据 promoShown 防重复）
        if (!isHidden()) {
            showInvitePromo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the registration in onStart, so events are only received between start and stop.
        EventBusUtils.unregister(this);
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(HistoryRefreshEvent event) {
        Log.e("MeFragment", "onMessageEvent: " + event);
        // The sticky event is removed at once, so it is not delivered a second time at the next
        // onStart registration.
        EventBusUtils.removeStickyEvent(HistoryRefreshEvent.class);
        // Clears the existing strip before reloading, so it reflects the current account state.
        if (mrWatchlistHistory != null && mrWatchlistHistory.getVisibility() == View.VISIBLE) {
            hideHistorySection();
        }
        loadWatchHistory();
    }

    /**
     * 配置页面数据
     *
     */
    @Override
    public void lazyLoad() {
        // Header state comes first, so the profile shows while the list is still being set up.
        refreshAccountState();
        // Nested scrolling is turned off, so this list does not take part in nested scroll
        // dispatch with its parent.
        rvList.setNestedScrollingEnabled(false);
        rvList.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        // The adapter is created over menuItems before buildMenuItems fills it; bindMenuItem draws
        // each entry.
        menuAdapter = AdapterUtils.createSimpleAdapter(getHostActivity(), menuItems, R.layout.item_me_menu_list, this::bindMenuItem);

        rvList.setAdapter(menuAdapter);

        // buildMenuItems must run before refreshServiceBadge, because the badge method returns
        // early while serviceItem is still null.
        buildMenuItems();
        refreshServiceBadge();
        loadWatchHistory();

        showInvitePromo();
        // Logs only whether a token is present, as a boolean, never the token itself.
        Log.d(MeFragment.class.getSimpleName(), "tokon set:" + !TextUtils.isEmpty(AppSettings.getInstance().getToken()));

    }

    /**
     * Draws one menu row from its NotificationConfig. The new badge shows the item's own text when
     * that text is set and the stock string otherwise. The red dot follows isShowRedDot. The
     * divider is hidden only on the last row, for example position 5 of the six rows that
     * buildMenuItems adds.
     */
    private void bindMenuItem(int position, AdapterUtils.RecyclerViewHolder holder, NotificationConfig item) {
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_icon);
        TextView tvText = (TextView) holder.findView(R.id.tv_text);
        TextView tvNewBadge = (TextView) holder.findView(R.id.tv_new_badge);
        View vRedDot = holder.findView(R.id.v_red_dot);
        View vDivider = holder.findView(R.id.v_divider);

        ivIcon.setImageDrawable(item.getIcon());
        tvText.setText(item.getText());
        // Badge, dot and divider views are each null-checked, so a row layout without them still
        // binds.
        if (tvNewBadge != null) {
            if (item.isShowNewBadge()) {
                tvNewBadge.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getBadgeText())) {
                    tvNewBadge.setText(item.getBadgeText());
                } else {
                    tvNewBadge.setText(R.string.me_menu_new_badge);
                }
            } else {
                tvNewBadge.setVisibility(View.GONE);
            }
        }
        if (vRedDot != null) {
            vRedDot.setVisibility(item.isShowRedDot() ? View.VISIBLE : View.GONE);
        }
        if (vDivider != null) {
            vDivider.setVisibility(position == menuItems.size() - 1 ? View.GONE : View.VISIBLE);
        }

        // The listener captures this row's item, so the click handler needs no position lookup.
        holder.itemView.setOnClickListener(v -> onMenuItemClicked(item, v));
    }

    /**
     * Routes a menu tap. The account row is matched by its display text, since buildMenuItems
     * gives it no target activity. Targets that need an account send guests to login. The
     * activation, invite and points branches return before tracking, while the collection,
     * self-built and plain targets fall through to the mypage_bonclick event.
     */
    private void onMenuItemClicked(NotificationConfig item, View v) {
        if ("账号信息".equals(item.getText())) {
            showAccountInfoDialog();
            return;
        }
        if (item.getSkipActivity() == JhmActivity.class) {
            if (!AppSettings.getInstance().isLoggedIn()) {
                showLoginGuard("我的页面", "激活码");
            } else {
                startActivity(new Intent(getHostActivity(), JhmActivity.class));
            }
            return;
        }

        if (item.getSkipActivity() == InviteVipActivity.class) {
            if (!AppSettings.getInstance().isLoggedIn()) {
                showLoginGuard("我的页面", "邀请好友得会员");
            } else {
                startActivity(new Intent(getHostActivity(), InviteVipActivity.class));
            }
            return;
        }
        if (item.getSkipActivity() == JfActivity.class) {
            if (!AppSettings.getInstance().isLoggedIn()) {
                showLoginGuard("我的页面", "积分兑换");
            } else {
                startActivity(new Intent(getHostActivity(), JfActivity.class).putExtra("from", false));
            }
            return;
        }
        if (item.getSkipActivity() == CollectActivity.class) {
            if (!AppSettings.getInstance().isLoggedIn()) {
                showLoginGuard("我的页面", "我的收藏列表");
            } else {
                startActivity(new Intent(getHostActivity(), CollectActivity.class));
            }
        } else if (item.getSkipActivity() == SelfBuildChannelActivity.class) {
            if (AppSettings.getInstance().isLoggedIn()) {
                startActivity(new Intent(getHostActivity(), SelfBuildChannelActivity.class));
            } else {
                showLoginGuard("我的页面", "我的自建");
            }
        } else {
            // Any other target, such as history, customer service, settings or scan, opens through
            // ActivityNavigator with no login check here.
            ActivityNavigator.startActivity(getHostActivity(), item.getSkipActivity());
        }
        // bonName stays empty for targets other than history, collection, self-built and download.
        // A settings tap, for example, reports an empty name.
        String bonName = "";
        if (item.getSkipActivity() == HistoryActivity.class) {
            bonName = getString(R.string.watch_history);
        } else if (item.getSkipActivity() == CollectActivity.class) {
            bonName = getString(R.string.my_collection);
        } else if (item.getSkipActivity() == SelfBuildChannelActivity.class) {
            bonName = getString(R.string.self_build_channel);
        } else if (item.getSkipActivity() == DownloadActivity.class) {
            bonName = getString(R.string.my_download);
        }
        // Tracking failures are swallowed, so they never undo the navigation already started.
        try {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("bon_name", bonName);
            EventTracker.trackEvent("mypage_bonclick", attrs);
        } catch (Exception ignore) {}
    }

    /**
     * Turns a history strip into a horizontal list with 10dp item spacing, 6dp top and 8dp right
     * padding, and overscroll turned off. Both loadWatchHistory branches call it on a freshly
     * built list, so the decoration is added once per list.
     */
    public final void configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(true);
        recyclerView.addItemDecoration(new SimpleListItemSpacDecoration(DisplayUtil.dipToPx(10)));
        recyclerView.setPadding(0, DisplayUtil.dipToPx(6), DisplayUtil.dipToPx(8), 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
    }
    /**
     * Closing only dismisses the dialog. promoShown stays true, so the promo does not return until
     * the tab is hidden and shown again.
     */
    private void onPromoCloseClicked(View v) { dismissPromo(); }
    private void onPromoImageClicked(View v) {
        // The dialog is closed before any navigation, so it does not stay on top of the next
        // screen.
        dismissPromo();
        // Guests are sent to login instead and the click flag is not stored, so the promo stays
        // eligible. The LoginState handler calls showInvitePromo after they log in.
        if(!AppSettings.getInstance().isLoggedIn()){
            promoShown = false; // 允许再次弹出
            showLoginGuard("我的页面", "邀请好友得会员");
            return;
        }
        // Once this flag is set, isPromoEligible returns false, so the promo is not offered again
        // while PromoPrefs keeps the flag.
        PromoPrefs.getInstance().setInvitePromoClicked( true);
        startActivity(new Intent(getHostActivity(), InviteVipActivity.class));
    }

    /**
     * Returns false when the fragment is detached. The promo switch is checked first, and every
     * remaining condition must hold too. For example, a no-VIP channel fails even with the
     * matching package name.
     */
    public final boolean isPromoEligible() {
        if (getContext()==null)return false;
        //仅指定包名、且不是无会员渠道、且邀请浮窗未点过时显示
        String pkg = getContext().getPackageName();
        boolean isChannelA = "com.sinogist.osm.wanda.jltv".equals(pkg);
        boolean isChannelB = ChannelUtils.isNoVipChannel();
        boolean canHomePop =  ChannelUtils.isPromoEnabled();
        if(!canHomePop) return false;
        return isChannelA && !isChannelB && !PromoPrefs.getInstance().isInvitePromoClicked();
    }

    public final void showInvitePromo() {
        // promoShown is set only after show(), so a call turned away by any of these guards leaves
        // the next call free to try.
        if (promoShown) return;
        if (isHidden()) return; // 仅在窗口时显示
        if (getHostActivity() == null || getHostActivity().isFinishing()) return;
        if (!isPromoEligible()) return;

        // An open dialog is never replaced by a second one.
        if (promoDialog != null && promoDialog.isShowing()) {
            return;
        }
        promoDialog = new Dialog(getHostActivity(), R.style.FullScreenDialogTheme);
        View dialogView = LayoutInflater.from(getHostActivity()).inflate(R.layout.dialog_me_invite_promo, null);
        promoDialog.setContentView(dialogView);

        ImageView ivPromo = dialogView.findViewById(R.id.iv_promo);
        ImageView ivClose = dialogView.findViewById(R.id.btn_close);
        ivClose.setOnClickListener(this::onPromoCloseClicked);
        ivPromo.setOnClickListener(this::onPromoImageClicked);

        // A transparent background and full-screen size let the layout fill the whole screen with
        // no default dialog frame behind it.
        Window window = promoDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }

        // Back and outside taps cancel the dialog. The empty cancel listener changes no state, so
        // promoShown stays true after cancelling.
        promoDialog.setCancelable(true);
        promoDialog.setCanceledOnTouchOutside(true);
        promoDialog.setOnCancelListener(d -> {});

        promoDialog.show();
        promoShown = true;
    }

    /**
     * Can be called when there is no dialog. The field is always cleared, so a later
     * showInvitePromo builds a fresh dialog.
     */
    public final void dismissPromo() {
        if (promoDialog != null && promoDialog.isShowing()) {
            promoDialog.dismiss();
        }
        promoDialog = null;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before the view goes away, so the dialog window does not outlive the host it
        // was shown on.
        dismissPromo();
        super.onDestroyView();
    }

    /**
     * Hands the source page and the spot label to LoginNavigator along with the host activity.
     * Callers pass fixed labels that name where login was asked for.
     */
    public final void showLoginGuard(String fromModule ,String fromPos) {
        LoginNavigator.INSTANCE.toLogin(fromModule, fromPos, getHostActivity());
    }

    /**
     * Fills the history strip from one of two sources. Guests get fetchWatchHistoryList, trimmed
     * here to at most five entries. Logged-in users get fetchWatchHistoryPage with 0, 0 and 5 as
     * arguments. In both cases the section is shown and a new list added only when at least one
     * record arrives, and the two paths judge live versus on-demand differently. This method only
     * adds, so callers that reload clear the row first.
     */
    public final void loadWatchHistory() {
        if (!AppSettings.getInstance().isLoggedIn()) {
            DataSourceRouter.getInstance().fetchWatchHistoryList(0, true, new JsonResultCallback<List<WatchHistory>>() {
                @Override
                public void onSuccess(List<WatchHistory> data) {
                    Log.d("MeFragment", "data length:" + data.size());
                    if (data.size() > 0) {
                        List<WatchHistory> showData;
                        // Example: eight records give subList(0, 5), the first five, while three
                        // records are shown as they are. subList is a view backed by data, not a
                        // copy.
                        if (data.size() > 5) {
                            showData = data.subList(0, 5);
                        } else {
                            showData = data;
                        }
                        showHistorySection();
                        // No icon on the row. Its text is the localized watch-history label, and
                        // its click is handled by onHistoryHeaderClick.
                        mrWatchlistHistory.setIcon(null);

                        mrWatchlistHistory.setText(getResources().getString(R.string.watch_history));

                        // this::onHistoryHeaderClick refers to the callback's own private method,
                        // declared below.
                        mrWatchlistHistory.setOnClickListener(this::onHistoryHeaderClick);

                        // A new list is built on every successful load and handed to the row
                        // through addRecycleView.
                        RecyclerView recyclerView = new RecyclerView(getHostActivity());

                        configureRecyclerView(recyclerView);
                        RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter =
                                AdapterUtils.createAdapter(getHostActivity(), showData, R.layout.item_me_watch_history_compact, new AdapterUtils.ItemBinder<WatchHistory>() {
                                    @Override
                                    public void bindItem(int position, AdapterUtils.RecyclerViewHolder holder, WatchHistory item) {
                                        ImageView iv_image = (ImageView) holder.findView(R.id.iv_image);
                                        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
                                        ProgressBar pb_progress = (ProgressBar) holder.findView(R.id.progress_bar);
                                        TextView tv_progress = (TextView) holder.findView(R.id.tv_progress);
                                        ImageView ivBg = (ImageView) holder.findView(R.id.iv_bg);
                                        if (item != null) {
                                            if (!TextUtils.isEmpty(item.getImg())) {
                                                // Entries with type 1 get the framed background and
                                                // a 72x48dp stretched image. All other entries get
                                                // no background and a 72x96dp cropped image. An
                                                // empty image URL skips both.
                                                if (item.getType() == 1) {
                                                    ivBg.setImageResource(R.drawable.ic_live_vip_item_normal_bg);
                                                    iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    ImageLoader2.load(iv_image, item.getImg(), DisplayUtil.dipToPx(72), DisplayUtil.dipToPx(48), true);
                                                } else {
                                                    ivBg.setImageResource(0);
                                                    iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                    ImageLoader2.load(iv_image, item.getImg(), DisplayUtil.dipToPx(72), DisplayUtil.dipToPx(96), true);
                                                }
                                            }
                                            tv_name.setText(item.getName());
                                            // The bar needs both values above zero. For example,
                                            // play 1200 and total 3600 show a bar one third full.
                                            // Both values are cast to int for ProgressBar.
                                            if (item.getPlayProgress() > 0 && item.getTotalProgress() > 0) {
                                                pb_progress.setVisibility(View.VISIBLE);
                                                pb_progress.setMax((int) (item.getTotalProgress()));
                                                pb_progress.setProgress((int) (item.getPlayProgress()));
                                            } else {
                                                pb_progress.setVisibility(View.GONE);
                                            }
                                            // The episode line appears only for a positive episode
                                            // count, formatted through the watched_episode string.
                                            if (item.getNum() > 0) {
                                                tv_progress.setVisibility(View.VISIBLE);
                                                tv_progress.setText(getString(R.string.watched_episode, item.getNum()));
                                            } else {
                                                tv_progress.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                }, new AdapterUtils.ItemClickListener<WatchHistory>() {
                                    @Override
                                    public void onItemClick(int position, WatchHistory data) {
                                        // cacheData carries id, image, name and type to the player
                                        // screen; the id is cid cast to int, and type is 1 for
                                        // live and 2 for on-demand.
                                        FavoriteVideoData cacheData = new FavoriteVideoData();
                                        cacheData.setId((int) data.getCid());
                                        if (!TextUtils.isEmpty(data.getImg())) {
                                            cacheData.setImg(data.getImg());
                                        }
                                        if (!TextUtils.isEmpty(data.getName())) {
                                            cacheData.setName(data.getName());
                                        }
                                        // Guest records count as live whenever chName is empty.
                                        boolean isLive = TextUtils.isEmpty(data.getChName());
                                        cacheData.setType(isLive ? 1 : 2);
                                        if (isLive) {
                                            // Live playback is skipped silently, with no tracking,
                                            // when live is blocked for the channel or
                                            // AdState.adEnabled is set.
                                            if (ChannelUtils.isLiveBlocked() || AdState.getInstance().adEnabled) {
                                                return;
                                            }
                                            LiveNewActivity.launch(getHostActivity(), data.getCid(), cacheData);
                                            // 事件跟踪 - 历史首页直播
                                            Map<String, Object> channelPropsH = new HashMap<>();
                                            channelPropsH.put("group_name", "");
                                            channelPropsH.put("channel_name", data.getName());
                                            channelPropsH.put("channelclick_source", "历史记录");
                                            EventTracker.trackEvent("channel_click", channelPropsH);
                                        } else {
                                            // On-demand records open the module dialog instead of
                                            // the player while AdState.adShown is set.
                                            if(AdState.getInstance().adShown){
                                                ModuleDialogLauncher.showHideModuleDialog(getHostActivity(), AdState.getInstance()
                                                        .fallbackModule, getParentFragmentManager());
                                                return;
                                            }
                                            VodActivity.launch(getHostActivity(), data.getCid(), cacheData, "历史", "");
                                        }
                                        // Reports the title and whether it was live or on-demand;
                                        // any failure is swallowed.
                                        try {
                                            Map<String, Object> attrsHistory = new HashMap<>();
                                            attrsHistory.put("show_name", data.getName());
                                            attrsHistory.put("show_type", isLive ? getString(R.string.live) : getString(R.string.vod_content));
                                            EventTracker.trackEvent("mypage_history_click", attrsHistory);
                                        } catch (Exception ignore) {}
                                    }

                                });
                        recyclerView.setAdapter(adapter);
                        if (!AppSettings.getInstance().isLoggedIn()) {
                            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                                 int newState) {
                                    super.onScrollStateChanged(recyclerView, newState);
                                }

                                @Override
                                public void onScrolled(@NonNull RecyclerView recyclerView, int dx,
                                                       int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                }
                            });
                        }
                        mrWatchlistHistory.addRecycleView(recyclerView);

                    }
                }

                private void onHistoryHeaderClick(View view) {
                    // Login is checked at click time, because it may have changed after the list
                    // was built.
                    if (!AppSettings.getInstance().isLoggedIn()) {
                        showLoginGuard("我的页面", "我的历史");
                    } else {
                        ActivityNavigator.startActivity(getHostActivity(), HistoryActivity.class);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // A failure only logs, leaving the section as it was.
                    Log.d("MeFragment", "errCode:" + errCode + " errMsg:" + errMsg);
                }
            });
        } else {
            // Logged-in path. The result is a page object whose records may be null or empty, and
            // in that case nothing is shown.
            DataSourceRouter.getInstance().fetchWatchHistoryPage(0, 0, 5, new JsonResultCallback<WatchHistoryData>() {
                @Override
                public void onSuccess(WatchHistoryData dataS) {
                    List<WatchHistory> data = dataS.getRecords();
                    if (data != null && data.size() > 0) {
                        // The view null check covers a callback that arrives while the row is not
                        // bound.
                        if (mrWatchlistHistory != null) {
                            showHistorySection();
                            mrWatchlistHistory.setIcon(null);

                            mrWatchlistHistory.setText(getResources().getString(R.string.watch_history));

                            mrWatchlistHistory.setOnClickListener(this::onHistoryHeaderClick);

                            // Uses SafeRecyclerView here, where the guest path uses a plain
                            // RecyclerView.
                            SafeRecyclerView recyclerView = new SafeRecyclerView(getHostActivity());

                            configureRecyclerView(recyclerView);
                            RecyclerView.Adapter<AdapterUtils.RecyclerViewHolder> adapter =
                                    AdapterUtils.createAdapter(getHostActivity(), data, R.layout.item_me_watch_history_compact, new AdapterUtils.ItemBinder<WatchHistory>() {
                                        @Override
                                        public void bindItem(int position, AdapterUtils.RecyclerViewHolder holder, WatchHistory item) {
                                            ImageView iv_image = (ImageView) holder.findView(R.id.iv_image);
                                            TextView tv_name = (TextView) holder.findView(R.id.tv_name);
                                            ProgressBar pb_progress = (ProgressBar) holder.findView(R.id.progress_bar);
                                            TextView tv_progress = (TextView) holder.findView(R.id.tv_progress);
                                            ImageView ivBg = (ImageView) holder.findView(R.id.iv_bg);
                                            if (item != null) {
                                                if (!TextUtils.isEmpty(item.getImg())) {
                                                    // Here the wide framed layout is chosen by an empty
                                                    // chName rather than by type.
                                                    if (TextUtils.isEmpty(item.getChName())) {
                                                        ivBg.setImageResource(R.drawable.ic_live_vip_item_normal_bg);
                                                        iv_image.setScaleType(ImageView.ScaleType.FIT_XY);
                                                        ImageLoader2.load(iv_image, item.getImg(), DisplayUtil.dipToPx(72), DisplayUtil.dipToPx(48), true);
                                                    } else {
                                                        ivBg.setImageResource(0);
                                                        iv_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                        ImageLoader2.load(iv_image, item.getImg(), DisplayUtil.dipToPx(72), DisplayUtil.dipToPx(96), true);
                                                    }
                                                }
                                                tv_name.setText(item.getName());
                                                if (item.getPlayProgress() > 0 && item.getTotalProgress() > 0) {
                                                    pb_progress.setVisibility(View.VISIBLE);
                                                    pb_progress.setMax((int) (item.getTotalProgress()));
                                                    pb_progress.setProgress((int) (item.getPlayProgress()));
                                                } else {
                                                    pb_progress.setVisibility(View.GONE);
                                                }
                                                // The two film category names, simplified and
                                                // traditional, never show an episode line. Other
                                                // categories show it when num is positive.
                                                if (item.getChName() != null) {
                                                    if (item.getChName().equals("电影") || item.getChName().equals("電影")) {
                                                        tv_progress.setVisibility(View.GONE);
                                                    } else if (item.getNum() > 0) {
                                                        tv_progress.setVisibility(View.VISIBLE);
                                                        tv_progress.setText(getString(R.string.watched_episode, item.getNum()));
                                                    } else {
                                                        tv_progress.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                    }, new AdapterUtils.ItemClickListener<WatchHistory>() {
                                        @Override
                                        public void onItemClick(int position, WatchHistory data) {
                                            FavoriteVideoData cacheData = new FavoriteVideoData();
                                            cacheData.setId((int) data.getCid());
                                            if (!TextUtils.isEmpty(data.getImg())) {
                                                cacheData.setImg(data.getImg());
                                            }
                                            if (!TextUtils.isEmpty(data.getName())) {
                                                cacheData.setName(data.getName());
                                            }
                                            // type decides first: 1 is live and 2 is on-demand.
                                            // For any other type, a non-empty chName, or any
                                            // positive progress, episode count, eid or cid, means
                                            // on-demand, and only a record with none of these
                                            // counts as live. Example: type 0 with an empty chName
                                            // and cid 42 gives on-demand.
                                            boolean  isLive;
                                            long type = data.getType();
                                            if (type == 1) {
                                                isLive = true;
                                            } else if (type == 2) {
                                                isLive = false;
                                            } else {
                                                if (!TextUtils.isEmpty(data.getChName())) {
                                                    isLive = false;
                                                } else if (data.getTotalProgress() > 0
                                                        || data.getPlayProgress() > 0
                                                        || data.getNum() > 0
                                                        || data.getEid() > 0
                                                        || data.getCid() > 0) {
                                                    isLive = false;
                                                } else {
                                                    isLive = true;
                                                }
                                            }

                                            cacheData.setType(isLive ? 1 : 2);
                                            if (isLive) {
                                                if (ChannelUtils.isLiveBlocked() || AdState.getInstance().adEnabled) {
                                                    return;
                                                }
                                                // Live launches here pass the record's id, while the
                                                // on-demand launch below passes cid.
                                                LiveNewActivity.launch(getHostActivity(), data.getId(), cacheData);
                                                // 事件跟踪 - 历史记录直播
                                                Map<String, Object> channelPropsHR = new HashMap<>();
                                                channelPropsHR.put("group_name", "");
                                                channelPropsHR.put("channel_name", data.getName());
                                                channelPropsHR.put("channelclick_source", "历史记录");
                                                EventTracker.trackEvent("channel_click", channelPropsHR);
                                            } else {
                                                if(AdState.getInstance().adShown){
                                                    ModuleDialogLauncher.showHideModuleDialog(getHostActivity(), AdState.getInstance()
                                                            .fallbackModule, getParentFragmentManager());
                                                    return;
                                                }
                                                VodActivity.launch(getHostActivity(), data.getCid(), cacheData, "历史", "");
                                            }
                                            try {
                                                Map<String, Object> attrsHistory = new HashMap<>();
                                                attrsHistory.put("show_name", data.getName());
                                                attrsHistory.put("show_type", isLive ? getString(R.string.live) : getString(R.string.vod_content));
                                                EventTracker.trackEvent("mypage_history_click", attrsHistory);
                                            } catch (Exception ignore) {}
                                        }

                                    });
                            recyclerView.setAdapter(adapter);
                            if (!AppSettings.getInstance().isLoggedIn()) {
                                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                                                     int newState) {
                                        super.onScrollStateChanged(recyclerView, newState);
                                    }

                                    @Override
                                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx,
                                                           int dy) {
                                        super.onScrolled(recyclerView, dx, dy);
                                    }
                                });
                            }
                            mrWatchlistHistory.addRecycleView(recyclerView);
                        }
                    }
                }

                // Same click-time login check as the guest path's header.
                private void onHistoryHeaderClick(View view) {
                    if (!AppSettings.getInstance().isLoggedIn()) {
                        showLoginGuard("我的页面", "我的历史");
                    } else {
                        ActivityNavigator.startActivity(getHostActivity(), HistoryActivity.class);
                    }
                }

                // A failed request leaves the section as it was.
                @Override
                public void onFail(int errCode, String errMsg) {

                }
            });
        }
    }

    /**
     * Shows the red dot on the customer-service row while the account has unread replies.
     */
    public final void refreshServiceBadge() {
        // serviceItem exists only after buildMenuItems, so earlier calls do nothing.
        if (serviceItem == null) {
            return;
        }
        if (!AppSettings.getInstance().isLoggedIn()) {
            // Guests get the dot cleared at once, with no request made.
            serviceItem.showRedDot = false;
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
            return;
        }
        // The unread count is looked up by the account email. Any count above zero, such as 1,
        // turns the dot on, and zero turns it off. notifyDataSetChanged makes bindMenuItem redraw
        // the row with the new flag.
        UserMessageUnreadManager.fetchUnreadCount(AppSettings.getInstance().getEmail(), count -> {
            serviceItem.showRedDot = count > 0;
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the section and its row. Both views are null-checked, so a late callback does nothing
     * when they are unbound.
     */
    public final void showHistorySection() {
        if (llHistorySection != null) {
            llHistorySection.setVisibility(View.VISIBLE);
        }
        if (mrWatchlistHistory != null) {
            mrWatchlistHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the row's added views, then hides both the row and its section. Reload paths call
     * this before loadWatchHistory.
     */
    public final void hideHistorySection() {
        if (mrWatchlistHistory != null) {
            mrWatchlistHistory.removeViews();
            mrWatchlistHistory.setVisibility(View.GONE);
        }
        if (llHistorySection != null) {
            llHistorySection.setVisibility(View.GONE);
        }
    }

    /**
     * Appends six rows in display order: account info, history, self-built channels, customer
     * service, settings and scan. It never clears menuItems, so a second call would append six
     * more. serviceItem is kept in a field so refreshServiceBadge can toggle its dot.
     */
    public final void buildMenuItems() {
        NotificationConfig invite = new NotificationConfig();
        invite.setIcon(this.getResources().getDrawable(R.drawable.ic_me_menu_invite));
        // This text must match the check in onMenuItemClicked, because that is how this row opens
        // the account dialog.
        invite.setText("账号信息");
        menuItems.add(invite);

        NotificationConfig history = new NotificationConfig();
        history.setIcon(this.getResources().getDrawable(R.drawable.ic_me_menu_video));
        history.setText(getString(R.string.history_record));
        history.setSkipActivity(HistoryActivity.class);
        menuItems.add(history);

        NotificationConfig selfBuild = new NotificationConfig();
        selfBuild.setIcon(this.getResources().getDrawable(R.drawable.ic_me_menu_video));
        selfBuild.setText(getString(R.string.self_build_channel));
        selfBuild.setSkipActivity(SelfBuildChannelActivity.class);
        menuItems.add(selfBuild);

        serviceItem = new NotificationConfig();
        serviceItem.setIcon(this.getResources().getDrawable(R.drawable.ic_me_menu_service));
        serviceItem.setText("在线客服");
        serviceItem.setSkipActivity(UserMessageActivity.class);
        menuItems.add(serviceItem);

        NotificationConfig setting = new NotificationConfig();
        setting.setIcon(this.getResources().getDrawable(R.mipmap.set_ic_setting));
        setting.setText(getString(R.string.setting));
        setting.setSkipActivity(SettingActivity.class);
        menuItems.add(setting);

        NotificationConfig qrLogin = new NotificationConfig();
        qrLogin.setIcon(this.getResources().getDrawable(R.drawable.set_ic_scan));
        qrLogin.setText("扫一扫");
        qrLogin.setSkipActivity(ScanQrActivity.class);
        menuItems.add(qrLogin);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Restarts the view timer when this fragment becomes the visible page.
        if (isVisibleToUser) {
            enterTimeMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        leaveTimeMillis = System.currentTimeMillis();
        // The duration is rounded up to whole seconds, for example 2,500 ms gives ceil(2.5) = 3. A
        // gap that is not positive, as when the clock moved back, sends nothing.
        if ((leaveTimeMillis - enterTimeMillis) > 0) {
            Map<String, Object> attrs = new HashMap<>();
            attrs.put("page_name", "我的");
            attrs.put("duration", (int) Math.ceil((leaveTimeMillis - enterTimeMillis) / 1000.0f));
            EventTracker.trackEvent("page_view", attrs);
        }
    }

    @Subscribe(sticky = true)
    public void onMessageEvent(LoginState event) {
        // The sticky event is left for HomeActivity, which registers after this fragment starts
        // and clears it once handled, so a login change made while the home screen was paused
        // reaches both.
        if (event.getLogin()) {
            refreshAccountState();
            if (!isHidden()) {
                showInvitePromo();
            }
        } else {
            refreshProfileView();
        }
        // Both cases refresh the service dot and post HistoryRefreshEvent, which this fragment's
        // own subscriber picks up to reload history for the new account state.
        refreshServiceBadge();
        EventBusUtils.post(new HistoryRefreshEvent());
    }

    // 展示账号信息弹窗（带关闭事件）
    public final void showAccountInfoDialog() {
        // No dialog is built when the host is missing or finishing.
        if (getHostActivity() == null || getHostActivity().isFinishing()) return;
        Dialog dialog = new Dialog(getHostActivity(), R.style.FullScreenDialogTheme);
        View dialogView = LayoutInflater.from(getHostActivity()).inflate(R.layout.dialog_account_info, null);
        dialog.setContentView(dialogView);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // 取值
        String registeredAccount = AppSettings.getInstance().isLoggedIn() ? AppSettings.getInstance().getEmail() : "";
        // The account prefers the logged-in email and falls back to the quick-register account,
        // while the password always comes from quick-register storage. Nulls become empty strings,
        // which show as a dash.
        String autoPwd = QuickRegisterUtil.getSavedPassword();
        String account = TextUtils.isEmpty(registeredAccount) ? QuickRegisterUtil.getSavedAccount() : registeredAccount;
        account = account == null ? "" : account;
        String password = autoPwd == null ? "" : autoPwd;
        TextView tvAccount = dialogView.findViewById(R.id.tv_account);
        TextView tvPassword = dialogView.findViewById(R.id.tv_account_pwd);
        TextView tvInvite = dialogView.findViewById(R.id.tv_invite_code);
        tvAccount.setText(TextUtils.isEmpty(account) ? "—" : account);
        tvPassword.setText(TextUtils.isEmpty(password) ? "—" : password);
        // The invite code shows only once it has loaded and is positive; otherwise the dash shows
        // and inviteNO stays empty. Example: inviteNo 0 shows the dash, and its copy button
        // reports that there is nothing to copy.
        String inviteNO = "";
        int inviteNo =AppSettings.getInstance().getInviteNo();
        if(AppSettings.getInstance().isInviteNoLoaded()&& inviteNo>0){
            inviteNO = String.valueOf(inviteNo);
            tvInvite.setText(inviteNO);
        }else {
            tvInvite.setText("—");
        }
        TextView tvBoundInviter = dialogView.findViewById(R.id.tv_bound_inviter);
        // The inviter edit box and save button are hidden, leaving the bound inviter read-only.
        ViewUtils.hide(dialogView.findViewById(R.id.edt_bound_inviter));
        ViewUtils.hide(dialogView.findViewById(R.id.btn_save_inviter));
        String bound = QuickRegisterUtil.getBoundInviter();
        tvBoundInviter.setText(TextUtils.isEmpty(bound) ? "—" : bound);
        ViewUtils.show(tvBoundInviter);

        // Effectively final copies let the click lambdas capture the values.
        String finalAccount = account;
        dialogView.findViewById(R.id.btn_copy_account).setOnClickListener(v -> onCopyAccountClicked(finalAccount, v));
        String finalPassword = password;
        dialogView.findViewById(R.id.btn_copy_pwd).setOnClickListener(v -> onCopyPasswordClicked(finalPassword, v));
        String finalInviteNO = inviteNO;
        dialogView.findViewById(R.id.btn_copy_invite).setOnClickListener(v -> onCopyInviteClicked(finalInviteNO, v));
        dialogView.findViewById(R.id.btn_close_account).setOnClickListener(v -> dialog.dismiss());
        // Tapping outside the card closes the dialog. The empty listener on the card consumes taps
        // on it, so they do not reach the root and close it.
        dialogView.setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.card_account).setOnClickListener(v -> {});
        dialog.show();
    }

    private void onCopyAccountClicked(String finalAccount, View v) {
        copyToClipboard(finalAccount, "账号已复制");
    }

    private void onCopyPasswordClicked(String finalPassword, View v) {
        copyToClipboard(finalPassword, "密码已复制");
    }

    private void onCopyInviteClicked(String finalInviteNO, View v) {
        copyToClipboard(finalInviteNO, "邀请码已复制");
    }

    /**
     * Empty text or the dash placeholder gives a nothing-to-copy toast instead of copying. The
     * content check runs before the context check, so that toast can appear even when detached,
     * while a missing context just returns.
     */
    public final void copyToClipboard(String content, String successToast) {
        if (TextUtils.isEmpty(content) || "—".equals(content)) {
            com.zensatro.chinatv.iptv.widget.toast.CommonToast.showToast("暂无可复制内容");
            return;
        }
        if (getContext() == null) return;
        ClipboardUtil.copyText(getContext(), content);
        com.zensatro.chinatv.iptv.widget.toast.CommonToast.showToast(successToast);
    }

    /**
     * Shows the remaining ad-free days, rounded up, treating the times as seconds as oneDaySeconds
     * does. It returns without touching the text when logged out, when the server time is unset,
     * or when expiry is not after now. Example: 90,000 seconds left gives (90,000 + 86,399) /
     * 86,400 = 2 days, and one second left gives 1.
     */
    public final void refreshBenefitText() {
        long expire = VipManager.INSTANCE.getExpireTime();
        long current = VipManager.INSTANCE.getCurrTime();
        if (!AppSettings.getInstance().isLoggedIn() || current <= 0 || expire <= current) {
            return;
        }
        long oneDaySeconds = 24 * 60 * 60L;

        long days = (expire - current + oneDaySeconds - 1) / oneDaySeconds;
        if (days < 1) {
            days = 1;
        }
        tvBenefit.setText("免广告播放剩余" + days + "天");
        ViewUtils.show(tvBenefit);
    }

    /**
     * Redraws the header from cached values only. The logged-in branch shows the account name and
     * benefit text. The guest branch shows login prompts and also resets VipManager and
     * TyVipState, so drawing the guest header clears VIP state as a side effect.
     */
    public final void refreshProfileView() {

        if (AppSettings.getInstance().isLoggedIn()) {
            ViewUtils.show(tvNickname);

            String account = AppSettings.getInstance().getEmail();
            // The nickname is the part of the email before '@'; an account whose '@' sits at index
            // 3 keeps its first three characters. An account starting with '@' (at == 0) or
            // without one is kept whole, and an empty result shows the fallback label.
            int at = account == null ? -1 : account.indexOf('@');
            if (at > 0) {
                account = account.substring(0, at);
            }
            tvNickname.setText(TextUtils.isEmpty(account) ? "账号" : account);
            // The default line is set first. refreshBenefitText then replaces it while VIP time is
            // active and leaves it otherwise.
            tvBenefit.setText("观看记录会留在这个账号");
            ViewUtils.show(tvBenefit);
            refreshBenefitText();

            if (TextUtils.isEmpty(AppSettings.getInstance().getAvatar())) {
                ivHead.setImageResource(R.drawable.ic_head_default);
            } else {
                ImageLoader2.loadAvatar(ivHead, AppSettings.getInstance().getAvatar());
            }
            // Head and nickname become non-clickable, so the login click handler stays silent for
            // a logged-in user.
            tvNickname.setClickable(false);
            ivHead.setClickable(false);
            ivHead.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#4C9FFF")));
            ViewUtils.hide(unifiedVipView);
            ViewUtils.hide(inviteView);
            ViewUtils.hide(tvVipExpireTime);
            vipViewLabel.setVisibility(View.GONE);
        } else {
            ivHead.setStrokeColor(ColorStateList.valueOf(Color.TRANSPARENT));
            vipViewLabel.setVisibility(View.INVISIBLE);
            unifiedVipView.refreshView(-1, -1, -1, -1, false);

            ViewUtils.show(tvNickname);
            tvNickname.setText("登录");
            tvBenefit.setText("登录后，观看记录会留在这里");
            ViewUtils.show(tvBenefit);
            ViewUtils.hide(tvVipExpireTime);
            ivHead.setImageResource(R.drawable.ic_head_empty);
            tvNickname.setClickable(true);
            ivHead.setClickable(true);
            // Guest rendering also clears the VIP flags, and logout relies on this to drop VIP
            // state.
            VipManager.INSTANCE.setVip(false);
            TyVipState.INSTANCE.clearVipInfo();
            inviteView.refreshView(false, 0);
        }
    }

    /**
     * Chooses between the network and the cache. Guests are drawn directly. A logged-in user is
     * fetched when name, avatar, server time or invite number is missing, and drawn from cache
     * otherwise; for example, a cached name with an empty avatar triggers fetchUserInfo.
     * fetchUserInfo stores avatar and name only when the server sends them, so an account with
     * none on the server is fetched on every call.
     */
    public final void refreshAccountState() {
        if (!AppSettings.getInstance().isLoggedIn()) {
            refreshProfileView();
            return;
        }
        String nickname = AppSettings.getInstance().getName();
        String avatar = AppSettings.getInstance().getAvatar();
        long currTime = VipManager.INSTANCE.getCurrTime();
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(avatar) || currTime == 0 || !AppSettings.getInstance().isInviteNoLoaded()) {
            fetchUserInfo();
        } else {
            refreshProfileView();
        }
    }

    /**
     * Stores server profile and VIP data, then redraws. Avatar and name overwrite the cache only
     * when they are non-empty, while expiry times, the renewal flag and the invite number are
     * always written. A null result changes nothing.
     */
    public final void fetchUserInfo() {
        DataSourceRouter.getInstance().fetchUserInfo(new JsonResultCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                if (data != null) {
                    if (data.getAvatar() != null && !TextUtils.isEmpty(data.getAvatar())) {
                        AppSettings.getInstance().setAvatar(data.getAvatar());
                    }
                    if (data.getName() != null && !TextUtils.isEmpty(data.getName())) {
                        AppSettings.getInstance().setName(data.getName());
                    }
                    VipManager.INSTANCE.setExpireTime(data.getExpireTime());
                    VipManager.INSTANCE.setCurrTime(data.getCurrTime());
                    // renewalBonusEnabled is a static flag on VipManager, derived through
                    // ChannelUtils.isTrue from the server value.
                    VipManager.renewalBonusEnabled = ChannelUtils.isTrue(data.isRenewalBonusEnabled());
                    TyVipState.INSTANCE.setExpireTime(data.getTyExpireTime());
                    TyVipState.INSTANCE.setCurrTime(data.getCurrTime());
                    AppSettings.getInstance().saveInviteNo(data.getInviteNO());
                    // Drawing runs after every field is saved, because refreshProfileView and
                    // refreshBenefitText read the values back from AppSettings and VipManager.
                    refreshProfileView();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // 获取失败不影响现有展示，保留本地缓存
            }
        });
    }

    /**
     * Asks before downloading. Confirm dismisses the dialog and starts downloadTvApk; cancel only
     * dismisses.
     */
    public final void showDownloadConfirm() {
        new AlertDialog.Builder(getContext())
                .setTitle("下载TV版本")
                .setMessage("确定要下载TV版本吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    onDownloadConfirmed(dialog, which);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                })
                .show();
    }

    private void onDownloadConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        downloadTvApk();
    }

    /**
     * Downloads the TV build through FileDownloader behind a progress dialog that cannot be
     * cancelled, so it stays until success or failure dismisses it. Each callback posts to the
     * main looper, so it can touch the dialog and its views whatever thread FileDownloader reports
     * on. Progress shows as the bar value and as text such as 42%.
     */
    public final void downloadTvApk() {
        String downloadUrl = "https://downloads.tvapp.example/release/tv_release.apk";
        Dialog progressDialog = new Dialog(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_download_progress, null);
        progressDialog.setContentView(dialogView);
        progressDialog.setCancelable(false);

        ProgressBar progressBar = dialogView.findViewById(R.id.progress_bar);
        TextView tvProgress = dialogView.findViewById(R.id.tv_progress);
        progressDialog.show();

        FileDownloader.getInstance().download(downloadUrl, new FileDownloader.DownloadCallback() {
            @Override
            public void onDownloadSuccess(String filePath) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    CommonToast.showToast("下载完成");
                });
            }

            @Override
            public void onProgress(int progress) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressBar.setProgress(progress);
                    tvProgress.setText(progress + "%");
                });
            }

            @Override
            public void onDownloadFailed() {
                new Handler(Looper.getMainLooper()).post(() -> {
                    progressDialog.dismiss();
                    CommonToast.showToast("下载失败");
                });
            }
        }, true);
    }
}
