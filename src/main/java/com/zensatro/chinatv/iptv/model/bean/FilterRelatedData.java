package com.zensatro.chinatv.iptv.model.bean;

import java.util.List;

/**
 * The labels of a title, by name.
 */
public class FilterRelatedData {
    private List<String> labels;

    public List<String> getLabels() {
        return labels;
    }
}
