/*
 * Describes one membership package offered for purchase: a product code, count, description, two
 * prices, a sort value and three display marks. It is a plain serializable bean. Nothing here
 * validates, converts or orders the values.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;

/**
 * Membership package item
 */

public class VipGoodsData implements Serializable {

    private String cornerMark;
    private String discountMark;
    /**
     * The p-prefixed fields have accessors named with the letter uppercased, such as getPCode.
     * Code that derives property names from getters will therefore see PCode, not pCode.
     */
    private String pCode;
    private int pCount;
    private String pDesc;
    /**
     * Both prices are ints, so they cannot hold a fraction. Any fractional amount must already be
     * expressed in a smaller whole unit.
     */
    private int price;
    private String tagMark;
    private int usdPrice;
    /**
     * Only stored here. Any ordering by this value happens in the callers.
     */
    private int sort;

    public String getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(String cornerMark) {
        this.cornerMark = cornerMark;
    }

    public String getDiscountMark() {
        return discountMark;
    }

    public void setDiscountMark(String discountMark) {
        this.discountMark = discountMark;
    }

    public String getPCode() {
        return pCode;
    }

    public void setPCode(String pCode) {
        this.pCode = pCode;
    }

    public int getPCount() {
        return pCount;
    }

    public void setPCount(int pCount) {
        this.pCount = pCount;
    }

    public String getPDesc() {
        return pDesc;
    }

    public void setPDesc(String pDesc) {
        this.pDesc = pDesc;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTagMark() {
        return tagMark;
    }

    public void setTagMark(String tagMark) {
        this.tagMark = tagMark;
    }

    public int getUsdPrice() {
        return usdPrice;
    }

    public void setUsdPrice(int usdPrice) {
        this.usdPrice = usdPrice;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
