package com.zensatro.chinatv.iptv;

import static com.zensatro.chinatv.iptv.VipJobsTest.follow;
import static com.zensatro.chinatv.iptv.VipJobsTest.login;
import static com.zensatro.chinatv.iptv.VipJobsTest.nextStarted;
import static com.zensatro.chinatv.iptv.VipJobsTest.shown;
import static com.zensatro.chinatv.iptv.VipJobsTest.startApp;
import static com.zensatro.chinatv.iptv.VipJobsTest.tap;
import static com.zensatro.chinatv.iptv.VipJobsTest.text;
import static com.zensatro.chinatv.iptv.VipJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppSettings;
import com.misadex.DebouncedClickListener;
import com.misadex.VipManager;
import com.zensatro.chinatv.iptv.jf.GiftsVipActivity;
import com.zensatro.chinatv.iptv.jf.JfActivity;
import com.zensatro.chinatv.iptv.jf.JfDetailActivity;
import com.zensatro.chinatv.iptv.jf.JfExchangeActivity;
import com.zensatro.chinatv.iptv.jf.JfManager;
import com.zensatro.chinatv.iptv.model.pagedata.FavoriteVideoData;
import com.zensatro.chinatv.iptv.share.H5ActiveShareActivity;
import com.zensatro.chinatv.iptv.share.ShareActivity;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.activity.InviteVipActivity;
import com.zensatro.chinatv.iptv.ui.adapter.viewholder.BazyBannerViewHolder;
import com.zensatro.chinatv.iptv.ui.detail.LiveNewActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

/**
 * Points, sharing, invites and the ad-free tab from the app's start, against the backend
 * stand-in that build.sh starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsShareJobsTest {

    /** The sent text of the share sheet the app handed over last. */
    static String shared() {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void adFreeTabEarnsByWatchingAnAd() throws Exception {
        login("demo@example.com", "demo12345");
        HomeActivity home = startApp();
        tap(home, "免广告");
        // No membership: no ad-free days; one pending invite of the round of three.
        waitFor(() -> "本轮进度  1 / 3".equals(text(home, R.id.tv_share_progress)));
        assertEquals("0", text(home, R.id.tv_ad_free_days));
        assertEquals("未生效", text(home, R.id.tv_ad_free_status));
        // The rewarded ad (the ad stand-in) plays and rewards; the reward is reported and counted.
        tap(home, "去观看");
        waitFor(() -> "本轮进度  1 / 5".equals(text(home, R.id.tv_watch_progress)));
        assertEquals("观看完成，权益已更新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareTheAppWithMyInviteCodeFromTheAdFreeTab() throws Exception {
        login("demo@example.com", "demo12345");
        HomeActivity home = startApp();
        tap(home, "免广告");
        tap(home, "去分享");
        H5ActiveShareActivity a = follow(H5ActiveShareActivity.class);
        waitFor(() -> text(a, R.id.tv_invite_no).equals("260001"));
        tap(a, "分享链接");
        assertTrue(shared().contains("260001"));
    }

    @Test
    public void sharingATitleIsReportedAndCreditsPoints() throws Exception {
        login("friend@example.com", "friend12345");
        HomeActivity home = startApp();
        tap(home, "小小厨神");
        VodActivity vod = follow(VodActivity.class);
        // (The home has reported the day's first start by now: 5 points of its own.)
        waitFor(() -> text(vod, R.id.tv_tips).length() > 0);
        AtomicInteger before = new AtomicInteger(-1);
        JfManager.Companion.getJfNum(n -> {
            before.set(n);
            return Unit.INSTANCE;
        });
        waitFor(() -> before.get() >= 0);
        tap(vod, "分享");
        ShareActivity share = follow(ShareActivity.class);
        waitFor(() -> text(share, R.id.tv_invite_no).equals("260002"));
        tap(share, "分享链接");
        assertTrue(shared().contains("260002"));
        // Opening the share page reports task 2, which the server credits with 10 points once a day.
        AtomicInteger after = new AtomicInteger(-1);
        waitFor(() -> {
            JfManager.Companion.getJfNum(n -> {
                after.set(n);
                return Unit.INSTANCE;
            });
            return after.get() == before.get() + 10;
        });
    }

    /** From the app's start: the Me tab's login, then a quick registration; a new user's gift opens. */
    static GiftsVipActivity registerANewUser() throws Exception {
        AppSettings.getInstance().setToken("");
        HomeActivity home = startApp();
        tap(home, "我的");
        tap(home, "登录");
        InputEmailActivity login = follow(InputEmailActivity.class);
        tap(login, "快速注册");
        tap(login, "确认注册并登录");
        return follow(GiftsVipActivity.class);
    }

    @Test
    public void aNewUsersGiftLeadsToPointsTasksAndHistory() throws Exception {
        GiftsVipActivity gift = registerANewUser();
        assertEquals("恭喜！获得100积分", text(gift, R.id.tv_title));
        tap(gift, "更多积分任务");
        JfActivity jf = follow(JfActivity.class);
        waitFor(() -> text(jf, R.id.tv_jf).equals("100") && shown(jf, "邀请好友") != null);
        // Task redirects: a film share goes to the home's film tab, an invite to the share page.
        tapTask(jf, 0);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("intent_key_go_home", -1));
        tapTask(jf, 2);
        Intent invite = nextStarted();
        assertEquals(H5ActiveShareActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals("https://www.live-share.example/invite", invite.getStringExtra("link"));
        // The history shows the registration reward.
        tap(jf, "积分明细");
        JfDetailActivity detail = follow(JfDetailActivity.class);
        waitFor(() -> shown(detail, "注册奖励") != null);
        assertNotNull(shown(detail, "+100"));
    }

    private static void tapTask(JfActivity jf, int row) {
        androidx.recyclerview.widget.RecyclerView rv = jf.findViewById(R.id.rv_jfhd);
        VipJobsTest.layout(rv);
        rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_btn).performClick();
    }

    @Test
    public void anExchangeWithTooFewPointsIsRefused() throws Exception {
        GiftsVipActivity gift = registerANewUser();
        tap(gift, "更多积分任务");
        JfActivity jf = follow(JfActivity.class);
        waitFor(() -> text(jf, R.id.tv_jf).equals("100"));
        tap(jf, "积分兑换");
        JfExchangeActivity ex = follow(JfExchangeActivity.class);
        waitFor(() -> shown(ex, "7日影视会员权益") != null);
        // 600 points for 7 days, with 100: the server refuses; the balance stays.
        View row = (View) shown(ex, "7日影视会员权益").getParent();
        while (row.findViewById(R.id.btn_exchange) == null) row = (View) row.getParent();
        row.findViewById(R.id.btn_exchange).performClick();
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", text(ex, R.id.tv_jf));
    }

    @Test
    public void invitesShowProgressAndInvitedUsers() throws Exception {
        // No screen of this build opens the invite page (the Me tab builds no invite row, its promo
        // is for another package, no home banner has jump type 100): it is opened here directly.
        login("demo@example.com", "demo12345");
        AppSettings.getInstance().setEmail("demo@example.com");
        InviteVipActivity a = Robolectric.buildActivity(InviteVipActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tv_invite_no).equals("260001"));
        assertEquals("1/3", text(a, R.id.tv_invite_progress_status));
        assertEquals("再邀请2位好友注册，即可获得7天会员", text(a, R.id.tv_invite_progress_tips));
        tap(a, "查看邀请明细（1）");
        waitFor(() -> shown(a, "已邀请1人") != null);
    }

    @Test
    public void aNewInviteRewardIsNoticedWhenTheAppStarts() throws Exception {
        // The data gives this account's invited user 7 reward days, not yet seen on this phone;
        // they grant no membership.
        login("inviter@example.com", "inviter12345");
        HomeActivity home = startApp();
        waitFor(() -> shown(home, "恭喜获得7天会员") != null);
        assertNotNull(shown(home, "影视会员有效期至：未知"));
    }

    @Test
    public void adsOnlyForNonMembers() throws Exception {
        login("demo@example.com", "demo12345");
        startApp();
        // The app started the ad SDK (its stand-in); a non-member sees the feed banner.
        assertTrue(BazyBannerViewHolder.canShowBanner());
        long now = System.currentTimeMillis() / 1000;
        VipManager.INSTANCE.setCurrTime(now);
        VipManager.INSTANCE.setExpireTime(now + 60);
        assertFalse(BazyBannerViewHolder.canShowBanner());
        // Without a server time the phone's clock decides: expired a minute ago, ads again.
        VipManager.INSTANCE.setCurrTime(0);
        VipManager.INSTANCE.setExpireTime(now - 60);
        assertTrue(BazyBannerViewHolder.canShowBanner());
    }

    @Test
    public void shareALiveChannelPage() throws Exception {
        login("demo@example.com", "demo12345");
        FavoriteVideoData channel = new FavoriteVideoData();
        channel.setId(1L);
        channel.setType(1);
        LiveNewActivity.launch(RuntimeEnvironment.getApplication(), 1L, channel);
        LiveNewActivity live = follow(LiveNewActivity.class);
        waitFor(() -> live.currentCard != null);
        DebouncedClickListener.clickEnabled = true;
        live.findViewById(R.id.iv_share).performClick();
        // The share page gets the channel's link: the server's path for it, with my invite number.
        ShareActivity share = follow(ShareActivity.class);
        assertEquals("https://www.live-share.example/live/1?inviteNO=260001", share.getIntent().getStringExtra("link"));
    }
}
