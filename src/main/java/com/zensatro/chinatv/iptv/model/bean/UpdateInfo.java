/*
 * Describes an available app update as the upgrade call returns it: version name and code, notes,
 * update type, download path and checksum. Every field has a setter.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.io.Serializable;

/**
 * A newer app version (GET /mobile/sys/upgrade): type 1 optional, 3 forced; appPath is the APK's
 * URL and MD5 its lower-case hex digest.
 */
public class UpdateInfo implements Serializable {
    private String version;
    /**
     * An int code kept separate from the version string; nothing here compares it with the
     * installed app.
     */
    private int versionCode;
    private String description;
    /**
     * Boxed Integer, so it is null when the reply has no type; unboxing it into an int without a
     * null check throws a NullPointerException.
     */
    private Integer type;
    private String appPath;
    /**
     * The field name is upper-case, so its accessors are getMD5 and setMD5.
     */
    private String MD5;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAppPath() {
        return appPath;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }
}
