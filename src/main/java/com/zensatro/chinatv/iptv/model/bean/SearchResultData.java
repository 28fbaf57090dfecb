/*
 * Wraps a search reply in a SearchPage, which carries the matching titles, the total number of
 * hits and the page number.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A search reply.
 */
public class SearchResultData implements java.io.Serializable {
    private SearchPage data;

    public SearchPage getData() {
        return data;
    }

    public static class SearchPage implements java.io.Serializable {
        /**
         * Each hit is a full VodInfoData, the same type the detail page reads.
         */
        private List<VodInfoData> list;
        private int total;
        private int page;

        public List<VodInfoData> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public int getPage() {
            return page;
        }
    }
}
