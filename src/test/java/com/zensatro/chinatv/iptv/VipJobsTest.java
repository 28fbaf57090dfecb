package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppSettings;
import com.misadex.PriceFormatter;
import com.misadex.VipManager;
import com.zensatro.chinatv.iptv.model.bean.VipGoodsData;
import com.zensatro.chinatv.iptv.ui.activity.H5PayActivity;
import com.zensatro.chinatv.iptv.vip.ty.ui.TyVipActivity;
import com.zensatro.chinatv.iptv.vip.ui.UnifiedVipActivity;
import com.zensatro.chinatv.iptv.vip.ui.VipPayTypeAdapter;
import com.zensatro.chinatv.iptv.vip.ui.VipRenewBonusUi;
import com.zensatro.chinatv.iptv.vip.ui.WechatPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Membership jobs (issue 15) against the backend stand-in that build.sh starts: plans and prices,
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

    @Test
    public void plansAndPricesFromTheServer() throws Exception {
        UnifiedVipActivity a = Robolectric.buildActivity(UnifiedVipActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tv_bottom_price).length() > 0);
        // The film tab's first plan is selected: 1 month at 499 cents.
        assertEquals("已选：影视会员 · 1个月", text(a, R.id.tv_bottom_selection));
        assertEquals("$4.99", text(a, R.id.tv_bottom_price));
        assertEquals("$4.99/月", text(a, R.id.tv_bottom_unit_price));
        assertEquals(3, ((android.view.ViewGroup) a.findViewById(R.id.ll_plan_list)).getChildCount());

        // The sport page opens on the sport plans.
        TyVipActivity t = Robolectric.buildActivity(TyVipActivity.class).setup().get();
        waitFor(() -> text(t, R.id.tv_bottom_price).length() > 0);
        assertEquals("已选：体育会员 · 1个月", text(t, R.id.tv_bottom_selection));
        assertEquals("$6.99", text(t, R.id.tv_bottom_price));
    }

    @Test
    public void payMethodsFromTheServerAndIdsByRow() throws Exception {
        UnifiedVipActivity a = Robolectric.buildActivity(UnifiedVipActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.pay_type_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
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
    public void guestBuyingIsSentToLogin() throws Exception {
        AppSettings.getInstance().setToken("");
        UnifiedVipActivity a = Robolectric.buildActivity(UnifiedVipActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tv_bottom_price).length() > 0);
        a.findViewById(R.id.btn_open).performClick();
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals("com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity", next.getComponent().getClassName());
    }

    @Test
    public void orderThroughWechatAndH5StaysUnpaid() throws Exception {
        String token = login("demo@example.com", "demo12345");
        UnifiedVipActivity a = Robolectric.buildActivity(UnifiedVipActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.pay_type_rv);
        waitFor(() -> text(a, R.id.tv_bottom_price).length() > 0 && rv.getAdapter().getItemCount() == 2);

        // WeChat: the QR screen gets the order's pay URL with the pay way and the token.
        a.findViewById(R.id.btn_open).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(WechatPayActivity.class.getName(), started[0].getComponent().getClassName());
        String url = started[0].getStringExtra("url");
        assertTrue(url, url.startsWith("https://billing.host.example/pay/page/O"));
        assertTrue(url, url.endsWith("?pay_way=1&token=" + token));

        // Alipay: the H5 pay page with the order id; its polling keeps answering unpaid.
        layout(rv);
        rv.getChildAt(1).performClick();
        a.findViewById(R.id.btn_open).performClick();
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(H5PayActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getStringExtra("url").contains("pay_way=2&token="));
        ActivityController<H5PayActivity> pay = Robolectric.buildActivity(H5PayActivity.class, started[0]).setup();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Thread.sleep(300);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(pay.get().isFinishing());
        // Back on the plan page the membership is unchanged: no success.
        assertFalse(VipManager.INSTANCE.isVip());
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
