package com.zensatro.chinatv.iptv.model.pagedata;

/**
 * A row of a settings list: icon, label and the code the row stands for (a language code).
 */
public class SetBean {
    private int icon;
    private String name;
    private String code;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
