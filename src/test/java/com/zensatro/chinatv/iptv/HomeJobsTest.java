package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.zensatro.chinatv.iptv.update.UpdateDialog;
import com.zensatro.chinatv.iptv.widget.DsjTabLayout;
import com.zensatro.chinatv.iptv.widget.FilterView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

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

    private Activity startApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<?> launcher;
        try {
            launcher = Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            launcher = null;
        }
        assumeTrue("the home screen is not in the build yet", launcher != null);
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<Activity>) launcher, launch).setup().get();
        settle(3000);
        return activity;
    }

    private static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            // The main looper is paused: its clock moves with the time waited, so delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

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

        RecyclerView cards = (RecyclerView) shown(root, R.id.rv_home_card_list);
        assertNotNull(cards);
        // Banner first (view type 6), then the Bazy banner slot (15), then the card rows (4).
        assertEquals(6, cards.getAdapter().getItemViewType(0));
        assertEquals(15, cards.getAdapter().getItemViewType(1));
        assertEquals(4, cards.getAdapter().getItemViewType(2));
        List<String> onScreen = new ArrayList<>();
        texts(root, onScreen);
        assertTrue(onScreen.contains("山海之间"));
        // The card rows sit below the banner: scrolled into view, the first row shows its title.
        cards.scrollToPosition(2);
        settle(200);
        onScreen.clear();
        texts(root, onScreen);
        assertTrue(onScreen.contains("热播剧集"));
    }

    @Test
    public void newReleasesTabListsMonths() throws Exception {
        Activity activity = startApp();
        DsjTabLayout tabs = (DsjTabLayout) shown(activity.getWindow().getDecorView(), R.id.tb_layout);
        tabs.getTitleView(0).performClick();
        settle(3000);
        RecyclerView months = (RecyclerView) shown(activity.getWindow().getDecorView(), R.id.rv_list);
        assertNotNull(months);
        assertTrue(months.getAdapter().getItemCount() > 0);
        List<String> onScreen = new ArrayList<>();
        texts(months, onScreen);
        assertTrue(onScreen.stream().anyMatch(t -> t.endsWith("月")));
    }

    @Test
    public void forcedUpdateOffersNoCancelWhileOptionalDoes() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateInfo forced = new UpdateInfo();
        forced.setVersion("3.6.0");
        forced.setDescription("修复问题\\n提升速度");
        forced.setType(3);
        UpdateDialog dialog = UpdateDialog.newInstance();
        dialog.setUpdateInfo(forced);
        dialog.showSelf(host.getSupportFragmentManager(), "UpdateDialog");
        settle(200);
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
        assertFalse(dialog.isCancelable());
        assertEquals("v3.6.0", dialog.versionText.getText().toString());
        assertEquals("修复问题\n提升速度", dialog.updateTipText.getText().toString());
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
        second.showSelf(host.getSupportFragmentManager(), "UpdateDialog2");
        settle(200);
        assertEquals(View.VISIBLE, second.cancelButton.getVisibility());
        second.upgradeButton.performClick();
        settle(200);
        assertTrue(updated[0]);
        assertFalse(second.isAdded());
    }

    @Test
    public void inviteRewardCountsOnlyDaysNotSeenBeforePerAccount() {
        InviteUsersData data = new InviteUsersData();
        data.setUsers(new ArrayList<>(Arrays.asList(new InviteUserBean("a***", "2026-12-01", 3, 3, 0))));
        assertEquals(3, InviteRewardChecker.INSTANCE.getNewRewardDays("demo@example.com", data));
        assertEquals(0, InviteRewardChecker.INSTANCE.getNewRewardDays("demo@example.com", data));
        data.getUsers().add(new InviteUserBean("b***", "2026-12-02", 7, 3, 4));
        assertEquals(7, InviteRewardChecker.INSTANCE.getNewRewardDays("demo@example.com", data));
        // Another account starts from nothing seen.
        assertEquals(10, InviteRewardChecker.INSTANCE.getNewRewardDays("friend@example.com", data));
        assertEquals(0, InviteRewardChecker.INSTANCE.getNewRewardDays("", data));
    }

    @Test
    public void neverRemindIsKeptPerUser() {
        assertFalse(RenewRemindStore.getInstance().isNeverRemind("uid_1"));
        RenewRemindStore.getInstance().setNeverRemind("uid_1");
        assertTrue(RenewRemindStore.getInstance().isNeverRemind("uid_1"));
        assertFalse(RenewRemindStore.getInstance().isNeverRemind("uid_2"));
    }

    @Test
    public void personalisedLabelsReportTheirPlaceInTheLabelListAndOtherRowsClearThem() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FilterView filter = new FilterView(host);
        host.setContentView(filter);
        filter.initLabelList(Arrays.asList("全部", "剧情", "喜剧"));
        final List<String> events = new ArrayList<>();
        filter.setOnFilterClick(new FilterView.onFilterClick() {
            @Override public void onCategoryClick(int p) { events.add("category " + p); }
            @Override public void onLabelClick(int p) { events.add("label " + p); }
            @Override public void onCountryClick(int p) { events.add("country " + p); }
            @Override public void onTimeClick(int p) { events.add("time " + p); }
            @Override public void onStatusClick(int p) { events.add("status " + p); }
            @Override public void onSortClick(int p) { events.add("sort " + p); }
            @Override public void onCustomLabelClick(int p) { events.add("custom " + p); }
        });
        settle(100);
        // Rows: channel, label, country, year, status, sort, then the personalised title and row.
        RecyclerView custom = (RecyclerView) filter.getChildAt(7);
        assertEquals(2, custom.getAdapter().getItemCount());
        custom.findViewHolderForAdapterPosition(1).itemView.performClick();
        RecyclerView labels = (RecyclerView) filter.getChildAt(1);
        labels.findViewHolderForAdapterPosition(1).itemView.performClick();
        // "喜剧" is label 2 of the list; the personalised "全部" is not offered.
        assertEquals(Arrays.asList("custom 2", "label 1"), events);
    }

    @Test
    public void updateCheckAndTheDownloadOfAnOfferedVersion() throws Exception {
        // The app (3.5.1) is not older than the version the server offers: no update.
        final UpdateInfo[] info = {null};
        final String[] failure = {null};
        DataSourceRouter.getInstance().update(new JsonResultCallback<UpdateInfo>() {
            @Override public void onSuccess(UpdateInfo data) { info[0] = data; }
            @Override public void onFail(int code, String msg) { failure[0] = msg; }
        });
        long end = System.currentTimeMillis() + 10000;
        while (info[0] == null && failure[0] == null && System.currentTimeMillis() < end) settle(50);
        assertEquals("已是最新版本", failure[0]);

        // What the server offers an older install: AppUpdater downloads it and hands it over.
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection)
                new java.net.URL("https://main.host.example/mobile/sys/upgrade?versionCode=1").openConnection();
        String body = new String(conn.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        info[0] = new com.google.gson.Gson().fromJson(new org.json.JSONObject(body).getJSONObject("data").toString(), UpdateInfo.class);
        assertEquals(1, info[0].getType().intValue());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> statuses = new ArrayList<>();
        AppUpdater updater = new AppUpdater(activity, info[0], new Handler(Looper.getMainLooper(), msg -> {
            statuses.add(msg.what);
            return true;
        }));
        updater.downloadApk();
        end = System.currentTimeMillis() + 20000;
        while (!statuses.contains(3) && !statuses.contains(4) && System.currentTimeMillis() < end) settle(50);
        // 1 = started, 3 = downloaded with the announced MD5.
        assertEquals(Integer.valueOf(1), statuses.get(0));
        assertTrue(statuses.contains(3));

        updater.installApk();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
