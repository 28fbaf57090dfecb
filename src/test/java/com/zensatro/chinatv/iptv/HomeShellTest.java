/*
 * Robolectric tests that start HomeActivity from the package's launcher intent, tap its bottom bar
 * and press back. After each step they check that the activity's current index, the bar's selected
 * index and the visible fragment all name the same tab. Because the looper mode is PAUSED, posted
 * main-thread work runs only when `settle()` or an explicit `idle()` drains the main looper.
 * `AppSettings` is read after leaving and written before a start, so the saved page index carries
 * state from one launch to the next.
 */
package com.zensatro.chinatv.iptv;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.metaldatabank.iccrelog.dnt.R;
import com.misadex.AppSettings;
import com.zensatro.chinatv.iptv.ui.activity.HomeActivity;
import com.zensatro.chinatv.iptv.widget.bottomview.HomeBottomTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app opens on the home screen; the bottom bar switches the shown tab; back twice within 2 s
 * leaves and remembers the tab (only the "me" tab is restored at the next start).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeShellTest {

    /**
     * Indexed by tab position 0 to 3; `assertShows` compares a fragment's simple class name
     * against the entry at the tab's index.
     */
    private static final String[] TAB_FRAGMENTS = {"HomePageFragment", "ExploreFragment", "AdFreeFragment", "MeFragment"};

    private ActivityController<HomeActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the launcher entry resolves to any activity other than HomeActivity, so the
        // test also guards which screen the app opens on.
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeBottomTabView bar = controller.get().findViewById(R.id.bottom_tab_view);
        // The bar is filled only after work posted back to the main looper, so `launch` waits
        // until it has children before any test touches it.
        settle(() -> bar.getChildCount() > 0);
        return controller;
    }

    /** Runs the main looper until the condition holds (background work answers on it), 5 s at most. */
    private static void settle(BooleanSupplier done) {
        // The deadline is wall-clock time, and the condition is checked after every drain with 20
        // ms sleeps between checks. On timeout or interrupt it returns silently, leaving the
        // caller's next assertion to report the failure.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The tab fragment shown in the content container, or null when none is. */
    private static Fragment shown(HomeActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Skips fragments in other containers and hidden ones, and returns the first match, so
            // it finds the single tab currently on screen.
            if (f.getId() == R.id.content_container && !f.isHidden()) return f;
        }
        return null;
    }

    private static void assertShows(HomeActivity activity, int tab) {
        assertEquals(tab, activity.currentTabIndex);
        assertEquals(tab, ((HomeBottomTabView) activity.findViewById(R.id.bottom_tab_view)).getSelectedIndex());
        Fragment f = shown(activity);
        // The message includes whatever fragment was found (or null) to show which tab actually
        // appeared.
        assertTrue("tab " + tab + " shows " + f, f != null && f.getClass().getSimpleName().equals(TAB_FRAGMENTS[tab]));
    }

    @Test
    public void opensOnHomeSwitchesTabsAndLeavesOnDoubleBack() {
        ActivityController<HomeActivity> controller = launch();
        HomeActivity activity = controller.get();
        HomeBottomTabView bar = activity.findViewById(R.id.bottom_tab_view);
        assertEquals(4, bar.getChildCount());
        assertShows(activity, 0);

        for (int tab : new int[]{1, 2, 3}) {
            bar.getChildAt(tab).performClick();
            // A click's effects are posted to the paused main looper, so they must be drained
            // before the tab is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertShows(activity, tab);
        }

        // The first press only shows the exit toast and keeps the activity alive.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.press_again_to_exit), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving from the "me" tab stores index 3 as the page to restore.
        assertEquals(3, AppSettings.getInstance().getPageIndex());
        controller.pause().stop().destroy();

        // The "me" tab was left open: the next start shows it again.
        assertShows(launch().get(), 3);
    }

    @Test
    public void backAfterTwoSecondsAsksAgain() {
        HomeActivity activity = launch().get();
        activity.onBackPressed();
        // Moving the last press 2.5 s into the past puts it outside the 2 s window, so the second
        // press counts as a new first press.
        activity.lastBackPressTime = System.currentTimeMillis() - 2500;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void onlyTheMeTabIsRestored() {
        // Index 1 is saved, but only index 3 is restored, so the start falls back to the home tab
        // at 0.
        AppSettings.getInstance().setPageIndex(1);
        assertShows(launch().get(), 0);
    }
}
