/*
 * Mutable holder exposed through ResponseInfo: getUrl returns unit, getResponseHeaders returns
 * charData and getRequestHeaders returns phraseData, each null until its setter runs.
 */
package com.misadex;

import java.util.List;
import java.util.Map;

public class LexiconData implements ResponseInfo{

    public String unit;
    /**
     * The setters store the map reference given, so later changes by the caller show through the
     * getters.
     */
    public Map<String, List<String>> charData;
    public Map<String, List<String>> phraseData;

    @Override
    public String getUrl() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return charData;
    }

    public void setCharData(Map<String, List<String>> charData) {
        this.charData = charData;
    }

    @Override
    public Map<String, List<String>> getRequestHeaders() {
        return phraseData;
    }

    public void setPhraseData(Map<String, List<String>> phraseData) {
        this.phraseData = phraseData;
    }
}
