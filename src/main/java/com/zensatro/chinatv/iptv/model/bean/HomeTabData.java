/*
 * Lists the tabs of the older home page. Each HomeTab pairs a shown name with a pageId string for
 * that tab's page.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The tabs of the older home page.
 */
public class HomeTabData implements java.io.Serializable {
    private List<HomeTab> data;

    public List<HomeTab> getData() {
        return data;
    }

    public static class HomeTab implements java.io.Serializable {
        private String name;
        /**
         * Kept as a string; nothing here parses or checks it.
         */
        private String pageId;

        public String getName() {
            return name;
        }

        public String getPageId() {
            return pageId;
        }
    }
}
