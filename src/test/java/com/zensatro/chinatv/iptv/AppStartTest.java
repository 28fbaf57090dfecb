/*
 * Boots the application Robolectric takes from the manifest and checks, in one test, what its
 * onCreate leaves in place: the static app reference, a history database that a DAO can write to
 * and read back, the settings and app-info singletons, and the HTTP manager's Retrofit client with
 * its base URL. No activity is started, so every assertion reads state that the application's
 * start alone sets up.
 */
package com.zensatro.chinatv.iptv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.misadex.AppInfo;
import com.misadex.AppSettings;
import com.misadex.HttpManager;
import com.zensatro.chinatv.iptv.greendao.gen.WatchHistoryDao;
import com.zensatro.chinatv.iptv.model.pagedata.WatchHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFromManifestRunsItsOnCreate() {
        Application application = RuntimeEnvironment.getApplication();
        // RuntimeEnvironment returns whichever application class the manifest declares, and the
        // cast on the next line relies on this check.
        assertTrue(application instanceof TelneRiaApp);
        TelneRiaApp app = (TelneRiaApp) application;
        // getApp must return the very instance Robolectric created, which shows that onCreate
        // stored itself in the static field.
        assertSame(app, TelneRiaApp.getApp());

        // The guest history database is open: a record written through the DAO reads back.
        assertTrue(app.getDatabasePath("collection_history.db").exists());
        WatchHistoryDao dao = app.getDaoSession().getWatchHistoryDao();
        WatchHistory history = new WatchHistory();
        history.setCid(42);
        history.setName("film");
        history.setType(2);
        // Writing and then loading through the same DAO proves the session works, not only that
        // the database file exists.
        dao.insertOrReplace(history);
        assertEquals("film", dao.load(42L).getName());

        // Settings and app info are initialised, the decoder reset to 2.
        assertSame(app, AppSettings.getInstance().getContext());
        assertEquals(2, AppSettings.getInstance().getDecode());
        assertEquals("Vod_delight", AppInfo.getChannel());
        assertEquals("3.5.1", AppInfo.getVersionName());
        // No Play services on this host.
        assertFalse(AppSettings.getInstance().isSupportGoogle());
        // appId is the package of the generated R class imported elsewhere in these tests, which
        // differs from the Java package of the app's own classes.
        assertEquals("com.metaldatabank.iccrelog.dnt", TelneRiaApp.appId);

        // The billing client was built on its base URL.
        assertNotNull(HttpManager.getInstance().getRetrofit());
        // Retrofit keeps its base URL with a trailing slash, so the expected string ends in '/'.
        assertEquals("https://billing.host.example/", HttpManager.getInstance().getRetrofit().baseUrl().toString());
    }
}
