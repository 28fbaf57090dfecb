package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.vip.jhm.JhmActivity;
import com.zensatro.chinatv.iptv.vip.ui.VipActivity;
import com.zensatro.chinatv.iptv.widget.VodVipView;
import org.robolectric.shadows.ShadowDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppSettings;
import com.misadex.PriceFormatter;
import com.misadex.VipManager;
import com.zensatro.chinatv.iptv.model.bean.VipGoodsData;
import com.zensatro.chinatv.iptv.ui.activity.H5PayActivity;
import com.zensatro.chinatv.iptv.vip.ui.LemonPayUrlActivity;
import com.zensatro.chinatv.iptv.vip.ui.VipPayTypeAdapter;
import com.zensatro.chinatv.iptv.vip.ui.VipRenewBonusUi;
import com.zensatro.chinatv.iptv.vip.ui.WechatPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Membership jobs against the backend stand-in that build.sh starts: plans and prices,
 * pay methods, orders that stay unpaid, the activation code the server always refuses, and the
 * membership status lines.
 */
@RunWith(RobolectricTestRunner.class)
public class VipJobsTest {

    static String login(String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://main.host.example/user/v1/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("{\"medium\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String token = body.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1");
        AppSettings.getInstance().setToken(token);
        return token;
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 15 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        boolean ok;
        while (!(ok = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", ok);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the app as the phone does: the launcher activity the manifest names. */
    static HomeActivity startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
        waitFor(() -> shown(home, "影视") != null);
        return home;
    }

    /** The visible view showing that text, on the activity or a dialog over it. */
    static View shown(Activity a, String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() && d.getWindow() != null ? withText(d.getWindow().getDecorView(), text) : null;
            if (v != null) return v;
        }
        return withText(a.getWindow().getDecorView(), text);
    }

    static View withText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps what shows that text (its clickable parent, as a finger would), once it shows. */
    static void tap(Activity a, String text) throws InterruptedException {
        waitFor(() -> shown(a, text) != null);
        View v = shown(a, text);
        while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v)));
        } else {
            v.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen the app started last, as the phone would, and lets it load. */
    static <T extends Activity> T follow(Class<T> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted()) != null && screen.getName().equals(next[0].getComponent().getClassName()));
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /** From the app's start: a title on the film home, then its membership strip. */
    static VipActivity openVipPage() throws Exception {
        HomeActivity home = startApp();
        tap(home, "小小厨神");
        VodActivity vod = follow(VodActivity.class);
        // The strip names the title once the page has it (before that it opens the super tab).
        waitFor(() -> vod.getVodInfo() != null);
        tap(vod, "开通影视会员");
        VipActivity vip = follow(VipActivity.class);
        RecyclerView rv = vip.findViewById(R.id.pay_type_rv);
        waitFor(() -> text(vip, R.id.tv_bottom_price).length() > 0 && rv.getAdapter().getItemCount() > 0);
        return vip;
    }

    @Test
    public void plansAndPricesFromTheServer() throws Exception {
        login("demo@example.com", "demo12345");
        VipActivity a = openVipPage();
        // The film tab's first plan is selected: 1 month at 499 cents.
        assertEquals("已选：影视会员 · 1个月", text(a, R.id.tv_bottom_selection));
        assertEquals("$4.99", text(a, R.id.tv_bottom_price));
        assertEquals("$4.99/月", text(a, R.id.tv_bottom_unit_price));
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.ll_plan_list)).getChildCount());
        // The sport tab lists the sport plans.
        a.findViewById(R.id.tab_sport).performClick();
        assertEquals("已选：体育会员 · 1个月", text(a, R.id.tv_bottom_selection));
        assertEquals("$6.99", text(a, R.id.tv_bottom_price));
    }

    @Test
    public void payMethodsFromTheServerAndIdsByRow() throws Exception {
        login("demo@example.com", "demo12345");
        VipActivity a = openVipPage();
        RecyclerView rv = a.findViewById(R.id.pay_type_rv);
        assertEquals(2, rv.getAdapter().getItemCount());
        VipPayTypeAdapter adapter = (VipPayTypeAdapter) rv.getAdapter();
        // The id sent is taken from the row: row 0 -> 1 (WeChat), row 1 -> 2 (Alipay).
        assertEquals(1, adapter.getSelectedPayType());
        layout(rv);
        rv.getChildAt(1).performClick();
        assertEquals(2, adapter.getSelectedPayType());
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    @Test
    public void aGuestIsSentToLoginFirst() throws Exception {
        AppSettings.getInstance().setToken("");
        HomeActivity home = startApp();
        tap(home, "小小厨神");
        VodActivity vod = follow(VodActivity.class);
        // A guest's strip offers the login; tapping it opens the login screen, not the plans.
        assertEquals("登录", text(vod, R.id.tv_open_vip));
        tap(vod, "登录");
        assertEquals(InputEmailActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void orderThroughWechatAndH5StaysUnpaid() throws Exception {
        String token = login("demo@example.com", "demo12345");
        VipActivity a = openVipPage();

        // WeChat: the QR screen gets the order's pay URL with the pay way and the token.
        a.findViewById(R.id.btn_open).performClick();
        WechatPayActivity wechat = follow(WechatPayActivity.class);
        String url = wechat.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("https://billing.host.example/pay/page/O"));
        assertTrue(url, url.endsWith("?pay_way=1&token=" + token));

        // Alipay: the H5 pay page with the order id; its polling keeps answering unpaid.
        RecyclerView rv = a.findViewById(R.id.pay_type_rv);
        layout(rv);
        rv.getChildAt(1).performClick();
        a.findViewById(R.id.btn_open).performClick();
        H5PayActivity pay = follow(H5PayActivity.class);
        assertTrue(pay.getIntent().getStringExtra("url").contains("pay_way=2&token="));
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(300);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.isFinishing());
        // Back on the plan page the membership is unchanged: no success.
        assertFalse(VipManager.INSTANCE.isVip());
    }

    @Test
    public void aLemonPayOrderShowsItsQrAndStaysUnpaidWhileItPolls() throws Exception {
        login("demo@example.com", "demo12345");
        // The operator turns on pay type 2 (LemonPay): its pay ways are listed, the order is a link.
        MeJobsTest.serverCall("POST", "/admin/pay/type?type=2&status=1", "");
        try {
            VipActivity a = openVipPage();
            assertEquals("支持的支付方式", text(a, R.id.tv_pay_type_title));
            a.findViewById(R.id.btn_open).performClick();
            LemonPayUrlActivity pay = follow(LemonPayUrlActivity.class);
            ImageView qr = pay.findViewById(R.id.iv_qr_code);
            waitFor(() -> qr.getDrawable() != null);
            Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
            int[] px = new int[b.getWidth() * b.getHeight()];
            b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
            assertTrue(url, url.startsWith("https://billing.host.example/pay/page/O"));
            // Three rounds of polling later the order is still unpaid: the page waits on.
            long polls = lemonPolls();
            waitFor(() -> lemonPolls() >= polls + 3);
            assertFalse(pay.isFinishing());
            assertFalse(VipManager.INSTANCE.isVip());
        } finally {
            MeJobsTest.serverCall("POST", "/admin/pay/type?type=2&status=0", "");
        }
    }

    static long lemonPolls() {
        try {
            return Files.readAllLines(Path.of("stubs/server/target/server.log")).stream().filter(l -> l.contains("/lemonpay/v1/result")).count();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void payMethodsFallBackToTheAppsOwnWhenTheServerHasNone() throws Exception {
        login("demo@example.com", "demo12345");
        MeJobsTest.serverCall("POST", "/admin/pay/type?type=1&status=0", "");
        try {
            RecyclerView rv = openVipPage().findViewById(R.id.pay_type_rv);
            layout(rv);
            // WeChat and Alipay with the app's own icons (the server's pay ways come without).
            assertEquals(2, rv.getAdapter().getItemCount());
            ImageView icon = rv.getChildAt(0).findViewById(R.id.iv_pay_image);
            assertEquals(R.drawable.ic_pay_type_wechat, shadowOf(icon.getDrawable()).getCreatedFromResId());
        } finally {
            MeJobsTest.serverCall("POST", "/admin/pay/type?type=1&status=1", "");
        }
    }

    @Test
    public void anExpiredMemberIsRemindedAndRenewsOnThePlans() throws Exception {
        // friend@example.com's film membership has expired: the home's start prompts a renewal.
        login("friend@example.com", "friend12345");
        startApp();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        VipActivity vip = follow(VipActivity.class);
        waitFor(() -> text(vip, R.id.tv_bottom_price).length() > 0);
        assertEquals("已选：影视会员 · 1个月", text(vip, R.id.tv_bottom_selection));
    }

    @Test
    public void anActivationCodeIsRefused() throws Exception {
        // This build is not the gated variant and not in exchange mode, so no screen of the app
        // opens the activation-code page: it is opened here as VipStrategyCenter opens it there.
        login("demo@example.com", "demo12345");
        JhmActivity a = Robolectric.buildActivity(JhmActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.edit1)).setText("ABCD");
        a.findViewById(R.id.btn_sure).performClick();
        // Fewer than 12 characters: refused by the page itself.
        assertEquals("请输入12位完整验证码", text(a, R.id.tv_error));
        ((EditText) a.findViewById(R.id.edit2)).setText("EFGH");
        ((EditText) a.findViewById(R.id.edit3)).setText("JKLM");
        a.findViewById(R.id.btn_sure).performClick();
        // Twelve: the server refuses it (a licence key); the fields are cleared.
        waitFor(() -> text(a, R.id.tv_error).equals("激活码无效或已被使用"));
        assertEquals("", ((EditText) a.findViewById(R.id.edit1)).getText().toString());
        assertFalse(VipManager.INSTANCE.isVip());
    }

    @Test
    public void membershipStatusOnTheTitlePage() throws Exception {
        login("demo@example.com", "demo12345");
        HomeActivity home = startApp();
        tap(home, "小小厨神");
        VodActivity vod = follow(VodActivity.class);
        waitFor(() -> text(vod, R.id.tv_tips).startsWith("立即开通影视会员"));
        VodVipView strip = vod.findViewById(R.id.vip_view);
        // Two days and a bit left (server time): the countdown rounds up to 3.
        long now = 1_800_000_000L;
        VipManager.INSTANCE.setCurrTime(now);
        VipManager.INSTANCE.setExpireTime(now + 2 * 86400 + 600);
        strip.refreshView();
        assertEquals("续费VIP", text(vod, R.id.tv_open_vip));
        assertEquals("您的影视会员权益还有3天到期，续费会员超低价 >>", text(vod, R.id.tv_tips));
        // Expired 10 days ago.
        VipManager.INSTANCE.setExpireTime(now - 10 * 86400);
        strip.refreshView();
        assertEquals("您的影视会员权益已过期10天，续费尊享会员体验 >>", text(vod, R.id.tv_tips));
    }

    @Test
    public void priceAndRenewBonusRules() {
        assertEquals("$4.99", PriceFormatter.formatPrice(499));
        assertEquals("$10.00", PriceFormatter.formatPrice(1000));
        assertEquals("$0.05", PriceFormatter.formatPrice(5));
        assertEquals(VipRenewBonusUi.PlanTier.QUARTER, VipRenewBonusUi.INSTANCE.resolvePlanTier(goods("3个月", 93)));
        assertEquals(VipRenewBonusUi.PlanTier.YEAR, VipRenewBonusUi.INSTANCE.resolvePlanTier(goods("12个月", 365)));
        assertEquals(VipRenewBonusUi.PlanTier.MONTH, VipRenewBonusUi.INSTANCE.resolvePlanTier(goods("1个月", 31)));
        // No keyword: the day count decides; under 20 days no tier; lifetime none.
        assertEquals(VipRenewBonusUi.PlanTier.QUARTER, VipRenewBonusUi.INSTANCE.resolvePlanTier(goods("超值", 90)));
        assertNull(VipRenewBonusUi.INSTANCE.resolvePlanTier(goods("体验", 7)));
        assertNull(VipRenewBonusUi.INSTANCE.resolvePlanTier(goods("终身", 7300)));
    }

    static VipGoodsData goods(String desc, int days) {
        VipGoodsData g = new VipGoodsData();
        g.setPDesc(desc);
        g.setPCount(days);
        return g;
    }
}
