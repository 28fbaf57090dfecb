package com.zensatro.chinatv.iptv.model.bean;

/**
 * One source (name and stream URL) of a self-built or imported channel group.
 */
public class ImportChannelSource implements java.io.Serializable {
    private String name;
    private String url;
    private boolean alive;
    private boolean checked;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean getAlive() {
        return alive;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
