/*
 * Holds a name and an icon string, read through getters only; nothing here sets them.
 */
package com.zensatro.chinatv.iptv.model.bean;

public class Project {

    private String name;

    private String icon;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
