package com.zensatro.chinatv.iptv.model.bean;

/**
 * A new comment on a title: a reply to comment replyToId, or top level when it is 0.
 */
public class PostCommentRequest implements java.io.Serializable {
    private int replyToId;
    private long videoId;
    private String userName;
    private String text;

    public PostCommentRequest(int replyToId, long videoId, String userName, String text) {
        this.replyToId = replyToId;
        this.videoId = videoId;
        this.userName = userName;
        this.text = text;
    }

    public int getReplyToId() {
        return replyToId;
    }

    public long getVideoId() {
        return videoId;
    }

    public String getUserName() {
        return userName;
    }

    public String getText() {
        return text;
    }
}
