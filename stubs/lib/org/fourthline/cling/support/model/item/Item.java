// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.DIDLObject;

/** A media item of a ContentDirectory, with the url it is served at. */
public class Item extends DIDLObject {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
