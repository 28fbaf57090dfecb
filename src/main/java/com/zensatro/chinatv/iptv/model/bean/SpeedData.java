/*
 * Holds one playback speed choice: the rate as a float, its label and a VIP flag. All three are
 * fixed at construction, since the class has no setters.
 */
package com.zensatro.chinatv.iptv.model.bean;

/**
 * A playback speed, its label, and whether it needs VIP.
 */
public class SpeedData {
    private float speed;
    private String speedStr;
    private boolean vip;

    /**
     * The label is passed in separately and is not built from the float, so the two must be kept
     * matching by the caller.
     */
    public SpeedData(float speed, String speedStr, boolean vip) {
        this.speed = speed;
        this.speedStr = speedStr;
        this.vip = vip;
    }

    public float getSpeed() {
        return speed;
    }

    public String getSpeedStr() {
        return speedStr;
    }

    public boolean isVip() {
        return vip;
    }
}
