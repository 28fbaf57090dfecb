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

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    /**
     * The source as the JSON object the group upload sends: {"name":..,"url":..}.
     */
    @Override
    public String toString() {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("name", name);
            json.put("url", url);
        } catch (org.json.JSONException ignored) {
        }
        return json.toString();
    }
}
