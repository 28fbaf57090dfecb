// Stand-in for yanbo lib_screen (DLNA casting over Cling; no registry serves it): only the members the
// app calls, under the names it calls them, written from its callers.
package com.yanbo.lib_screen.entity;

import org.fourthline.cling.model.meta.Device;

/** A renderer found on the network, as the cast list shows it; equal when the device is. */
public class ClingDevice {
    private final Device device;

    public ClingDevice(Device device) {
        this.device = device;
    }

    public Device getDevice() {
        return device;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClingDevice && device.equals(((ClingDevice) o).device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }
}
