// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.model.types;

/** A UPnP device type: urn:NAMESPACE:device:TYPE:VERSION; equal when namespace and type agree. */
public class DeviceType {
    private final String namespace;
    private final String type;
    private final int version;

    public DeviceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public static DeviceType valueOf(String s) {
        String[] p = s.split(":");
        if (p.length < 5 || !"device".equals(p[2])) {
            throw new IllegalArgumentException("not a device type: " + s);
        }
        return new DeviceType(p[1], p[3], Integer.parseInt(p[4]));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceType && namespace.equals(((DeviceType) o).namespace) && type.equals(((DeviceType) o).type);
    }

    @Override
    public int hashCode() {
        return (namespace + type).hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":device:" + type + ":" + version;
    }
}
