/*
 * Robolectric tests of creating, importing, editing and deleting channel groups. The tests drive
 * the real screens against the backend and then check the outcome through direct HTTP calls. They
 * borrow login, waitFor and the http helper from the other job tests. Most tests sign in first,
 * and after each test the token is cleared and the static click flag is reset. Group 518000 serves
 * as another account's group that can be imported by code.
 */
package com.zensatro.chinatv.iptv;

import static com.zensatro.chinatv.iptv.LiveJobsTest.http;
import static com.zensatro.chinatv.iptv.VipJobsTest.login;
import static com.zensatro.chinatv.iptv.VipJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppSettings;
import com.misadex.DebouncedClickListener;
import com.zensatro.chinatv.iptv.ui.activity.BuildChannelGroupActivity;
import com.zensatro.chinatv.iptv.ui.activity.EditChannelGroupActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfBuildChannelActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfBuildChannelGroupListActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfBuildChannelMeanActivity;
import com.zensatro.chinatv.iptv.ui.activity.ImportChannelGroupManageActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfChannelImportActivity;
import com.zensatro.chinatv.iptv.update.ResetChannelGroupDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Self-built and imported channel groups against the backend stand-in, as the account
 * demo@example.com; the group 518000 belongs to friend@example.com.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfBuildJobsTest {

    @Before
    public void clicksEnabled() {
        // The flag is static and shared by every test in the run, so each test sets it again
        // instead of inheriting whatever a previous test left.
        DebouncedClickListener.clickEnabled = true;
    }

    @After
    public void signOut() {
        DebouncedClickListener.clickEnabled = true;
        // Clearing the token after each test means the next test starts signed out unless it logs
        // in itself.
        AppSettings.getInstance().setToken("");
    }

    /**
     * The code must have at least six characters, otherwise substring throws. Each box is focused
     * before its digit is set, the way typing moves through them. Nothing is pressed afterwards,
     * so filling the sixth box alone must start the import.
     */
    static void typeCode(Activity a, String code) {
        int[] boxes = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4, R.id.et_code_5, R.id.et_code_6};
        for (int i = 0; i < 6; i++) {
            EditText e = a.findViewById(boxes[i]);
            e.requestFocus();
            e.setText(code.substring(i, i + 1));
        }
    }

    static String importedGroups(String token) throws Exception {
        // Returns the raw JSON text of the account's imported groups, which tests search as a
        // plain string.
        return http("GET", "/user/v1/source", token);
    }

    @Test
    public void importByCodeThenAgainAsksToReset() throws Exception {
        String token = login("demo@example.com", "demo12345");
        try {
            // Removes any earlier import of 518000 so the import below is a first one; a failure
            // here, for example when nothing was imported, is ignored.
            http("DELETE", "/user/v1/source/manage/518000", token);
        } catch (Exception ignored) {
        }
        SelfChannelImportActivity a = Robolectric.buildActivity(SelfChannelImportActivity.class).setup().get();
        // The code 518001 must bring up the error line rather than a success.
        typeCode(a, "518001");
        waitFor(() -> a.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);

        // Each code is typed into a new screen so that no state from the previous attempt carries
        // over.
        SelfChannelImportActivity b = Robolectric.buildActivity(SelfChannelImportActivity.class).setup().get();
        typeCode(b, "518000");
        waitFor(() -> b.findViewById(R.id.ll_import_success).getVisibility() == View.VISIBLE);
        assertTrue(importedGroups(token).contains("\"id\":\"518000\""));

        SelfChannelImportActivity c = Robolectric.buildActivity(SelfChannelImportActivity.class).setup().get();
        typeCode(c, "518000");
        // Importing a group that is already imported opens the reset dialog instead of importing
        // it twice.
        waitFor(() -> ((FragmentActivity) c).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ResetChannelGroupDialog));
    }

    @Test
    public void manageImportedGroupsDeletesTheSelected() throws Exception {
        String token = login("demo@example.com", "demo12345");
        // Importing 518000 through the API gives the manage list exactly one group.
        http("GET", "/user/v1/source/import/518000", token);
        ActivityController<ImportChannelGroupManageActivity> controller = Robolectric.buildActivity(ImportChannelGroupManageActivity.class).setup();
        ImportChannelGroupManageActivity a = controller.get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        a.findViewById(R.id.iv_edit).performClick();
        a.findViewById(R.id.btn_select_all).performClick();
        // Back from another app, the groups are fetched again and nothing stays selected for delete.
        controller.pause().resume();
        // After the resume, the select-all button shows its unselected label again, which shows
        // the selection was dropped.
        waitFor(() -> "全选".equals(((Button) a.findViewById(R.id.btn_select_all)).getText().toString()));
        // The delete button also returns to its plain label.
        assertEquals("删除", ((Button) a.findViewById(R.id.btn_delete)).getText().toString());
        a.findViewById(R.id.btn_select_all).performClick();
        a.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The deletion is confirmed against the server, not just the screen.
        assertFalse(importedGroups(token).contains("518000"));
    }

    /**
     * Fills in the name and the channel lines and presses the add-channel row only. The group is
     * not created until the caller presses create, and the activity is returned for inspection.
     */
    static BuildChannelGroupActivity check(String name, String lines) throws Exception {
        BuildChannelGroupActivity a = Robolectric.buildActivity(BuildChannelGroupActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_channel_group_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_channel)).setText(lines);
        a.findViewById(R.id.ll_add_channel_group).performClick();
        return a;
    }

    @Test
    public void buildAGroupFromNameUrlLines() throws Exception {
        String token = login("demo@example.com", "demo12345");
        String good = "https://cdn.media.example/media/vod/102/10201/1/index.m3u8";
        // An empty group name is refused with a toast even when the channel line is valid.
        check("", "台一," + good);
        assertEquals("请输入频道组名称", ShadowToast.getTextOfLatestToast());

        // Both commas split a line; a line whose url is no media url is dropped.
        BuildChannelGroupActivity a = check("测试组", "台一," + good + "\n台二，" + good + "\n坏行,https://cdn.media.example/page.html");
        RecyclerView rv = a.findViewById(R.id.rv_channel);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("成功添加2个频道", ((TextView) a.findViewById(R.id.tv_add_success)).getText().toString());
        a.findViewById(R.id.btn_create).performClick();
        waitFor(() -> a.findViewById(R.id.ll_import_success).getVisibility() == View.VISIBLE);
        // The check matches the server's JSON as text, so it depends on name being followed
        // directly by num, with the value 2.
        assertTrue(http("GET", "/user/v1/source/manage", token).contains("\"name\":\"测试组\",\"num\":2"));

        // At most 100 channels are kept.
        StringBuilder many = new StringBuilder();
        // 101 valid lines go in and the list must stop at 100.
        for (int i = 0; i < 101; i++) many.append("台").append(i).append(',').append(good).append('\n');
        BuildChannelGroupActivity b = check("大组", many.toString());
        RecyclerView rv2 = b.findViewById(R.id.rv_channel);
        waitFor(() -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() == 100);
    }

    @Test
    public void hubRowsOpenTheirScreens() {
        SelfBuildChannelActivity a = Robolectric.buildActivity(SelfBuildChannelActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        // The hub list is laid out first so that its rows exist as children that can be clicked.
        VipJobsTest.layout(rv);
        Class<?>[] screens = {SelfChannelImportActivity.class, ImportChannelGroupManageActivity.class,
                SelfBuildChannelGroupListActivity.class, SelfBuildChannelMeanActivity.class};
        for (int i = 0; i < 4; i++) {
            // Rows 0 to 3 must open the screens in the order listed in the array.
            rv.getChildAt(i).performClick();
            assertEquals(screens[i].getName(), VipJobsTest.nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void editOwnGroupThenDeleteItFromTheList() throws Exception {
        String token = login("demo@example.com", "demo12345");
        BuildChannelGroupActivity b = check("编辑组", "台一,https://cdn.media.example/media/vod/102/10201/1/index.m3u8");
        waitFor(() -> b.findViewById(R.id.btn_create).isShown());
        b.findViewById(R.id.btn_create).performClick();
        waitFor(() -> b.findViewById(R.id.ll_import_success).getVisibility() == View.VISIBLE);
        // Extracts the digits of the "id" that stands just before this group's "name" in the
        // listing; the single-line flag lets the pattern span the whole response.
        String id = http("GET", "/user/v1/source/manage", token).replaceAll("(?s).*\"id\":\"(\\d+)\",\"name\":\"编辑组\".*", "$1");

        Bundle params = new Bundle();
        params.putString("key_group_id", id);
        // The edit screen takes the group id inside the KEY_PAGE_PARAMS bundle under key_group_id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditChannelGroupActivity.class).putExtra("KEY_PAGE_PARAMS", params);
        EditChannelGroupActivity e = Robolectric.buildActivity(EditChannelGroupActivity.class, intent).setup().get();
        TextView count = e.findViewById(R.id.tv_channel_num);
        // Waits until the group's one saved channel has been fetched and counted.
        waitFor(() -> "频道(1)".equals(count.getText().toString()));
        // Deleting the fetched channel takes it off the page and the count.
        e.findViewById(R.id.iv_edit).performClick();
        e.findViewById(R.id.btn_select_all).performClick();
        e.findViewById(R.id.btn_delete).performClick();
        // This is asserted without waiting, so deleting in the editor updates the count at once
        // and only locally, before submit.
        assertEquals("频道(0)", count.getText().toString());
        assertEquals(0, ((RecyclerView) e.findViewById(R.id.rv_channel)).getAdapter().getItemCount());
        e.findViewById(R.id.btn_add).performClick();
        ((EditText) e.findViewById(R.id.et_channel)).setText("台二,https://cdn.media.example/media/vod/103/10301/1/index.m3u8");
        // The new line is added through the same input field and add row used when building a
        // group.
        e.findViewById(R.id.ll_add_channel_group).performClick();
        waitFor(() -> "频道(1)".equals(count.getText().toString()));
        e.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> e.findViewById(R.id.ll_import_success).getVisibility() == View.VISIBLE);
        String saved = http("GET", "/user/v1/source/manage/" + id, token);
        // The saved group must hold only the newly added channel and no longer the deleted one.
        assertTrue(saved, saved.contains("台二") && !saved.contains("台一"));

        SelfBuildChannelGroupListActivity list = Robolectric.buildActivity(SelfBuildChannelGroupListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_channel_group);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        list.findViewById(R.id.iv_edit).performClick();
        list.findViewById(R.id.btn_select_all).performClick();
        list.findViewById(R.id.btn_delete).performClick();
        // Polls the server until the group is gone from the listing; a failed request counts as
        // not yet done, so polling continues.
        waitFor(() -> {
            try {
                return !http("GET", "/user/v1/source/manage", token).contains("编辑组");
            } catch (Exception ex) {
                return false;
            }
        });
    }
}
