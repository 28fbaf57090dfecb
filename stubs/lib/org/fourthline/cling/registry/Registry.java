// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The devices found on the network (each once, by UDN), and who is told of them. */
public class Registry {
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Device<?, ?, ?>> devices = new CopyOnWriteArrayList<>();

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public void addDevice(Device<?, ?, ?> device) {
        if (devices.contains(device)) {
            return;
        }
        devices.add(device);
        for (RegistryListener l : listeners) {
            l.remoteDeviceAdded(this, device);
        }
    }

    public void removeDevice(Device<?, ?, ?> device) {
        if (devices.remove(device)) {
            for (RegistryListener l : listeners) {
                l.remoteDeviceRemoved(this, device);
            }
        }
    }

    public Collection<Device<?, ?, ?>> getDevices() {
        return new ArrayList<>(devices);
    }
}
