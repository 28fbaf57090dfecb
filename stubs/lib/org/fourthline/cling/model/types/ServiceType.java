// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.model.types;

/** A UPnP service type: urn:NAMESPACE:service:TYPE:VERSION. */
public class ServiceType {
    private final String namespace;
    private final String type;
    private final int version;

    public ServiceType(String namespace, String type, int version) {
        this.namespace = namespace;
        this.type = type;
        this.version = version;
    }

    public String getType() {
        return type;
    }

    /** Same namespace and type; a service of this or a later version serves this one. */
    public boolean implementsVersion(ServiceType that) {
        return that != null && namespace.equals(that.namespace) && type.equals(that.type) && version >= that.version;
    }

    public static ServiceType valueOf(String s) {
        String[] p = s.split(":");
        if (p.length < 5 || !"service".equals(p[2])) {
            throw new IllegalArgumentException("not a service type: " + s);
        }
        return new ServiceType(p[1], p[3], Integer.parseInt(p[4]));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ServiceType && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "urn:" + namespace + ":service:" + type + ":" + version;
    }
}
