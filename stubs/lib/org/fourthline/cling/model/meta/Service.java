// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.ServiceType;

/** A service of a device; a remote one is controlled at its control URL. */
public class Service<D extends Device, S extends Service> {
    private final ServiceType serviceType;
    private final String controlUrl;
    private D device;

    public Service(ServiceType serviceType, String controlUrl) {
        this.serviceType = serviceType;
        this.controlUrl = controlUrl;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    /** Where actions are sent; null for a service of this phone's own device, which has no network side. */
    public String getControlUrl() {
        return controlUrl;
    }

    public D getDevice() {
        return device;
    }

    void setDevice(D device) {
        this.device = device;
    }
}
