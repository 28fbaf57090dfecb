/*
 * Robolectric tests that drive the account screens by clicks and typed text against a running
 * server. They read that server's log file for mailed codes and TV logins. open and started turn
 * the intent the app just started into a set-up activity of the expected class. mailedCode and
 * mailCount scan the log, most recent first or in total. The AppSettings singleton, the saved
 * quick-register account and EventBus's default instance outlive one test, so asGuest resets them
 * first. The server's accounts are shared by all tests, so a test that resets the demo password
 * sets it back to the same value.
 */
package com.zensatro.chinatv.iptv;

import static com.zensatro.chinatv.iptv.MeJobsTest.click;
import static com.zensatro.chinatv.iptv.MeJobsTest.nextStarted;
import static com.zensatro.chinatv.iptv.VipJobsTest.text;
import static com.zensatro.chinatv.iptv.VipJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.graphics.drawable.BitmapDrawable;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppSettings;
import com.misadex.QuickRegisterUtil;
import com.zensatro.chinatv.iptv.ui.activity.ForgetPasswordActivity;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.ui.activity.InputEmailActivity;
import com.zensatro.chinatv.iptv.ui.activity.LoginActivity;
import com.zensatro.chinatv.iptv.ui.activity.OtherDeviceLoginActivity;
import com.zensatro.chinatv.iptv.ui.activity.UserMessageActivity;
import com.zensatro.chinatv.iptv.ui.activity.RegisterActivity;
import com.zensatro.chinatv.iptv.ui.activity.ResetPasswordActivity;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.android.controller.ActivityController;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Accounts: email login or registration, quick registration, codes by mail, password
 * reset, against the backend stand-in that build.sh starts (it prints codes to its log).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Each test starts as a guest: the app's settings object outlives the test's application. */
    @Before
    public void asGuest() throws Exception {
        // Clicks re-arm by a post that an earlier test may have left unrun.
        com.misadex.DebouncedClickListener.clickEnabled = true;
        // A fresh bus: home screens of earlier tests still subscribed would take the login.
        java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // Reflection makes the static field writable; once it is null, EventBus.getDefault()
        // builds a new default bus on its next call.
        bus.setAccessible(true);
        bus.set(null, null);
        // Token, email and the saved quick account are cleared, so each test's isLoggedIn checks
        // start from no login.
        AppSettings.getInstance().setToken("");
        AppSettings.getInstance().setEmail("");
        QuickRegisterUtil.clearSavedAccount();
    }

    /** Opens the activity the app would start for this intent. */
    static <T extends Activity> T open(Intent intent, Class<T> type) {
        // Fails here if the app started a different screen, rather than later on a missing view.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static android.app.Application app() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    /** Opens the activity that the app's own start method asks for. */
    static <T extends Activity> T started(Runnable start, Class<T> type) {
        // The start call has to run first so that its intent is the next one nextStarted returns.
        start.run();
        return open(nextStarted(), type);
    }

    /** The home screen on the Me tab, from the launcher. */
    static HomeActivity homeOnMeTab() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeBottomTabView bar = home.findViewById(R.id.bottom_tab_view);
        // Waits for the four tabs to exist before clicking index 3, the last one.
        waitFor(() -> bar.getChildCount() == 4);
        click(bar.getChildAt(3));
        waitFor(() -> home.findViewById(R.id.tv_nickname) != null && home.findViewById(R.id.tv_nickname).isShown());
        return home;
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** The last code the server mailed to this address (its log stands in for the mail). */
    static String mailedCode(String email) throws Exception {
        // A relative path, so it assumes the tests run from the project root.
        Path log = Path.of("stubs/server/target/server.log");
        String prefix = "MAIL to " + email + ": verification code ";
        List<String> lines = Files.readAllLines(log);
        // Scans from the end so the latest code for this address wins. Six characters are taken
        // after the prefix: a line ending "...verification code 123456" gives "123456". With no
        // matching line the result is null.
        for (int i = lines.size() - 1; i >= 0; i--) {
            int at = lines.get(i).indexOf(prefix);
            if (at >= 0) return lines.get(i).substring(at + prefix.length(), at + prefix.length() + 6);
        }
        return null;
    }

    static int mailCount(String email) throws Exception {
        // Counts every mail line for the address; tests compare a count taken before an action
        // with later counts to detect a new mail.
        return (int) Files.readAllLines(Path.of("stubs/server/target/server.log")).stream()
                .filter(l -> l.contains("MAIL to " + email + ":")).count();
    }

    @Test
    public void logInWithEmailAndPasswordFromTheMeTab() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        HomeBottomTabView bar = home.findViewById(R.id.bottom_tab_view);
        waitFor(() -> bar.getChildCount() == 4);
        click(bar.getChildAt(3));
        // A guest sees the login label in place of a nickname.
        assertEquals("登录", text(home, R.id.tv_nickname));
        click(home.findViewById(R.id.tv_nickname));
        // Home goes to the background before login, so the later restart tests what it does on
        // return.
        controller.pause().stop();
        InputEmailActivity input = open(nextStarted(), InputEmailActivity.class);
        type(input, R.id.edt_email, "demo@example.com");
        click(input.findViewById(R.id.btn_next));
        // The email check goes through the server, so the next screen starts only after its reply.
        waitFor(() -> shadowOf(home.getApplication()).peekNextStartedActivity() != null);
        LoginActivity login = open(nextStarted(), LoginActivity.class);
        type(login, R.id.edt_pwd, "demo12345");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        assertTrue(AppSettings.getInstance().isLoggedIn());

        // Back on the home screen, the login seen while it was away shows the film tab, once.
        controller.restart().start().resume();
        // Runs the main-thread work posted by the resume before the tab is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // After the login the home screen has moved to tab 0.
        assertEquals(0, bar.getSelectedIndex());
        click(bar.getChildAt(3));
        assertEquals("demo", text(home, R.id.tv_nickname));
        // A second trip away and back leaves the Me tab selected, so the switch to tab 0 happens
        // only once.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, bar.getSelectedIndex());
        // The Me tab's fetch after the login keeps the invite number the account info shows.
        waitFor(() -> AppSettings.getInstance().getInviteNo() == 260001);
        // The first row of the settings list opens the dialog that shows the invite code.
        click(((RecyclerView) home.findViewById(R.id.rv_setting_list)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals("260001", ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_invite_code)).getText().toString());
    }

    @Test
    public void emailChecksAndTheRegistrationBranch() throws Exception {
        InputEmailActivity input = Robolectric.buildActivity(InputEmailActivity.class).setup().get();
        click(input.findViewById(R.id.btn_next));
        // Empty input gets one error text, and a malformed address gets another.
        assertEquals("请输入邮箱", text(input, R.id.tv_err_email));
        type(input, R.id.edt_email, "not-an-email");
        click(input.findViewById(R.id.btn_next));
        assertEquals("请输入正确的邮箱", text(input, R.id.tv_err_email));
        // An address the server does not know goes on to registration.
        type(input, R.id.edt_email, "nobody@example.com");
        click(input.findViewById(R.id.btn_next));
        waitFor(() -> shadowOf(input.getApplication()).peekNextStartedActivity() != null);
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        // launch passes the email; the empty-password error is checked before any server call.
        LoginActivity login = started(() -> LoginActivity.launch(app(), "demo@example.com"), LoginActivity.class);
        click(login.findViewById(R.id.btn_login));
        assertEquals("提示：密码不能为空", text(login, R.id.tv_err_pwd));
        type(login, R.id.edt_pwd, "wrong-pass");
        click(login.findViewById(R.id.btn_login));
        // The error text comes back from the server after the wrong password.
        waitFor(() -> text(login, R.id.tv_err_pwd).equals("账号或密码错误"));
        assertFalse(AppSettings.getInstance().isLoggedIn());
    }

    @Test
    public void quickRegistrationOncePerDevice() throws Exception {
        InputEmailActivity input = Robolectric.buildActivity(InputEmailActivity.class).setup().get();
        click(input.findViewById(R.id.tv_quick_register));
        // The quick-register dialog is the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String account = ((android.widget.TextView) dialog.findViewById(R.id.tv_quick_account)).getText().toString();
        click(dialog.findViewById(R.id.btn_quick_register_confirm));
        waitFor(() -> AppSettings.getInstance().isLoggedIn());
        // The account shown in the dialog is the one saved on the device.
        assertEquals(account, QuickRegisterUtil.getSavedAccount());

        // The saved account is offered again with the limit tip and no confirm button.
        InputEmailActivity again = Robolectric.buildActivity(InputEmailActivity.class).setup().get();
        click(again.findViewById(R.id.tv_quick_register));
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(account, ((android.widget.TextView) second.findViewById(R.id.tv_quick_account)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.tv_quick_register_limit).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.btn_quick_register_confirm).getVisibility());
    }

    @Test
    public void registerWithTheMailedCode() throws Exception {
        // nanoTime makes an address the server has not seen, so it takes the registration path.
        String email = "reg" + System.nanoTime() + "@example.com";
        RegisterActivity.start(app(), email);
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, nextStarted()).setup();
        RegisterActivity reg = controller.get();
        assertEquals(email, text(reg, R.id.tv_email));
        click(reg.findViewById(R.id.tv_validate_code));
        waitFor(() -> {
            try {
                return mailCount(email) > 0;
            } catch (Exception e) {
                return false;
            }
        });
        // Away and back while the minute runs: it runs on, and then a new code can be asked for.
        waitFor(() -> reg.countingDown);
        // Pausing and resuming mid-countdown must not stop the timer.
        controller.pause().resume();
        // 62 seconds of main-looper time covers the minute with room to spare, so the code button
        // must be enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(62));
        assertTrue(reg.findViewById(R.id.tv_validate_code).isEnabled());
        type(reg, R.id.edt_pwd, "newpass123");
        type(reg, R.id.edt_re_pwd, "newpass124");
        click(reg.findViewById(R.id.btn_register));
        // Mismatched passwords are caught before the agreement or code are checked.
        assertEquals("提示：两次输入的密码不一致", text(reg, R.id.tv_err_re_pwd));
        type(reg, R.id.edt_re_pwd, "newpass123");
        // A code sure to differ from the mailed one: 111111 if the mail holds 000000, otherwise
        // 000000.
        type(reg, R.id.edt_validate_code, "000000".equals(mailedCode(email)) ? "111111" : "000000");
        // not before the agreement is ticked
        click(reg.findViewById(R.id.btn_register));
        // Unticked agreement: only a toast appears and the button stays usable.
        assertEquals("请先阅读并同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.findViewById(R.id.btn_register).isEnabled());
        click(reg.findViewById(R.id.iv_check));
        click(reg.findViewById(R.id.btn_register));
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // Now the real mailed code, read again in case a resend changed it.
        type(reg, R.id.edt_validate_code, mailedCode(email));
        reg.lastRegisterTime = 0;
        click(reg.findViewById(R.id.btn_register));
        waitFor(reg::isFinishing);
        assertTrue(AppSettings.getInstance().isLoggedIn());
        assertEquals(email, AppSettings.getInstance().getEmail());
    }

    @Test
    public void forgotPasswordThenResetAndLoggedIn() throws Exception {
        String email = "demo@example.com";
        // Baseline count, since the log holds mails from earlier tests and runs.
        int sent = mailCount(email);
        ForgetPasswordActivity forget = started(() -> ForgetPasswordActivity.start(app(), email), ForgetPasswordActivity.class);
        // A code is sent when the page opens.
        waitFor(() -> {
            try {
                return mailCount(email) > sent;
            } catch (Exception e) {
                return false;
            }
        });
        String code = mailedCode(email);
        // A wrong code chosen the same way as in the registration test.
        type(forget, R.id.edt_validate_code, code.equals("000000") ? "111111" : "000000");
        click(forget.findViewById(R.id.btn_next));
        waitFor(() -> text(forget, R.id.tv_err_validate_code).equals("验证码错误"));

        type(forget, R.id.edt_validate_code, code);
        click(forget.findViewById(R.id.btn_next));
        waitFor(() -> shadowOf(forget.getApplication()).peekNextStartedActivity() != null);
        ResetPasswordActivity reset = open(nextStarted(), ResetPasswordActivity.class);
        // The same password again, so the shared server keeps the demo login.
        type(reset, R.id.edt_pwd, "demo12345");
        type(reset, R.id.edt_re_pwd, "demo12345");
        // Reset and login happen in one step, so the account is logged in right after.
        click(reset.findViewById(R.id.btn_reset_pwd_and_login));
        waitFor(() -> AppSettings.getInstance().isLoggedIn());
        assertEquals(email, AppSettings.getInstance().getEmail());
    }

    @Test
    public void confirmingATvsLoginCodeLogsThatTvIn() throws Exception {
        // Logs in through the helper in MeJobsTest before the TV confirmation.
        MeJobsTest.login("demo@example.com", "demo12345");
        String tv = "tv-" + System.nanoTime();
        // The scanner screen opens it with the code's text.
        Activity scanner = Robolectric.buildActivity(Activity.class).setup().get();
        // The code text is JSON with a unique device id, so the server's log line can only come
        // from this test.
        OtherDeviceLoginActivity a = started(() -> OtherDeviceLoginActivity.launch(scanner,
                "{\"deviceId\":\"" + tv + "\",\"sessionId\":\"q-1\",\"jiliuTag\":\"jiliutag15160707\"}"), OtherDeviceLoginActivity.class);
        click(a.findViewById(R.id.btn_confirm));
        waitFor(a::isFinishing);
        assertEquals("电视已登录", ShadowToast.getTextOfLatestToast());
        // The server logs the TV login together with the confirming account.
        assertTrue(Files.readString(Path.of("stubs/server/target/server.log")).contains("TV LOGIN " + tv + " by demo@example.com"));
    }

    @Test
    public void aPictureReplyInTheChatOpensItsPreview() throws Exception {
        MeJobsTest.login("friend@example.com", "friend12345");
        UserMessageActivity a = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_messages);
        // Waits for exactly one message and for its row to be laid out before reading its views.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.findViewHolderForAdapterPosition(0) != null);
        ImageView picture = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image);
        // The thumbnail must have loaded before it is clicked.
        waitFor(() -> picture.getDrawable() != null);
        click(picture);
        // The click opens a dialog whose preview image loads on its own.
        ImageView preview = ShadowDialog.getLatestDialog().findViewById(R.id.iv_preview);
        waitFor(() -> preview.getDrawable() != null);
        // The server's picture, 320 by 200.
        assertEquals(320, ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth());
    }
}
