/*
 * Covers the home screen and the pages reached from it: the film home's tabs, banner and card
 * rows, the recently watched row and its more page, the discover filters, actor and label albums,
 * the new releases months, the update dialog, invite rewards, renewal reminders and the update
 * download. Home tests start the app from the package's launcher intent and are skipped through an
 * assumption when that class cannot be loaded. Because the main looper is paused, settle advances
 * it in step with wall time so network results and delayed posts are applied. Views are found by
 * walking the decor view tree for shown views or visible text, and tests that log in clear the
 * token and email afterwards.
 */
package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppUpdater;
import com.misadex.DataSourceRouter;
import com.misadex.InviteRewardChecker;
import com.misadex.JsonResultCallback;
import com.misadex.RenewRemindStore;
import com.zensatro.chinatv.iptv.model.bean.InviteUserBean;
import com.zensatro.chinatv.iptv.model.bean.InviteUsersData;
import com.zensatro.chinatv.iptv.model.bean.UpdateInfo;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.update.UpdateDialog;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FilterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.time.Duration;
import java.util.List;

/**
 * Home tab jobs. The film home is reached from the app's start (the launcher activity and its
 * first tab); while the home screen is not in the build yet those tests are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeJobsTest {

    /**
     * The controller for the last activity startApp built, kept so tests can drive its lifecycle
     * later (pause and resume, or destroy before a second start).
     */
    private org.robolectric.android.controller.ActivityController<Activity> home;

    private Activity startApp() throws Exception {
        // Asks the package manager for the activity the manifest marks as the launcher, as a tap
        // on the app icon would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> launcher;
        try {
            // Loading by name lets the assumption below skip the test instead of throwing when the
            // class is not on the classpath.
            launcher = Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            launcher = null;
        }
        // A failed assumption marks the test skipped, not failed.
        assumeTrue("the home screen is not in the build yet", launcher != null);
        @SuppressWarnings("unchecked")
        org.robolectric.android.controller.ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) launcher, launch);
        home = c;
        Activity activity = c.setup().get();
        // Three seconds of pumping lets the home's first network loads and delayed posts finish
        // before views are read.
        settle(3000);
        return activity;
    }

    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The do-while runs at least one 20 ms step, even when ms is 0.
        do {
            // The main looper is paused: its clock moves with the time waited, so delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        // A last idle runs anything posted for the clock's current time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that prunes hidden subtrees. Because isShown also checks ancestors, a
     * match is returned only if it and every ancestor are visible, so other copies of the same id
     * on hidden pages are ignored.
     */
    private static View shown(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = shown(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static View waitShown(View root, int id) throws InterruptedException {
        // Settles 100 ms at a time for about 10 s until a shown view with the id appears, then
        // asserts that it was found.
        long end = System.currentTimeMillis() + 10000;
        while (shown(root, id) == null && System.currentTimeMillis() < end) settle(100);
        View v = shown(root, id);
        assertNotNull(v);
        return v;
    }

    /**
     * Collects the text of every shown TextView in tree order, and hidden branches add nothing, so
     * the list holds what is on screen.
     */
    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void filmHomeShowsTheServersTabsBannersAndCardRows() throws Exception {
        Activity activity = startApp();
        View root = activity.getWindow().getDecorView();
        DsjTabLayout tabs = (DsjTabLayout) shown(root, R.id.tb_layout);
        assertNotNull(tabs);
        // Page 0 is always the new releases, then one page per server tab; the first server tab
        // is selected.
        assertEquals("新片速递", tabs.getTitleView(0).getText().toString());
        assertEquals("推荐", tabs.getTitleView(1).getText().toString());
        assertEquals(1, tabs.getCurrentTab());

        RecyclerView cards = (RecyclerView) waitShown(root, R.id.rv_home_card_list);
        // Banner first (view type 6), then the Bazy banner slot (15), the recent row (12) when
        // there is history, then the card rows (4).
        assertEquals(6, cards.getAdapter().getItemViewType(0));
        assertEquals(15, cards.getAdapter().getItemViewType(1));
        // The first card row is at 3 when position 2 is the recent row, and at 2 otherwise; for
        // example, a guest with history gets types 6, 15, 12, 4.
        int rows = cards.getAdapter().getItemViewType(2) == 12 ? 3 : 2;
        assertEquals(4, cards.getAdapter().getItemViewType(rows));
        List<String> onScreen = new ArrayList<>();
        texts(root, onScreen);
        assertTrue(onScreen.contains("山海之间"));
        // The card rows sit below the banner: scrolled into view, the first row shows its title.
        cards.scrollToPosition(rows);
        settle(200);
        onScreen.clear();
        texts(root, onScreen);
        assertTrue(onScreen.contains("热播剧集"));

        // A tap on the banner's title opens the title shown.
        cards.scrollToPosition(0);
        settle(200);
        // The banner title may not take clicks itself, so the loop below climbs to the nearest
        // clickable ancestor, which holds the handler.
        View title = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bannerTitle);
        while (!title.isClickable()) title = (View) title.getParent();
        title.performClick();
        Intent vod = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.zensatro.chinatv.iptv.ui.detail.VodActivity", vod.getComponent().getClassName());
    }

    /**
     * Saves a guest history entry through DataSourceRouter, the path the app itself uses, and
     * waits up to 5 s for the success callback.
     */
    private static void seedGuestHistory(long cid, String name) throws Exception {
        com.zensatro.chinatv.iptv.model.pagedata.WatchHistory h = new com.zensatro.chinatv.iptv.model.pagedata.WatchHistory();
        h.setCid(cid);
        // id and eid are derived from cid, so cid 107 gives 1071 for both.
        h.setId(cid * 10 + 1);
        h.setEid(cid * 10 + 1);
        h.setName(name);
        h.setType(2);
        h.setFrom(2L);
        h.setPlayTime(System.currentTimeMillis());
        // A one-element array lets the anonymous callback set a flag that the method reads
        // afterwards.
        final boolean[] saved = {false};
        DataSourceRouter.getInstance().saveWatchHistory(h, new JsonResultCallback<Boolean>() {
            @Override public void onSuccess(Boolean ok) { saved[0] = true; }
            @Override public void onFail(int code, String msg) { }
        });
        // onFail is ignored, so a failed save surfaces as the assertion below failing after the 5
        // s wait.
        long end = System.currentTimeMillis() + 5000;
        while (!saved[0] && System.currentTimeMillis() < end) settle(50);
        assertTrue(saved[0]);
    }

    /**
     * Counts adapter positions of one view type, including rows that are not laid out.
     */
    private static int countType(RecyclerView list, int type) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) n++;
        }
        return n;
    }

    @Test
    public void recentlyWatchedRowOpensItsMorePageAndALoginKeepsOneRow() throws Exception {
        // The history is seeded before the app starts, so the home's first load already includes
        // the recent row.
        seedGuestHistory(107, "小小厨神");
        Activity activity = startApp();
        View root = activity.getWindow().getDecorView();
        RecyclerView cards = (RecyclerView) waitShown(root, R.id.rv_home_card_list);
        // The guest's history sits right under the banner rows (banner 6, Bazy slot 15).
        assertEquals(12, cards.getAdapter().getItemViewType(2));
        cards.scrollToPosition(2);
        settle(200);
        cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.zensatro.chinatv.iptv.ui.activity.RecentVodMoreActivity.class.getName(), more.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(com.zensatro.chinatv.iptv.ui.activity.RecentVodMoreActivity.class, more).setup().get();
        settle(3000);
        List<String> onScreen = new ArrayList<>();
        texts(page.getWindow().getDecorView(), onScreen);
        // The collected text is the assertion message, so a failure shows what was on screen.
        assertTrue(onScreen.toString(), onScreen.contains("为你推荐") && onScreen.stream().anyMatch(t -> t.startsWith("小小厨神")));

        // A login reloads the page both from the home screen and from the list's own resume.
        MeJobsTest.login("demo@example.com", "demo12345");
        try {
            // The event is posted by hand and the home paused and resumed, which gives both
            // reloads.
            com.misadex.EventBusUtils.post(new com.misadex.LoginState(true));
            home.pause().resume();
            settle(4000);
            // After both reloads the home must hold exactly one recent row, not one per reload.
            assertEquals(1, countType(cards, 12));
        } finally {
            // The settings store outlives the test's app.
            com.misadex.AppSettings.getInstance().setToken("");
            com.misadex.AppSettings.getInstance().setEmail("");
        }
    }

    @Test
    public void discoverShowsItsFiltersAtTheTopAndSendsTheTappedLabel() throws Exception {
        Activity activity = startApp();
        View root = activity.getWindow().getDecorView();
        // clickText finds the tab by its visible label and taps its nearest clickable ancestor.
        clickText(root, "发现");
        settle(3000);
        List<String> onScreen = new ArrayList<>();
        texts(root, onScreen);
        // The filter rows head the list, then the first tab's (电视剧) titles, not 电影's.
        assertTrue(onScreen.toString(), onScreen.contains("最新·电视剧") && onScreen.contains("个性标签")
                && onScreen.contains("山海之间") && !onScreen.contains("夜航"));
        // The personalised row: the tapped label's films, the label kept for later pages.
        RecyclerView custom = (RecyclerView) findFilter(root).getChildAt(7);
        // Child 7 of the FilterView is the personalised label list, and position 2 is the label
        // tapped, so this depends on that layout order.
        custom.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle(3000);
        onScreen.clear();
        texts(root, onScreen);
        assertTrue(onScreen.toString(), onScreen.contains("欢喜冤家") && !onScreen.contains("山海之间"));
        // A filter that matches nothing shows the empty view below the filters kept on top.
        clickText(root, "中国台湾");
        // Two filter taps narrow the list until nothing matches.
        settle(3000);
        clickText(root, "剧情");
        settle(3000);
        onScreen.clear();
        texts(root, onScreen);
        assertTrue(onScreen.toString(), onScreen.contains("没有符合条件的影片") && onScreen.contains("个性标签"));
        // Window coordinates compare the empty view's first child with the filter's bottom edge;
        // for example, a filter at y 100 with height 400 needs the picture at y 500 or lower.
        int[] filterAt = new int[2], pictureAt = new int[2];
        FilterView filter = findFilter(root);
        filter.getLocationInWindow(filterAt);
        ((ViewGroup) root.findViewById(R.id.ll_empty)).getChildAt(0).getLocationInWindow(pictureAt);
        assertTrue(pictureAt[1] + " over the filters' bottom " + (filterAt[1] + filter.getHeight()), pictureAt[1] >= filterAt[1] + filter.getHeight());
    }

    /**
     * Returns the first shown FilterView in depth-first order, or null.
     */
    private static FilterView findFilter(View v) {
        if (v instanceof FilterView && v.isShown()) return (FilterView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                FilterView f = findFilter(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void clickText(View v, String text) {
        // withText is VipJobsTest's search for a view showing the text, and a missing one fails
        // with the text as the message.
        View found = VipJobsTest.withText(v, text);
        assertNotNull(text, found);
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
    }


    private static List<String> album(String type, int id, String title) throws Exception {
        // VodActivity's actors-and-labels dialog opens the page with these extras.
        android.os.Bundle params = new android.os.Bundle();
        // The extras are put in a Bundle and started through ActivityNavigator, and the resulting
        // intent is then taken from the application's queue to build the page.
        params.putInt("KEY_ID", id);
        params.putString("KEY_TITLE", title);
        params.putString("KEY_TYPE", type);
        com.misadex.ActivityNavigator.startActivity(RuntimeEnvironment.getApplication(), com.zensatro.chinatv.iptv.ui.activity.RelatedAlbumActivity.class, params);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(com.zensatro.chinatv.iptv.ui.activity.RelatedAlbumActivity.class, intent).setup().get();
        settle(3000);
        List<String> onScreen = new ArrayList<>();
        texts(page.getWindow().getDecorView(), onScreen);
        return onScreen;
    }

    @Test
    public void filmsOfAnActorAndOfALabel() throws Exception {
        // Each album must list its own titles and leave out one title that does not belong to it.
        List<String> actor = album("actor", 1, "林晓");
        assertTrue(actor.toString(), actor.contains("山海之间") && actor.contains("雾城谜案") && !actor.contains("小小厨神"));
        List<String> label = album("label", 0, "家庭");
        assertTrue(label.toString(), label.contains("小小厨神") && label.contains("动物王国") && !label.contains("夜航"));
    }

    @Test
    public void newReleasesTabListsMonths() throws Exception {
        Activity activity = startApp();
        DsjTabLayout tabs = (DsjTabLayout) shown(activity.getWindow().getDecorView(), R.id.tb_layout);
        // Tab 0 is the new releases page, and tapping its title selects it.
        tabs.getTitleView(0).performClick();
        settle(3000);
        RecyclerView months = (RecyclerView) shown(activity.getWindow().getDecorView(), R.id.rv_list);
        assertNotNull(months);
        // The month list must have loaded at least one row during the settle.
        assertTrue(months.getAdapter().getItemCount() > 0);
        List<String> onScreen = new ArrayList<>();
        texts(months, onScreen);
        assertTrue(onScreen.stream().anyMatch(t -> t.endsWith("月")));
    }

    @Test
    public void forcedUpdateOffersNoCancelWhileOptionalDoes() throws Exception {
        // A bare AppCompatActivity hosts the dialog fragment, so the dialog is tested without the
        // home screen.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateInfo forced = new UpdateInfo();
        forced.setVersion("3.6.0");
        // The description holds a literal backslash and n, and the expected text below shows that
        // the dialog turns it into a real line break.
        forced.setDescription("修复问题\\n提升速度");
        // Type 3 is the value this test expects to hide cancel and make the dialog non-cancelable,
        // while type 1 below keeps cancel.
        forced.setType(3);
        UpdateDialog dialog = UpdateDialog.newInstance();
        dialog.setUpdateInfo(forced);
        dialog.showSelf(host.getSupportFragmentManager(), "UpdateDialog");
        settle(200);
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
        assertFalse(dialog.isCancelable());
        assertEquals("v3.6.0", dialog.versionText.getText().toString());
        assertEquals("修复问题\n提升速度", dialog.updateTipText.getText().toString());
        // Dismissed before the second dialog is shown on the same fragment manager.
        dialog.dismiss();

        UpdateInfo optional = new UpdateInfo();
        optional.setVersion("3.6.0");
        optional.setType(1);
        UpdateDialog second = UpdateDialog.newInstance();
        second.setUpdateInfo(optional);
        final boolean[] updated = {false};
        second.setOnUpdateDialogListener(new UpdateDialog.UpdateListener() {
            @Override public void update() { updated[0] = true; }
            @Override public void cancel() { }
            @Override public void onForceUpdate() { }
        });
        // A different tag keeps the second fragment apart from the first in the fragment manager.
        second.showSelf(host.getSupportFragmentManager(), "UpdateDialog2");
        settle(200);
        assertEquals(View.VISIBLE, second.cancelButton.getVisibility());
        second.upgradeButton.performClick();
        settle(200);
        assertTrue(updated[0]);
        // After the upgrade tap the listener has run and the dialog has removed itself from the
        // fragment manager.
        assertFalse(second.isAdded());
    }

    @Test
    public void inviteRewardCountsOnlyDaysNotSeenBeforePerAccount() {
        InviteUsersData data = new InviteUsersData();
        // The expected totals follow the first numeric argument of each bean: 3 for a here, 7 for
        // b later.
        data.setUsers(new ArrayList<>(Arrays.asList(new InviteUserBean("a***", "2026-12-01", 3, 3, 0))));
        assertEquals(3, InviteRewardChecker.INSTANCE.getNewRewardDays("demo@example.com", data));
        // The checker remembers what it already counted for each account, so the same data a
        // second time gives 0.
        assertEquals(0, InviteRewardChecker.INSTANCE.getNewRewardDays("demo@example.com", data));
        data.getUsers().add(new InviteUserBean("b***", "2026-12-02", 7, 3, 4));
        // Only b is new for this account, so the result is 7, not 3 + 7.
        assertEquals(7, InviteRewardChecker.INSTANCE.getNewRewardDays("demo@example.com", data));
        // Another account starts from nothing seen.
        assertEquals(10, InviteRewardChecker.INSTANCE.getNewRewardDays("friend@example.com", data));
        // 10 is 3 + 7 above, with both users unseen for that account; an empty account key gives 0
        // even though users are unseen.
        assertEquals(0, InviteRewardChecker.INSTANCE.getNewRewardDays("", data));
    }

    @Test
    public void theRenewalReminderIsACardWhoseButtonsSayWhatTheyDo() throws Exception {
        // friend@example.com's film membership has expired: the home's start reminds of renewal.
        MeJobsTest.login("friend@example.com", "friend12345");
        try {
            Activity activity = startApp();
            // The latest dialog is the reminder shown during startApp's settle, and its cancel
            // label is checked before the never-remind text is tapped.
            Dialog reminder = ShadowDialog.getLatestDialog();
            assertEquals("取消", ((TextView) reminder.findViewById(R.id.tv_cancel)).getText().toString());
            clickText(reminder.getWindow().getDecorView(), "不再提醒");
            assertFalse(reminder.isShowing());
            // The flag is stored under the home's user key, the same key the store is read with.
            assertTrue(RenewRemindStore.getInstance().isNeverRemind(((HomeActivity) activity).getUserKey()));
            // renewal@example.com's renewal brings bonus days: the card says that the membership has
            // expired, and what renewing adds
            home.pause().stop().destroy();
            // The first home was destroyed, so the next startApp builds a fresh launcher activity
            // that shows this account's own reminder.
            MeJobsTest.login("renewal@example.com", "renewal12345");
            startApp();
            Dialog bonus = ShadowDialog.getLatestDialog();
            assertEquals(View.VISIBLE, bonus.findViewById(R.id.tv_expired_hint).getVisibility());
            assertEquals(activity.getString(R.string.vip_renew_dialog_expired_hint),
                    ((TextView) bonus.findViewById(R.id.tv_expired_hint)).getText().toString());
            assertEquals(activity.getString(R.string.vip_renew_promo_highlight),
                    ((TextView) bonus.findViewById(R.id.tv_message)).getText().toString());
        } finally {
            com.misadex.AppSettings.getInstance().setToken("");
            com.misadex.AppSettings.getInstance().setEmail("");
        }
    }

    @Test
    public void neverRemindIsKeptPerUser() {
        // Keys are independent, so setting uid_1 leaves uid_2 unset.
        assertFalse(RenewRemindStore.getInstance().isNeverRemind("uid_1"));
        RenewRemindStore.getInstance().setNeverRemind("uid_1");
        assertTrue(RenewRemindStore.getInstance().isNeverRemind("uid_1"));
        assertFalse(RenewRemindStore.getInstance().isNeverRemind("uid_2"));
    }

    @Test
    public void updateCheckAndTheDownloadOfAnOfferedVersion() throws Exception {
        // The app (3.5.1) is not older than the version the server offers: no update.
        final UpdateInfo[] info = {null};
        final String[] failure = {null};
        // An app that is already current hears about it through onFail with that message, not
        // through onSuccess.
        DataSourceRouter.getInstance().update(new JsonResultCallback<UpdateInfo>() {
            @Override public void onSuccess(UpdateInfo data) { info[0] = data; }
            @Override public void onFail(int code, String msg) { failure[0] = msg; }
        });
        // Polls until either callback fires or 10 s pass.
        long end = System.currentTimeMillis() + 10000;
        while (info[0] == null && failure[0] == null && System.currentTimeMillis() < end) settle(50);
        assertEquals("已是最新版本", failure[0]);

        // What the server offers an older install: AppUpdater downloads it and hands it over.
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection)
                new java.net.URL("https://main.host.example/mobile/sys/upgrade?versionCode=1").openConnection();
        // The raw response is read directly, and its data object is converted with Gson into the
        // same UpdateInfo type the router delivers.
        String body = new String(conn.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        info[0] = new com.google.gson.Gson().fromJson(new org.json.JSONObject(body).getJSONObject("data").toString(), UpdateInfo.class);
        assertEquals(1, info[0].getType().intValue());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> statuses = new ArrayList<>();
        // The handler runs on the paused main looper, so status messages arrive only while settle
        // pumps it.
        AppUpdater updater = new AppUpdater(activity, info[0], new Handler(Looper.getMainLooper(), msg -> {
            statuses.add(msg.what);
            return true;
        }));
        updater.downloadApk();
        // Stops on status 3 or 4, or after 20 s; only 3 passes the assertion below.
        end = System.currentTimeMillis() + 20000;
        while (!statuses.contains(3) && !statuses.contains(4) && System.currentTimeMillis() < end) settle(50);
        // 1 = started, 3 = downloaded with the announced MD5.
        assertEquals(Integer.valueOf(1), statuses.get(0));
        assertTrue(statuses.contains(3));

        // installApk starts an activity from the given activity, and that activity's shadow then
        // holds a VIEW intent with the package-archive MIME type.
        updater.installApk();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
