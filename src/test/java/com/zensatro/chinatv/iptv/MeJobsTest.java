package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppSettings;
import com.misadex.LocaleManager;
import com.misadex.QuickRegisterUtil;
import com.zensatro.chinatv.iptv.ui.activity.AboutActivity;
import com.zensatro.chinatv.iptv.ui.activity.DecoderActivity;
import com.zensatro.chinatv.iptv.ui.activity.DeviceInfoActivity;
import com.zensatro.chinatv.iptv.ui.activity.LanguageActivity;
import com.zensatro.chinatv.iptv.ui.activity.RestartActivity;
import com.zensatro.chinatv.iptv.ui.activity.SettingActivity;
import com.zensatro.chinatv.iptv.ui.activity.UserMessageActivity;
import com.zensatro.chinatv.iptv.ui.activity.UserTermsActivity;
import com.zensatro.chinatv.iptv.util.UserMessageUnreadManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Me tab, history, favourites and settings jobs (issue 7) against the backend stand-in that
 * build.sh starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** Runs the main looper (and its clock) until the condition holds, for at most 30 s. */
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

    /** A tap, then the main looper runs (the click debounce re-arms on it). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsRowsForAGuest() {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout only when logged in; the device-info row only for guests.
        assertEquals(View.GONE, a.findViewById(R.id.btn_logout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mr_device_info).getVisibility());
        click(a.findViewById(R.id.mr_language));
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(a.findViewById(R.id.mr_decode));
        assertEquals(DecoderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void chooseTheDecoder() {
        DecoderActivity a = Robolectric.buildActivity(DecoderActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.rv_decoder);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The app starts on 2 (software); a tap on the first row chooses the intelligent decoder.
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals(0, AppSettings.getInstance().getDecode());
        ImageView mark = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_gou);
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void switchToTraditionalChinese() {
        try {
            switchLanguage();
        } finally {
            LocaleManager.setLocale(RuntimeEnvironment.getApplication(), Locale.SIMPLIFIED_CHINESE);
        }
    }

    private void switchLanguage() {
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // Simplified is the current language: its row is marked, a tap on it does nothing.
        assertEquals(View.VISIBLE, rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select).getVisibility());
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The app restarts its screens, which now show traditional Chinese.
        assertEquals(RestartActivity.class.getName(), nextStarted().getComponent().getClassName());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("語言", ((TextView) settings.findViewById(R.id.mr_language).findViewById(R.id.tv_row_text)).getText().toString());
        assertEquals("退出登錄", text(settings, R.id.btn_logout));
    }

    @Test
    public void aboutAndTheManualUpdateCheck() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号：v3.5.1", text(a, R.id.tv_version));
        // The app sends its version code (351) and the server's upgrade is older: the latest mark.
        waitFor(() -> a.findViewById(R.id.tv_latest).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.tv_new).getVisibility());
        click(a.findViewById(R.id.rl_update));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGuestAccountAsAQrCode() {
        DeviceInfoActivity empty = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty_tips).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.fl_qr_container).getVisibility());

        QuickRegisterUtil.saveAccount("1234567890@168.com", "87654321");
        DeviceInfoActivity a = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.fl_qr_container).getVisibility());
        assertNotNull(((ImageView) a.findViewById(R.id.iv_qr_code)).getDrawable());
    }

    @Test
    public void userTermsFromTheAsset() {
        UserTermsActivity a = Robolectric.buildActivity(UserTermsActivity.class).setup().get();
        assertEquals("用户协议", text(a, R.id.txt_title_web));
    }

    @Test
    public void chatWithCustomerService() throws Exception {
        login("demo@example.com", "demo12345");
        AtomicInteger unread = new AtomicInteger(-1);
        UserMessageUnreadManager.fetchUnreadCount("demo@example.com", unread::set);
        waitFor(() -> unread.get() >= 0);
        // The server's welcome message is a reply not yet read.
        assertEquals(1, unread.get());

        UserMessageActivity a = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_messages);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        ((EditText) a.findViewById(R.id.et_input)).setText("播放卡顿");
        click(a.findViewById(R.id.btn_send));
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("", text(a, R.id.et_input));

        unread.set(-1);
        UserMessageUnreadManager.fetchUnreadCount("demo@example.com", unread::set);
        waitFor(() -> unread.get() >= 0);
        assertEquals(0, unread.get());
    }

    /** Logs in on the server as the app does and keeps the session the way the app keeps it. */
    static void login(String email, String password) throws Exception {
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
        AppSettings.getInstance().setToken(body.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1"));
        AppSettings.getInstance().setEmail(email);
    }
}
