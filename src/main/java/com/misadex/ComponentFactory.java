/*
 * Builds a Component from the ComponentManager it is given.
 */
package com.misadex;

public interface ComponentFactory {
    public Component create(ComponentManager manager);
}
