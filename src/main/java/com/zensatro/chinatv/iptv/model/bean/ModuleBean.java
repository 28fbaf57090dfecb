package com.zensatro.chinatv.iptv.model.bean;

/**
 * An app module promoted in "hide mode": its package, where to get it, how to open it and its
 * pictures.
 */
public class ModuleBean {
    private int channel;
    private String packageName;
    private String downloadUrl;
    private String launchUrl;
    private String mobilePic;
    private String mobilePopPic;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLaunchUrl() {
        return launchUrl;
    }

    public String getMobilePic() {
        return mobilePic;
    }

    public String getMobilePopPic() {
        return mobilePopPic;
    }
}
