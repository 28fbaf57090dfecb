package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The labels of a title.
 */
public class FilterRelatedData implements java.io.Serializable {
    private List<String> labels;

    public List<String> getLabels() {
        return labels;
    }
}
