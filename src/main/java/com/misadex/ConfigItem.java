package com.misadex;

/**
 * Declares a name plus visibility, enabled and priority getters for an item.
 */
public interface ConfigItem {
    String getName();

    boolean isVisible();

    boolean isEnabled();

    int getPriority();
}
