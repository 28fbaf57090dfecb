// Stand-in for the com.zj.adx ad SDK's express-template holder, which no registry serves: keeps the
// entries of the document's "expTemplateList" array.
package com.zj.adx.sdk.config;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpTemplateHolder {
    public final List<JSONObject> templates = new ArrayList<>();

    public void parseExpTemplates(String json) throws JSONException {
        JSONArray list = new JSONObject(json).getJSONArray("expTemplateList");
        for (int i = 0; i < list.length(); i++) {
            templates.add(list.getJSONObject(i));
        }
    }
}
