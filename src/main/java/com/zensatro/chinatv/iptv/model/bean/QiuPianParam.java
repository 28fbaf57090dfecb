package com.zensatro.chinatv.iptv.model.bean;

/**
 * A request for a title (求片) that has no playable line: the title and the episode.
 */
public class QiuPianParam {
    private long vodId;
    private long eid;

    public QiuPianParam(long vodId, long eid) {
        this.vodId = vodId;
        this.eid = eid;
    }
}
