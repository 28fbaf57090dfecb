// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.support.contentdirectory.callback;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.SortCriterion;
import org.fourthline.cling.support.model.container.Container;
import org.fourthline.cling.support.model.item.Item;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The ContentDirectory Browse action; the DIDL-Lite result is handed to received. */
public abstract class Browse extends ActionCallback {
    public enum Status {
        NO_CONTENT, LOADING, OK
    }

    public Browse(Service service, String objectId, BrowseFlag flag, String filter, long firstResult, Long maxResults,
                  SortCriterion... orderBy) {
        super(new ActionInvocation(service, "Browse"));
        actionInvocation.setInput("ObjectID", objectId);
        actionInvocation.setInput("BrowseFlag", flag.toString());
        actionInvocation.setInput("Filter", filter);
        actionInvocation.setInput("StartingIndex", String.valueOf(firstResult));
        actionInvocation.setInput("RequestedCount", String.valueOf(maxResults == null ? 0 : maxResults));
        StringBuilder sort = new StringBuilder();
        for (SortCriterion c : orderBy) {
            sort.append(sort.length() > 0 ? "," : "").append(c);
        }
        actionInvocation.setInput("SortCriteria", sort.toString());
    }

    @Override
    public void run() {
        updateStatus(Status.LOADING);
        super.run();
    }

    @Override
    public void success(ActionInvocation invocation) {
        String result = invocation.getOutput("Result");
        DIDLContent didl = new DIDLContent();
        if (result != null) {
            // Only each entry's id and first dc:title are read, by regex, and titles keep their
            // XML escapes; Cling parses the whole DIDL-Lite and reports malformed text through
            // failure.
            Matcher c = Pattern.compile("<container[^>]*id=\"([^\"]*)\"[^>]*>.*?<dc:title>(.*?)</dc:title>", Pattern.DOTALL).matcher(result);
            while (c.find()) {
                Container container = new Container();
                container.setId(c.group(1));
                container.setTitle(c.group(2));
                didl.addContainer(container);
            }
            Matcher i = Pattern.compile("<item[^>]*id=\"([^\"]*)\"[^>]*>.*?<dc:title>(.*?)</dc:title>", Pattern.DOTALL).matcher(result);
            while (i.find()) {
                Item item = new Item();
                item.setId(i.group(1));
                item.setTitle(i.group(2));
                didl.addItem(item);
            }
        }
        received(invocation, didl);
        // NO_CONTENT here follows an empty parse, whereas Cling decides it from the Count output.
        updateStatus(didl.getContainers().isEmpty() && didl.getItems().isEmpty() ? Status.NO_CONTENT : Status.OK);
    }

    public abstract void received(ActionInvocation actionInvocation, DIDLContent didl);

    public abstract void updateStatus(Status status);

    @Override
    public abstract void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg);
}
