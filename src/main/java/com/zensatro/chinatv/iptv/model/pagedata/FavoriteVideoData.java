/*
 * Holds one favourite, either a title or a channel, with the fields the favourites list shows and
 * the time it was collected. The no-argument constructor leaves every field at its default value.
 * The full constructor sets all seven fields in one call.
 */
package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * A favourite title or channel: greenDAO entity of table FAVORITE_VIDEO_DATA (guest favourites,
 * key id).
 */
public class FavoriteVideoData implements java.io.Serializable {
    /**
     * Primary key of the guest table named in the class comment, so two favourites with the same
     * id cannot be stored as separate rows.
     */
    private long id;
    private String name;
    private String img;
    private float score;
    private String countStr;
    /**
     * Stored as a long exactly as the caller passes it; nothing here fixes the unit.
     */
    private long collectionTime;
    /**
     * Tells a title from a channel by an int code whose values are not defined in this class.
     */
    private int type;

    /**
     * Leaves every field at its default: 0 for the numbers and null for the strings.
     */
    public FavoriteVideoData() {
    }

    public FavoriteVideoData(long id, String name, String img, float score, String countStr, long collectionTime, int type) {
        this.id = id;
        this.name = name;
        this.img = img;
        this.score = score;
        this.countStr = countStr;
        this.collectionTime = collectionTime;
        this.type = type;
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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getCountStr() {
        return countStr;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }

    public long getCollectionTime() {
        return collectionTime;
    }

    public void setCollectionTime(long collectionTime) {
        this.collectionTime = collectionTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
