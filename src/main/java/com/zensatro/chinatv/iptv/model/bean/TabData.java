/*
 * Lists the film-home category tabs. Each Tabs entry gives an int id and a name; all of it is
 * read-only, and the list is null when absent.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The category tabs of the film home.
 */
public class TabData implements java.io.Serializable {
    private List<Tabs> tabs;

    public List<Tabs> getTabs() {
        return tabs;
    }

    public static class Tabs implements java.io.Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
