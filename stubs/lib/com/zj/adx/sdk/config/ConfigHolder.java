// Stand-in for the com.zj.adx ad SDK's config holder, which no registry serves: keeps the entries of the
// document's "config" object.
package com.zj.adx.sdk.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHolder {
    public final Map<String, Object> values = new HashMap<>();

    public void parseConfig(String json) throws JSONException {
        JSONObject config = new JSONObject(json).getJSONObject("config");
        for (Iterator<String> it = config.keys(); it.hasNext(); ) {
            String key = it.next();
            values.put(key, config.get(key));
        }
    }
}
