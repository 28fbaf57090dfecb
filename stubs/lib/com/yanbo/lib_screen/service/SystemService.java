// Stand-in for yanbo lib_screen (DLNA casting over Cling; no registry serves it): only the members the
// app calls, under the names it calls them, written from its callers.
package com.yanbo.lib_screen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The library's second bound service; the app only binds it and lets it go. */
public class SystemService extends Service {
    private final OooO0O0 binder = new OooO0O0();

    public class OooO0O0 extends Binder {
        public SystemService OooO00o() {
            return SystemService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
