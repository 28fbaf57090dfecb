// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.support.contentdirectory;

/** ContentDirectory error codes of the UPnP specification. */
public enum ContentDirectoryErrorCode {
    CANNOT_PROCESS(720, "Cannot process the request");

    private final int code;
    private final String description;

    ContentDirectoryErrorCode(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }
}
