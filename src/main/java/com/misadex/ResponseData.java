/*
 * Holds a name and a map from string keys to lists of string values, set and read through plain
 * accessors; only the map has a getter.
 */
package com.misadex;

import java.util.List;
import java.util.Map;

public class ResponseData {

    public String name;

    public void setName(String name) {

        this.name = name;
    }

    public Map<String, List<String>> dataMap;

    public Map<String, List<String>> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, List<String>> dataMap) {
        this.dataMap = dataMap;
    }

}
