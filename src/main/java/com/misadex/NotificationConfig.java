/*
 * Holds display settings for one notification item: visibility, id, text, icon, a skip flag with
 * an Activity class, and new-badge, badge-text and red-dot settings. It does no validation and
 * computes no derived values.
 */
package com.misadex;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * The fields are public, so they can change without going through the setters. visible, id,
 * skipEnabled and the badge fields have getters here but no setters.
 */
public class NotificationConfig {
    /**
     * No constructor assigns anything, so flags start false and references start null until
     * assigned.
     */
    public boolean visible;
    public String id;
    public String text;
    public Drawable icon;
    public boolean skipEnabled;
    public Class<? extends Activity> skipActivity;
    public boolean showNewBadge;
    public String badgeText;
    public boolean showRedDot;

    public Drawable getIcon() {
        return icon;
    }

    /**
     * Setters store the given value as is, null included.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The type bound limits this to Activity subclasses; it is null until set.
     */
    public Class<? extends Activity> getSkipActivity() {
        return skipActivity;
    }

    public void setSkipActivity(Class<? extends Activity> skipActivity) {
        this.skipActivity = skipActivity;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public String getId() {
        return id;
    }

    public boolean isShowNewBadge() {
        return showNewBadge;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
