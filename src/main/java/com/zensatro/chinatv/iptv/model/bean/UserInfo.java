/*
 * Holds the account the server returns, with two membership expiry times and the server's current
 * time, all in Unix seconds. Comparing each expiry with currTime, not the device clock, keeps the
 * membership check on a single clock. Every field has a setter, so a caller can change the cached
 * account in place.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;

/**
 * The account as GET /user/v1/detail and the login calls return it. Times are Unix seconds from
 * the server clock; membership is expireTime > currTime (film) and tyExpireTime > currTime (sport).
 */
public class UserInfo implements Serializable {
    private int id;
    private String name;
    private String avatar;
    private String email;
    /**
     * Film membership is active while expireTime is greater than currTime. For example, expireTime
     * 1000 and currTime 900 leave 100 seconds, while equal values already count as expired.
     */
    private long expireTime;
    /**
     * Sport membership follows the same rule but is checked on its own, so one membership can be
     * active while the other has lapsed.
     */
    private long tyExpireTime;
    /**
     * Taken from the server in the same reply, so it ages as the object is kept; an old instance
     * compares expiries against an old time.
     */
    private long currTime;
    private int inviteNO;
    /**
     * For this boolean the accessors follow bean style: isNew() reads it and setNew() writes it.
     */
    private boolean isNew;
    private boolean renewalBonusEnabled;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getTyExpireTime() {
        return tyExpireTime;
    }

    public void setTyExpireTime(long tyExpireTime) {
        this.tyExpireTime = tyExpireTime;
    }

    public long getCurrTime() {
        return currTime;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    public int getInviteNO() {
        return inviteNO;
    }

    public void setInviteNO(int inviteNO) {
        this.inviteNO = inviteNO;
    }

    /** True only in the reply to a registration. */
    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isRenewalBonusEnabled() {
        return renewalBonusEnabled;
    }

    public void setRenewalBonusEnabled(boolean renewalBonusEnabled) {
        this.renewalBonusEnabled = renewalBonusEnabled;
    }
}
