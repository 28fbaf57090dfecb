/*
 * subComments is a List<CommentBean>, so each reply can carry its own replies, and the type itself
 * sets no depth limit. All fields are read-only, and createdTime is a plain string.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A comment on a title with its replies, one level deep.
 */
public class CommentBean {
    private int id;
    private String user;
    private String createdTime;
    private String content;
    private List<CommentBean> subComments;

    public int getId() {
        return id;
    }

    public String getUser() {
        return user;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getContent() {
        return content;
    }

    public List<CommentBean> getSubComments() {
        return subComments;
    }
}
