/*
 * Wraps the list of new-release month entries read from the JSON key months. The getter returns
 * null when that key was absent.
 */
package com.zensatro.chinatv.iptv.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewReleasesMonthsData implements Serializable {

    @SerializedName("months")
    private List<NewReleasesMonthData> months;

    public List<NewReleasesMonthData> getMonths() {
        return months;
    }

    public void setMonths(List<NewReleasesMonthData> months) {
        this.months = months;
    }
}
