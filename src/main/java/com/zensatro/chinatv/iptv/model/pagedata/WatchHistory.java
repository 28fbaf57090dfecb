/*
 * Holds one history record as plain fields, with a getter and setter for each, a no-argument
 * constructor and a constructor that sets every field at once. Nothing here checks or derives a
 * value: each setter stores what it is given and each getter returns it unchanged. Any rule
 * between fields, such as progress against total or which id applies to which type, lies with the
 * code that fills the record.
 */
package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * A watched title or channel: greenDAO entity of table WATCH_HISTORY (guest history, key cid) and
 * the record bean of the server's history lists.
 */
public class WatchHistory implements java.io.Serializable {
    /**
     * These are primitive longs, so in a record built with the no-argument constructor an id that
     * was never set reads 0, not null.
     */
    private long cid;
    private long eid;
    private long lId;
    private long id;
    private String name;
    private String subName;
    private String chName;
    private String img;
    private long playTime;
    private long type;
    /**
     * No check ties playProgress to totalProgress. The setters accept a play position past the
     * total, or a negative one, exactly as given.
     */
    private long totalProgress;
    private long playProgress;
    private long num;
    private long from;
    /**
     * False in a new record. Only the all-fields constructor and setChecked change it.
     */
    private boolean checked;

    public WatchHistory() {
    }

    /**
     * Takes the fields in declaration order. Ten of its parameters are longs, several side by side
     * (cid, eid, lId, id, then playTime through from). Swapping two of them still compiles, and
     * each value is silently stored in the other's field.
     */
    public WatchHistory(long cid, long eid, long lId, long id, String name, String subName, String chName, String img, long playTime, long type, long totalProgress, long playProgress, long num, long from, boolean checked) {
        this.cid = cid;
        this.eid = eid;
        this.lId = lId;
        this.id = id;
        this.name = name;
        this.subName = subName;
        this.chName = chName;
        this.img = img;
        this.playTime = playTime;
        this.type = type;
        this.totalProgress = totalProgress;
        this.playProgress = playProgress;
        this.num = num;
        this.from = from;
        this.checked = checked;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public long getEid() {
        return eid;
    }

    public void setEid(long eid) {
        this.eid = eid;
    }

    public long getlId() {
        return lId;
    }

    public void setlId(long lId) {
        this.lId = lId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public long getType() {
        return type;
    }

    public void setType(long type) {
        this.type = type;
    }

    public long getTotalProgress() {
        return totalProgress;
    }

    public void setTotalProgress(long totalProgress) {
        this.totalProgress = totalProgress;
    }

    public long getPlayProgress() {
        return playProgress;
    }

    public void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
    }

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }

    public long getFrom() {
        return from;
    }

    public void setFrom(long from) {
        this.from = from;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
