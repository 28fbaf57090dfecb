// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

/** A registry listener that does nothing until overridden. */
public class DefaultRegistryListener implements RegistryListener {
    @Override
    public void remoteDeviceAdded(Registry registry, Device device) {
    }

    @Override
    public void remoteDeviceRemoved(Registry registry, Device device) {
    }
}
