/*
 * Empty interface; types implement it only to share the Policy type.
 */
package com.misadex;

public interface Policy {
}
