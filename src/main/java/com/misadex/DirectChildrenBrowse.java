/*
 * Sets up a ContentDirectory browse that lists a container's direct children sorted ascending by
 * title, and drops every status update.
 */
package com.misadex;

import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.SortCriterion;

public abstract class DirectChildrenBrowse extends Browse {
    @Override
    public void updateStatus(Status status) {
    }

    public DirectChildrenBrowse(Service service, String containerId) {
        // The "*" filter asks for all properties, and results start at index zero.
        super(service, containerId, BrowseFlag.DIRECT_CHILDREN, "*", 0L, null, new SortCriterion(true, "dc:title"));
    }
}
