/*
 * trackEvent takes an event name and a property map, and returns at once when the name is null or
 * empty or the map is null.
 */
package com.misadex;

import android.text.TextUtils;

import java.util.Map;

public class EventTracker {
    public static void trackEvent(String eventName, 
    Map<String, Object> eventProperties) {
        try {
            // Validate params
            if (TextUtils.isEmpty(eventName) || eventProperties == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
