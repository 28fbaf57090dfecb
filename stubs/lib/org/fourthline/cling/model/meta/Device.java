// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.List;

/** A UPnP device (known by its UDN) with its type, details and services. */
public class Device<DI, D extends Device, S extends Service> {
    private final String udn;
    private final DeviceType type;
    private final DeviceDetails details;
    private final List<S> services = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public Device(String udn, DeviceType type, DeviceDetails details, List<S> services) {
        this.udn = udn;
        this.type = type;
        this.details = details;
        if (services != null) {
            for (S s : services) {
                this.services.add(s);
                ((Service) s).setDevice(this);
            }
        }
    }

    public String getUdn() {
        return udn;
    }

    public DeviceType getType() {
        return type;
    }

    public DeviceDetails getDetails() {
        return details;
    }

    /** The first service of that type (or a later version of it), or null. */
    public S findService(ServiceType serviceType) {
        for (S s : services) {
            if (s.getServiceType().implementsVersion(serviceType)) {
                return s;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Device && udn.equals(((Device<?, ?, ?>) o).udn);
    }

    @Override
    public int hashCode() {
        return udn.hashCode();
    }

    @Override
    public String toString() {
        return "Device[" + udn + ", " + type + ", " + details.getFriendlyName() + "]";
    }
}
