package com.telneria.playersdk.api;

/**
 * Picture size on screen: smart full screen, stretched to the view, or the picture's own shape.
 */
public enum ViewType {
    INTELLIGENT_MATCH_PARENT,
    MATCH_PARENT,
    WRAP_CONTENT
}
