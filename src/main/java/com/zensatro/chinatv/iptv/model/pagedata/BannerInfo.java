/*
 * Carries one banner page: a name and subName, an image URL, a jump target made of jumpType and
 * jumpId, and an optional ad creative. Every field is settable, so a caller can build a banner
 * page, such as the invite page, without a server reply.
 */
package com.zensatro.chinatv.iptv.model.pagedata;

import com.zensatro.chinatv.iptv.model.bean.AdCreative;

import java.io.Serializable;

/**
 * One page of a home banner: a title's header (jump type 2, jumpId = the title's id), the invite
 * page (100) or an ad (101, with its creative).
 */
public class BannerInfo implements Serializable {
    private String name;
    private String subName;
    private String image;
    /**
     * Kept as a string even when it holds a title's id, so callers must convert it themselves for
     * jump type 2.
     */
    private String jumpId;
    /**
     * An int code whose meaning the class comment gives; nothing here rejects other values.
     */
    private int jumpType;
    /**
     * Meant for ad pages; it stays null on other pages unless setAdCreative is called.
     */
    private AdCreative adCreative;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public AdCreative getAdCreative() {
        return adCreative;
    }

    public void setAdCreative(AdCreative adCreative) {
        this.adCreative = adCreative;
    }
}
