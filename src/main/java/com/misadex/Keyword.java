/*
 * A mutable holder for one keyword string, readable both through the public field and through
 * getKeyword.
 */
package com.misadex;

public class Keyword {
    public String keyword;

    public Keyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

}
