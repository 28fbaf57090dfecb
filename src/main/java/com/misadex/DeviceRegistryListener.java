package com.misadex;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.DefaultRegistryListener;
import org.fourthline.cling.registry.Registry;

/**
 * Passes the devices the UPnP registry finds or loses to ClingDeviceManager, which keeps the
 * renderers among them.
 */
public class DeviceRegistryListener extends DefaultRegistryListener {
    @Override
    public void remoteDeviceAdded(Registry registry, Device device) {
        LogUtil.i("Device added: %s", device);
        ClingDeviceManager.getInstance().addDevice(device);
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, Device device) {
        LogUtil.i("Device removed: %s", device);
        ClingDeviceManager.getInstance().removeDevice(device);
    }
}
