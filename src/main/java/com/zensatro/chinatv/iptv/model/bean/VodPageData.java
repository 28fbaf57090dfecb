/*
 * Holds one film-home tab as two lists: Headers for the banner and Cards for the rows below it.
 * Headers is read-only. Each Cards row extends AbsMultiListItem so it can sit in a list with
 * several row kinds, and its tabName is the only settable field.
 */
package com.zensatro.chinatv.iptv.model.bean;

import com.zensatro.chinatv.iptv.model.pagedata.AbsMultiListItem;

import java.util.List;

/**
 * One film-home tab: its banner headers and its card rows.
 */
public class VodPageData implements java.io.Serializable {
    private List<Headers> headers;
    private List<Cards> cards;

    public List<Headers> getHeaders() {
        return headers;
    }

    public List<Cards> getCards() {
        return cards;
    }

    public static class Headers implements java.io.Serializable {
        private long id;
        private String name;
        private String focusName;
        private String phoneImg;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFocusName() {
            return focusName;
        }

        public String getPhoneImg() {
            return phoneImg;
        }
    }

    public static class Cards extends AbsMultiListItem {
        private String name;
        /**
         * Settable after parsing, so a row can carry the name of the tab it was loaded for.
         */
        private String tabName;
        /**
         * Row type code received with the data; it is separate from the inherited viewType and is
         * not defined here.
         */
        private int type;
        /**
         * Cards of this row; null when the reply lacks them.
         */
        private List<Card> card;

        public String getName() {
            return name;
        }

        public String getTabName() {
            return tabName;
        }

        public void setTabName(String tabName) {
            this.tabName = tabName;
        }

        public int getType() {
            return type;
        }

        public List<Card> getCard() {
            return card;
        }
    }
}
