package com.zensatro.chinatv.iptv.model.bean;

/**
 * A new comment on a title; replyToId 0 posts a top-level comment.
 */
public class PostCommentRequest {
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
}
