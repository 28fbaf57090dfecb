// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.support.contentdirectory;

/** A ContentDirectory action failed with a UPnP error code. */
public class ContentDirectoryException extends Exception {
    private final int errorCode;

    public ContentDirectoryException(ContentDirectoryErrorCode code, String message) {
        super(code.getDescription() + ". " + message + ".");
        this.errorCode = code.getCode();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
