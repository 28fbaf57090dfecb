/*
 * Keeps a shared list of ClingDevice wrappers for discovered UPnP devices, plus a separately
 * chosen current device. Only MediaRenderer devices are added, and each addition posts a
 * DeviceAddedEvent on the default EventBus. Removal finds the wrapper through its underlying
 * Device before taking it out of the list.
 */
package com.misadex;

import androidx.annotation.NonNull;

import com.yanbo.lib_screen.entity.ClingDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.UDADeviceType;
import org.greenrobot.eventbus.EventBus;

public class ClingDeviceManager {

    public static final DeviceType MEDIA_RENDERER_TYPE = new UDADeviceType("MediaRenderer");
    public static ClingDeviceManager Instance;
    public ClingDevice currentDevice;
    public List<ClingDevice> devices;

    public ClingDeviceManager() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        devices.clear();
    }

    public static ClingDeviceManager getInstance() {
        if (Instance == null) {
            Instance = new ClingDeviceManager();
        }
        return Instance;
    }

    public ClingDevice getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(ClingDevice currClingDevice) {
        this.currentDevice = currClingDevice;
    }

    public void addDevice(@NonNull Device device) {
        // Devices of any other type are ignored, and no event is posted for them.
        if (device.getType().equals(MEDIA_RENDERER_TYPE)) {
            ClingDevice clingDevice = new ClingDevice(device);
            // Duplicates are not checked, so adding the same device twice gives two entries, and
            // findDevice returns the first one.
            devices.add(clingDevice);
            EventBus.getDefault().post(new DeviceAddedEvent());
        }
    }

    public void removeDevice(@NonNull Device device) {
        ClingDevice clingDevice = findDevice(device);
        Iterator<ClingDevice> it = (Iterator<ClingDevice>) (Iterator) devices.iterator();
        while (it.hasNext()) {
            ClingDevice tempClingDevice = (ClingDevice) it.next();
            // If findDevice found nothing, clingDevice is null and nothing is removed. Otherwise
            // every entry equal to that first match is removed.
            if (clingDevice != null && tempClingDevice.equals(clingDevice)) {
                it.remove();
            }
        }
    }

    public ClingDevice findDevice(@NonNull Device device) {
        for (ClingDevice tempClingDevice : devices) {
            if (device.equals(tempClingDevice.getDevice())) {
                return tempClingDevice;
            }
        }
        return null;
    }

    /**
     * Returns the internal list itself, so callers see later additions and removals.
     */
    public List<ClingDevice> getDevices() {
        return devices;
    }
}
