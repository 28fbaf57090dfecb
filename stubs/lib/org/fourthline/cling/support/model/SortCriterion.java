// Stand-in for Cling (org.fourthline.cling, UPnP; no registry serves it): only what the app calls,
// written from its callers; devices are found and driven over this machine's loopback (see ControlPoint).
package org.fourthline.cling.support.model;

/** One sort key of a Browse: "+dc:title" ascending, "-dc:title" descending. */
public class SortCriterion {
    private final boolean ascending;
    private final String propertyName;

    public SortCriterion(boolean ascending, String propertyName) {
        this.ascending = ascending;
        this.propertyName = propertyName;
    }

    @Override
    public String toString() {
        return (ascending ? "+" : "-") + propertyName;
    }
}
