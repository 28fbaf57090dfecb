package com.zensatro.chinatv.iptv;

import static com.zensatro.chinatv.iptv.VipJobsTest.login;
import static com.zensatro.chinatv.iptv.VipJobsTest.nextStarted;
import static com.zensatro.chinatv.iptv.VipJobsTest.text;
import static com.zensatro.chinatv.iptv.VipJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.metaldatabank.iccrelog.dnt.R;
import com.zensatro.chinatv.iptv.jf.JfManager;
import com.zensatro.chinatv.iptv.share.H5ActiveShareActivity;
import com.zensatro.chinatv.iptv.share.ShareExtKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

/**
 * Points and sharing jobs (issue 16) against the backend stand-in that build.sh starts.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsShareJobsTest {

    @Test
    public void shareTheAppWithMyInviteCode() throws Exception {
        login("demo@example.com", "demo12345");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), H5ActiveShareActivity.class)
                .putExtra("claimShareReward", true);
        H5ActiveShareActivity a = Robolectric.buildActivity(H5ActiveShareActivity.class, open).setup().get();
        waitFor(() -> text(a, R.id.tv_invite_no).equals("260001"));
        a.findViewById(R.id.btn_share_link).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("260001"));
    }

    @Test
    public void shareALiveChannelPage() throws Exception {
        login("demo@example.com", "demo12345");
        AtomicReference<String> url = new AtomicReference<>();
        ShareExtKt.getWebLiveRouter(1L, u -> {
            url.set(u);
            return Unit.INSTANCE;
        });
        waitFor(() -> url.get() != null);
        assertEquals("https://www.livetv.example/live/1?inviteNO=260001", url.get());
    }

    @Test
    public void aShareReportCreditsPoints() throws Exception {
        login("demo@example.com", "demo12345");
        AtomicInteger before = new AtomicInteger(-1);
        JfManager.Companion.getJfNum(n -> {
            before.set(n);
            return Unit.INSTANCE;
        });
        waitFor(() -> before.get() >= 0);
        // A VOD share is reported as task 2, which the server credits with its points once a day.
        JfManager.Companion.reportTask(2, "token");
        AtomicInteger after = new AtomicInteger(-1);
        waitFor(() -> {
            if (after.get() == before.get() + 10) return true;
            JfManager.Companion.getJfNum(n -> {
                after.set(n);
                return Unit.INSTANCE;
            });
            return false;
        });
    }
}
