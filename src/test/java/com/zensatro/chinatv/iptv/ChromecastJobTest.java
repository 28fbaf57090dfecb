/*
 * Casts the playing title to a Chromecast route with the play-services flag set as a system
 * property for the whole class, then checks that Chromecast.playing holds the page's current URL
 * and that cancelling clears it. The property is cleared after the class, so the other test
 * classes run as a phone without Play services.
 */
package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.DebouncedClickListener;
import com.zensatro.chinatv.iptv.ui.detail.VodActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import host.playservices.Chromecast;

/**
 * Casting to a Chromecast on a phone with Google Play services (the host's stand-ins in stubs/host):
 * the title page's media route button, the route the cast framework offers, the session, the load.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ChromecastJobTest {

    @BeforeClass
    public static void phoneWithPlayServices() {
        System.setProperty("host.playServices", "true");
    }

    @AfterClass
    public static void back() {
        System.clearProperty("host.playServices");
    }

    @Test
    public void castThePlayingTitleToTheChromecastThenCancel() throws Exception {
        DebouncedClickListener.clickEnabled = true;
        VodActivity vod = DownloadJobsTest.openTitle(107);
        // The URL must be known before casting, because it is the value Chromecast.playing is
        // compared with.
        DownloadJobsTest.waitFor(() -> !vod.currentUrl.isEmpty());
        // With Play services present the DLNA cast button stays hidden, and the media route button
        // is tapped instead.
        assertEquals(View.GONE, vod.findViewById(R.id.castBtn).getVisibility());
        vod.mediaRouteButton.performClick();
        VipJobsTest.tap(vod, Chromecast.NAME);

        String playing = vod.currentUrl;
        // The load happens off the click, so the recorded URL is polled rather than asserted at
        // once.
        DownloadJobsTest.waitFor(() -> playing.equals(Chromecast.playing));
        assertEquals(View.VISIBLE, vod.findViewById(R.id.rl_cast).getVisibility());

        vod.findViewById(R.id.tv_cancel_cast).performClick();
        // No wait comes before this check, so cancelling must clear the recorded URL during the
        // click itself.
        assertNull(Chromecast.playing);
        assertEquals(View.GONE, vod.findViewById(R.id.rl_cast).getVisibility());
    }
}
