/*
 * Describes one imported channel group by its id and name, with the sources it contains.
 */
package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * A channel group imported by its code.
 */
public class ImportChannelGroup implements java.io.Serializable {
    private String id;
    private String name;
    private List<ImportChannelSource> source;
    /**
     * Selection flag for the screen, and the only field this class lets callers change; it starts
     * false.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ImportChannelSource> getSource() {
        return source;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
