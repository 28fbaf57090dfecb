// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.support.contentdirectory;

import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.BrowseResult;
import org.fourthline.cling.support.model.SortCriterion;

/** The ContentDirectory service of a media server on this phone: a subclass answers Browse. */
public abstract class AbstractContentDirectoryService {
    public abstract BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
                                        long maxResults, SortCriterion[] orderby) throws ContentDirectoryException;
}
