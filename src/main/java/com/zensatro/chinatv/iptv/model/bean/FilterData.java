/*
 * Carries the six option lists of a catalogue channel's filter. Each list is read-only here and
 * null when the reply lacks it.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The filter options of one catalogue channel.
 */
public class FilterData implements java.io.Serializable {
    /**
     * The lists are independent of each other; no getter checks one list's size against another's.
     */
    private List<String> tabName;
    private List<String> label;
    private List<String> country;
    private List<String> time;
    private List<String> status;
    private List<String> sort;

    public List<String> getTabName() {
        return tabName;
    }

    public List<String> getLabel() {
        return label;
    }

    public List<String> getCountry() {
        return country;
    }

    public List<String> getTime() {
        return time;
    }

    public List<String> getStatus() {
        return status;
    }

    public List<String> getSort() {
        return sort;
    }
}
