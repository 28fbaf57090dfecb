// Stand-in for yanbo lib_screen (DLNA casting over Cling; no registry serves it): only the members the
// app calls, under the names it calls them, written from its callers.
package com.yanbo.lib_screen.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.DeviceDetails;
import org.fourthline.cling.model.types.UDADeviceType;
import org.fourthline.cling.registry.Registry;

import java.util.UUID;

/**
 * The UPnP service of the app: its registry of devices found, the control point that searches and
 * sends actions, and this phone's own device (a media server with no services shared).
 */
public class ClingService extends Service {
    private final OooO0O0 binder = new OooO0O0();
    private Registry registry;
    private ControlPoint controlPoint;
    private Device<?, ?, ?> localDevice;

    public class OooO0O0 extends Binder {
        public ClingService OooO00o() {
            return ClingService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registry = new Registry();
        controlPoint = new ControlPoint(registry);
        localDevice = new Device<>("uuid:" + UUID.nameUUIDFromBytes(Build.MODEL.getBytes()), new UDADeviceType("MediaServer"),
                new DeviceDetails(Build.MODEL), null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public Registry getRegistry() {
        return registry;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public Device<?, ?, ?> getLocalDevice() {
        return localDevice;
    }
}
