/*
 * Summarises a channel group the user built: an id, a name, the counts num and activationNum, and
 * a selection flag.
 */
package com.zensatro.chinatv.iptv.model.bean;

/**
 * A channel group the user built.
 */
public class SelfBuildChannelGroup implements java.io.Serializable {
    private String id;
    private String name;
    private int num;
    private int activationNum;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getActivationNum() {
        return activationNum;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The only setter in the class; all other fields stay as they were received.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
