package com.zensatro.chinatv.iptv;

import static com.zensatro.chinatv.iptv.LiveJobsTest.http;
import static com.zensatro.chinatv.iptv.VipJobsTest.login;
import static com.zensatro.chinatv.iptv.VipJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppSettings;
import com.zensatro.chinatv.iptv.ui.activity.BuildChannelGroupActivity;
import com.zensatro.chinatv.iptv.ui.activity.ImportChannelGroupManageActivity;
import com.zensatro.chinatv.iptv.ui.activity.SelfChannelImportActivity;
import com.zensatro.chinatv.iptv.update.ResetChannelGroupDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Self-built and imported channel groups (issue 14) against the backend stand-in, as the account
 * demo@example.com; the group 518000 belongs to friend@example.com.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfBuildJobsTest {

    @After
    public void signOut() {
        AppSettings.getInstance().setToken("");
    }

    static void typeCode(Activity a, String code) {
        int[] boxes = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4, R.id.et_code_5, R.id.et_code_6};
        for (int i = 0; i < 6; i++) {
            EditText e = a.findViewById(boxes[i]);
            e.requestFocus();
            e.setText(code.substring(i, i + 1));
        }
    }

    static String importedGroups(String token) throws Exception {
        return http("GET", "/user/v1/source", token);
    }

    @Test
    public void importByCodeThenAgainAsksToReset() throws Exception {
        String token = login("demo@example.com", "demo12345");
        try {
            http("DELETE", "/user/v1/source/manage/518000", token);
        } catch (Exception ignored) {
        }
        SelfChannelImportActivity a = Robolectric.buildActivity(SelfChannelImportActivity.class).setup().get();
        typeCode(a, "518001");
        waitFor(() -> a.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);

        SelfChannelImportActivity b = Robolectric.buildActivity(SelfChannelImportActivity.class).setup().get();
        typeCode(b, "518000");
        waitFor(() -> b.findViewById(R.id.ll_import_success).getVisibility() == View.VISIBLE);
        assertTrue(importedGroups(token).contains("\"id\":\"518000\""));

        SelfChannelImportActivity c = Robolectric.buildActivity(SelfChannelImportActivity.class).setup().get();
        typeCode(c, "518000");
        waitFor(() -> ((FragmentActivity) c).getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ResetChannelGroupDialog));
    }

    @Test
    public void manageImportedGroupsDeletesTheSelected() throws Exception {
        String token = login("demo@example.com", "demo12345");
        http("GET", "/user/v1/source/import/518000", token);
        ImportChannelGroupManageActivity a = Robolectric.buildActivity(ImportChannelGroupManageActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_list);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        a.findViewById(R.id.iv_edit).performClick();
        a.findViewById(R.id.btn_select_all).performClick();
        a.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(importedGroups(token).contains("518000"));
    }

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
        check("", "台一," + good);
        assertEquals("请输入频道组名称", ShadowToast.getTextOfLatestToast());

        // Both commas split a line; a line whose url is no media url is dropped.
        BuildChannelGroupActivity a = check("测试组", "台一," + good + "\n台二，" + good + "\n坏行,https://cdn.media.example/page.html");
        RecyclerView rv = a.findViewById(R.id.rv_channel);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        assertEquals("成功添加2个频道", ((TextView) a.findViewById(R.id.tv_add_success)).getText().toString());
        a.findViewById(R.id.btn_create).performClick();
        waitFor(() -> a.findViewById(R.id.ll_import_success).getVisibility() == View.VISIBLE);
        assertTrue(http("GET", "/user/v1/source/manage", token).contains("\"name\":\"测试组\",\"num\":2"));

        // At most 100 channels are kept.
        StringBuilder many = new StringBuilder();
        for (int i = 0; i < 101; i++) many.append("台").append(i).append(',').append(good).append('\n');
        BuildChannelGroupActivity b = check("大组", many.toString());
        RecyclerView rv2 = b.findViewById(R.id.rv_channel);
        waitFor(() -> rv2.getAdapter() != null && rv2.getAdapter().getItemCount() == 100);
    }
}
