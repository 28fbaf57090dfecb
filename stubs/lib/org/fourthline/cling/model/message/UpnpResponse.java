// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.model.message;

/** The HTTP status a device answered with. */
public class UpnpResponse {
    private final int statusCode;
    private final String statusMessage;

    public UpnpResponse(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String toString() {
        return "(HTTP) " + statusCode + " " + statusMessage;
    }
}
