/*
 * Mutable holder for update details: a has-update flag, a version string and integer code, and a
 * file's type, URL and MD5 string. All fields are public.
 */
package com.misadex;

public class UpdateInfo2 {

    public String fileType;
    /**
     * version and versionCode have setters but no getters here, so they are read through the
     * public fields.
     */
    public String version;
    public int versionCode;
    public boolean hasUpdate;
    public String fileUrl;
    public String fileMd5;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMD5) {
        this.fileMd5 = fileMD5;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setVersion(String str) {// 设置版本号
        version = str;
    }

    public void setVersionCode(int verCode) {
        versionCode = verCode;
    }

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
