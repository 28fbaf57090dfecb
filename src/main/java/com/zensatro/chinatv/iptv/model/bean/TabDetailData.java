/*
 * Describes the sections of one page of the older home as three nested levels. Each HomeDetail is
 * a named list row that wraps a HorizontalData, which holds the CardData cards of that section.
 * HomeDetail extends AbsMultiListItem so a list with several row kinds can show it, while the
 * inner levels are plain Serializable. Only the outer two levels have setters; CardData is
 * read-only.
 */
package com.zensatro.chinatv.iptv.model.bean;

import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;

import java.util.List;

/**
 * The sections of one page of the older home.
 */
public class TabDetailData implements java.io.Serializable {
    private List<HomeDetail> data;

    public List<HomeDetail> getData() {
        return data;
    }

    /**
     * The inherited viewType chooses the row layout; nothing in this class sets it.
     */
    public static class HomeDetail extends AbsMultiListItem {
        private String name;
        private HorizontalData data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public HorizontalData getData() {
            return data;
        }

        /**
         * Replaces the whole section content in one step, so a caller can rebuild a row without
         * touching its name.
         */
        public void setData(HorizontalData data) {
            this.data = data;
        }

        public static class HorizontalData implements java.io.Serializable {
            private List<CardData> data;

            public List<CardData> getData() {
                return data;
            }

            public void setData(List<CardData> data) {
                this.data = data;
            }

            public static class CardData implements java.io.Serializable {
                private String contentId;
                private String name;
                private String desc;
                /**
                 * Type code of the card; its values are not defined in this class.
                 */
                private int type;
                /**
                 * An int, not a boolean, the same way VodInfoData stores it.
                 */
                private int is4K;
                /**
                 * postUrl and phonePostUrl are two separate poster URLs; neither is derived from
                 * the other.
                 */
                private String postUrl;
                private String phonePostUrl;

                public String getContentId() {
                    return contentId;
                }

                public String getName() {
                    return name;
                }

                public String getDesc() {
                    return desc;
                }

                public int getType() {
                    return type;
                }

                public int getIs4K() {
                    return is4K;
                }

                public String getPostUrl() {
                    return postUrl;
                }

                public String getPhonePostUrl() {
                    return phonePostUrl;
                }
            }
        }
    }
}
