/*
 * Holds one page of a month's new releases together with its paging state: page number, page size,
 * total count and a hasMore flag. Every field of the outer class has a setter, so a caller can
 * fill or adjust the page. NewReleaseItem, by contrast, is read-only.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The new releases of one month, page by page.
 */
public class NewReleasesMonthData implements java.io.Serializable {
    private String month;
    private List<NewReleaseItem> list;
    private int page;
    private int pageSize;
    /**
     * Counts the month's releases as sent, and can differ from the size of list, which holds only
     * this page.
     */
    private int total;
    /**
     * Stored as sent and not derived here. With page 2, pageSize 20 and total 45, five items would
     * remain, but this class computes nothing from those numbers.
     */
    private boolean hasMore;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<NewReleaseItem> getList() {
        return list;
    }

    public void setList(List<NewReleaseItem> list) {
        this.list = list;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * One released title: a long id, a name, two picture URLs (img and posterUrl) and a count
     * string, all read-only.
     */
    public static class NewReleaseItem implements java.io.Serializable {
        private long id;
        private String name;
        private String img;
        private String posterUrl;
        /**
         * Shown as a ready-made string; nothing here parses it into a number.
         */
        private String countStr;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public String getCountStr() {
            return countStr;
        }
    }
}
