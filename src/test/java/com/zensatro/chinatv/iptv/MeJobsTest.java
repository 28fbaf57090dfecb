/*
 * Robolectric tests drive the settings, decoder, language, about, device-info, terms, message,
 * Me-tab, history, favourites and logout screens against the HTTP server at the test host,
 * checking views, started intents, dialogs, toasts and server replies. The static helpers serve
 * the tests: click taps and drains the main looper, nextStarted reads the next intent the
 * application started, and login and serverCall talk to the server directly while keeping the
 * token and email in AppSettings as the app does. Tests that need an account call login before
 * building any activity, so the screens read that session. The live-history and favourites tests
 * remove what they add to the server in a finally block, so later tests find the server's lists as
 * before.
 */
package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zensatro.chinatv.iptv.VipJobsTest.text;
import static com.zensatro.chinatv.iptv.VipJobsTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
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
import com.zensatro.chinatv.iptv.log.LogReport;
import com.zensatro.chinatv.iptv.ui.activity.AboutActivity;
import com.zensatro.chinatv.iptv.ui.activity.DecoderActivity;
import com.zensatro.chinatv.iptv.ui.activity.DeviceInfoActivity;
import com.zensatro.chinatv.iptv.ui.activity.LanguageActivity;
import com.zensatro.chinatv.iptv.ui.activity.RestartActivity;
import com.zensatro.chinatv.iptv.ui.activity.SettingActivity;
import com.zensatro.chinatv.iptv.ui.activity.UserMessageActivity;
import com.zensatro.chinatv.iptv.ui.activity.UserTermsActivity;
import com.zensatro.chinatv.iptv.util.UserMessageUnreadManager;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import com.misadex.DataSourceRouter;
import com.misadex.JsonResultCallback;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;
import com.zensatro.chinatv.iptv.ui.activity.CollectActivity;
import com.zensatro.chinatv.iptv.ui.activity.HistoryActivity;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;
import com.zensatro.chinatv.iptv.ui.fragment.sub.VodWatchListFragment;
import org.junit.Before;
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
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Me tab, history, favourites and settings jobs against the backend stand-in that
 * build.sh starts.
 */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /** Each test starts as a guest: the app's settings object outlives the test's application. */
    @Before
    public void asGuest() {
        // Both values are cleared because login sets both, and the screens under test decide
        // between guest and account from them.
        AppSettings.getInstance().setToken("");
        AppSettings.getInstance().setEmail("");
    }


    /** A tap, then the main looper runs (the click debounce re-arms on it). */
    static void click(View v) {
        // performClick runs the listener at once; the idle then runs everything posted to the main
        // looper, so UI updates and the re-armed debounce are in place before the test reads views
        // or taps again.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity hands back the oldest started intent not yet read and removes it from
     * the queue. Successive calls therefore follow the order of the taps, as in
     * settingsRowsForAGuest, where the language screen comes before the decoder screen.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void settingsRowsForAGuest() {
        // setup() takes the activity through create, start and resume, so its views exist and are
        // bound before findViewById.
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logout only when logged in; the device-info row only for guests.
        assertEquals(View.GONE, a.findViewById(R.id.btn_logout).getVisibility());
        // asGuest has emptied the token, so this is the guest layout that the comment above
        // describes.
        assertEquals(View.VISIBLE, a.findViewById(R.id.mr_device_info).getVisibility());
        click(a.findViewById(R.id.mr_language));
        assertEquals(LanguageActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(a.findViewById(R.id.mr_decode));
        assertEquals(DecoderActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void logUploadSendsTheAppsLog() throws Exception {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The path left by the previous collection is kept, so the wait below can tell when a new
        // collection has started a new file.
        String earlier = logFile();
        click(a.findViewById(R.id.log_report));
        // The user goes to the screen with the problem, comes back and taps again once the log of
        // this collection has its header lines.
        waitFor(() -> !logFile().equals(earlier) && logHolds("渠道:"));
        // The second tap on the same row sends the collected log.
        click(a.findViewById(R.id.log_report));
        waitFor(() -> "日志上报成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server's log is read from a path relative to the working directory. lastIndexOf
        // picks the most recent upload entry; if there is none it returns -1, and substring
        // throws, which fails the test.
        String server = Files.readString(Path.of("stubs/server/target/server.log"));
        String upload = server.substring(server.lastIndexOf("LOG upload"));
        assertTrue(upload.contains("开始上报日志"));
        // the uploaded log carries no sign-in token
        assertFalse(upload.contains("token:"));
    }

    /** The file LogReport's collection writes the log to (the last one, while none runs). */
    static String logFile() {
        try {
            // logFilePath is a private static field, so it is read by reflection, with null as the
            // target of get.
            java.lang.reflect.Field path = LogReport.class.getDeclaredField("logFilePath");
            path.setAccessible(true);
            return (String) path.get(null);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be found or read, the test fails here with the cause attached
            // instead of returning a wrong path.
            throw new IllegalStateException(e);
        }
    }

    static boolean logHolds(String line) {
        try {
            // An IOException (for example a file not yet written) gives false, so waitFor keeps
            // polling until its deadline instead of failing at once.
            return Files.readString(Path.of(logFile())).contains(line);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void chooseTheDecoder() {
        DecoderActivity a = Robolectric.buildActivity(DecoderActivity.class).setup().get();
        // The idle lets the list's posted binding and layout run; without it
        // findViewHolderForAdapterPosition could return null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = a.findViewById(R.id.rv_decoder);
        assertEquals(3, rv.getAdapter().getItemCount());
        // The app starts on 2 (software); a tap on the first row chooses the intelligent decoder.
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        // A tap on position 0 stores 0 in AppSettings at once; no wait is needed because click
        // already drained the looper.
        assertEquals(0, AppSettings.getInstance().getDecode());
        ImageView mark = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_gou);
        assertEquals(View.VISIBLE, mark.getVisibility());
    }

    @Test
    public void switchToTraditionalChinese() {
        // The language is switched in a helper so that the finally block resets the app to
        // simplified Chinese even when an assertion fails, keeping the Chinese texts that other
        // tests expect.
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
        // Row 1 is traditional Chinese; tapping a row that is not current opens a confirmation
        // dialog rather than switching right away.
        click(rv.findViewHolderForAdapterPosition(1).itemView);
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, which here is the
        // confirmation, cast to AlertDialog to reach its positive button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        // The app restarts its screens, which now show traditional Chinese.
        assertEquals(RestartActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A new SettingActivity is built so that it loads its strings under the new locale; the
        // old activities keep the texts they already inflated.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("語言", ((TextView) settings.findViewById(R.id.mr_language).findViewById(R.id.tv_row_text)).getText().toString());
        assertEquals("退出登錄", text(settings, R.id.btn_logout));
        // so do the texts the layouts give, such as the search field's hint
        View search = LayoutInflater.from(settings).inflate(R.layout.view_layout_search_input, null);
        assertEquals("搜尋影片、頻道", ((TextView) search.findViewById(R.id.et_input)).getHint().toString());
    }

    @Test
    public void aboutAndTheManualUpdateCheck() throws Exception {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本号：v3.5.1", text(a, R.id.tv_version));
        // The app sends its version code (351) and the server's upgrade is older: the latest mark.
        waitFor(() -> a.findViewById(R.id.tv_latest).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.tv_new).getVisibility());
        // With the server's upgrade older than the app, the manual check only shows a toast and
        // starts no download screen.
        click(a.findViewById(R.id.rl_update));
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGuestAccountAsAQrCode() {
        // Before any account is saved, the activity shows only the empty tips and no QR code.
        DeviceInfoActivity empty = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_empty_tips).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.fl_qr_container).getVisibility());

        // saveAccount runs before a second activity is built, because the activity reads the saved
        // account when it is created.
        QuickRegisterUtil.saveAccount("1234567890@168.com", "87654321");
        // The idle after setup lets the posted QR rendering finish, so the image view has its
        // drawable before the assertion.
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
        // -1 marks "no answer yet", because a real count can be 0. An AtomicInteger is used
        // because the callback may run on another thread.
        AtomicInteger unread = new AtomicInteger(-1);
        UserMessageUnreadManager.fetchUnreadCount("demo@example.com", unread::set);
        waitFor(() -> unread.get() >= 0);
        // The server's welcome message is a reply not yet read.
        assertEquals(1, unread.get());

        UserMessageActivity a = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_messages);
        // The list is loaded from the server, so the test waits for the single welcome message
        // before sending.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        ((EditText) a.findViewById(R.id.et_input)).setText("播放卡顿");
        click(a.findViewById(R.id.btn_send));
        // The sent message is added as a second item, and the input field is cleared after
        // sending.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("", text(a, R.id.et_input));

        // The sentinel is reset; otherwise the old value 1 would end the wait at once, before the
        // new count arrives.
        unread.set(-1);
        UserMessageUnreadManager.fetchUnreadCount("demo@example.com", unread::set);
        waitFor(() -> unread.get() >= 0);
        // Having opened the message screen, the welcome reply now counts as read, so the count
        // drops from 1 to 0.
        assertEquals(0, unread.get());
    }

    @Test
    public void meTabAsAnAccountAndItsAccountInfo() throws Exception {
        login("demo@example.com", "demo12345");
        HomeActivity home = AccountJobsTest.homeOnMeTab();
        assertEquals("demo", text(home, R.id.tv_nickname));
        RecyclerView menu = home.findViewById(R.id.rv_setting_list);
        // Menu row 0 opens the account-info dialog, which ShadowDialog then returns as the latest
        // dialog.
        click(menu.findViewHolderForAdapterPosition(0).itemView);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("demo@example.com", ((TextView) info.findViewById(R.id.tv_account)).getText().toString());
        click(info.findViewById(R.id.btn_copy_account));
        // The copy button writes the account email to the system clipboard, read back here as the
        // first item of the primary clip.
        ClipboardManager cm = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("demo@example.com", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void historyOfAGuestIsLocalAndOfAnAccountOnTheServer() throws Exception {
        // A guest's film is kept in the phone's store and listed from there.
        WatchHistory h = new WatchHistory();
        // With no token (asGuest), DataSourceRouter keeps this record in the phone's store rather
        // than on the server.
        h.setType(2);
        h.setCid(107L);
        h.setId(10701L);
        h.setEid(10701L);
        h.setNum(1);
        h.setName("小小厨神");
        h.setChName("综艺");
        h.setPlayTime(System.currentTimeMillis());
        AtomicInteger saved = new AtomicInteger();
        // onFail leaves the flag at 0, so a failed save shows up as a waitFor timeout.
        DataSourceRouter.getInstance().saveWatchHistory(h, new JsonResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                saved.set(1);
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
        waitFor(() -> saved.get() == 1);
        HistoryActivity guest = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // historyList is read directly from the fragment, because it fills asynchronously after
        // setup.
        waitFor(() -> guest.vodFragment.historyList.size() == 1);
        assertEquals("小小厨神", guest.vodFragment.historyList.get(0).getName());
        // The spinner shown while the guest's list loads is gone once it is listed.
        assertFalse(guest.vodFragment.getView().findViewById(R.id.ll_loading).isShown());

        // An account's list comes from the server: empty at first, then the film played there.
        login("friend@example.com", "friend12345");
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // findViewById is checked for null first, since the error view may not be in the hierarchy
        // until the empty result arrives.
        waitFor(() -> empty.vodFragment.getView().findViewById(R.id.error_view) != null
                && empty.vodFragment.getView().findViewById(R.id.error_view).isShown());
        assertTrue(empty.vodFragment.historyList.isEmpty());

        // The record is added through the server with the new session's token, so the next
        // HistoryActivity lists it.
        serverCall("POST", "/user/v1/dianbo/record", "{\"cid\":103,\"eid\":10301,\"num\":1}");
        HistoryActivity account = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitFor(() -> account.vodFragment.historyList.size() == 1);
        assertEquals(103L, account.vodFragment.historyList.get(0).getCid());

        // Edit, select all, delete: the server forgets it and the empty view shows again.
        click(account.findViewById(R.id.tv_edit));
        View list = account.vodFragment.getView();
        assertEquals(View.VISIBLE, list.findViewById(R.id.ll_edit).getVisibility());
        click(list.findViewById(R.id.btn_select_all));
        click(list.findViewById(R.id.btn_delete));
        waitFor(() -> list.findViewById(R.id.error_view) != null && list.findViewById(R.id.error_view).isShown());
        assertTrue(account.vodFragment.historyList.isEmpty());
        assertEquals(View.GONE, list.findViewById(R.id.ll_edit).getVisibility());
        // The server is queried directly to show the deletion reached it, not only the screen's
        // list.
        assertTrue(serverCall("GET", "/user/v1/dianbo/record?pageNo=1&pageSize=10", null).contains("\"total\":0"));
    }

    @Test
    public void liveHistoryOfAnAccountListsItsChannels() throws Exception {
        login("friend@example.com", "friend12345");
        // The live record for channel 2 is added before the activity is built. The finally block
        // below deletes it, so other friend-account tests see no live history.
        serverCall("POST", "/user/v1/zhibo/record", "{\"id\":2}");
        try {
            HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            // Page 1 of the pager is the live list, whose fragment loads when it is selected.
            a.viewPager.setCurrentItem(1);
            RecyclerView rv = a.liveFragment.getView().findViewById(R.id.rv_list);
            // The list's data arrives asynchronously, so the test polls for the first view holder
            // before reading it.
            waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
            View row = rv.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("新闻频道", ((TextView) row.findViewById(R.id.tv_name1)).getText().toString());
            click(a.findViewById(R.id.tv_edit));
            // In edit mode each row shows its check mark; the wait covers the rebind after the
            // mode switch.
            waitFor(() -> rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check).isShown());
        } finally {
            // The record is removed by id with from set to 1, matching the live record added
            // above.
            serverCall("DELETE", "/user/v1/record", "{\"from\":1,\"ids\":\"2\"}");
        }
    }

    @Test
    public void favouritesOfAnAccount() throws Exception {
        login("friend@example.com", "friend12345");
        // Favourite 109 is added on the server for this account and is removed again in the
        // finally block below.
        serverCall("POST", "/user/v1/dianbo/collect", "{\"id\":109}");
        try {
            CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
            // The collect screen's first fragment is the film list, whose dataList is polled
            // directly.
            VodWatchListFragment vod = (VodWatchListFragment) a.getSupportFragmentManager().getFragments().get(0);
            waitFor(() -> vod.dataList.size() == 1);
            assertEquals("海边的夏天", vod.dataList.get(0).getName());
            RecyclerView rv = vod.getView().findViewById(R.id.rv_list);
            // A tap on a favourite starts the film's detail screen.
            click(rv.findViewHolderForAdapterPosition(0).itemView);
            assertEquals(VodActivity.class.getName(), nextStarted().getComponent().getClassName());
        } finally {
            serverCall("DELETE", "/user/v1/dianbo/collect?id=109", null);
        }
    }

    @Test
    public void logOutClearsTheSession() throws Exception {
        login("demo@example.com", "demo12345");
        // A name is set so the test can check that logout clears it along with the email and
        // token.
        AppSettings.getInstance().setName("demo");
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a.findViewById(R.id.btn_logout));
        // The first tap opens a confirmation dialog; only its logout button ends the session.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.logout_button));
        // Logout finishes asynchronously, so the test polls isLoggedIn before checking the cleared
        // fields.
        waitFor(() -> !AppSettings.getInstance().isLoggedIn());
        assertEquals("", AppSettings.getInstance().getEmail());
        assertEquals("", AppSettings.getInstance().getName());
        assertEquals("登录", text(AccountJobsTest.homeOnMeTab(), R.id.tv_nickname));
    }

    /** A call to the server with the kept session's token, as the app makes it; returns the body. */
    static String serverCall(String method, String path, String json) throws Exception {
        // The session's token goes in a "token" request header. Without a JSON body no output
        // stream is opened, which is how the GET and body-less DELETE calls are sent.
        HttpURLConnection c = (HttpURLConnection) new URL("https://main.host.example" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", AppSettings.getInstance().getToken());
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getInputStream throws on an error status, so a refused call fails the test instead of
        // returning an error body.
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Logs in on the server as the app does and keeps the session the way the app keeps it. */
    static void login(String email, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://main.host.example/user/v1/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            // The credentials are sent in a JSON body under "medium" and "password".
            out.write(("{\"medium\":\"" + email + "\",\"password\":\"" + password + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        String body;
        try (InputStream in = c.getInputStream()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The regex's (?s) lets .* cross newlines, and the greedy leading .* makes it capture the
        // last "token" value. For example {"data":{"token":"abc"}} becomes abc. If there is no
        // match, replaceAll returns the whole body unchanged.
        AppSettings.getInstance().setToken(body.replaceAll("(?s).*\"token\"\\s*:\\s*\"([^\"]+)\".*", "$1"));
        AppSettings.getInstance().setEmail(email);
    }
}
