// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.support.contentdirectory;

import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

/** Writes a listing as DIDL-Lite XML. */
public class DIDLParser {
    /**
     * Writes only id, parentID, childCount, title, class and a bare res without protocolInfo, with
     * restricted always "1"; Cling's DIDLParser writes each object's own restricted flag and its
     * full properties and resources.
     */
    public String generate(DIDLContent content) throws Exception {
        StringBuilder b = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
        for (Container c : content.getContainers()) {
            b.append("<container id=\"").append(esc(c.getId())).append("\" parentID=\"").append(esc(c.getParentID()))
                    .append("\" restricted=\"1\"").append(c.getChildCount() == null ? "" : " childCount=\"" + c.getChildCount() + "\"")
                    .append('>');
            common(b, c);
            b.append("</container>");
        }
        for (Item i : content.getItems()) {
            b.append("<item id=\"").append(esc(i.getId())).append("\" parentID=\"").append(esc(i.getParentID()))
                    .append("\" restricted=\"1\">");
            common(b, i);
            if (i.getUrl() != null) {
                b.append("<res>").append(esc(i.getUrl())).append("</res>");
            }
            b.append("</item>");
        }
        return b.append("</DIDL-Lite>").toString();
    }

    private static void common(StringBuilder b, DIDLObject o) {
        b.append("<dc:title>").append(esc(o.getTitle())).append("</dc:title>");
        if (o.getClazz() != null) {
            b.append("<upnp:class>").append(esc(o.getClazz().getValue())).append("</upnp:class>");
        }
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
