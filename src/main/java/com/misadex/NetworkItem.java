/*
 * Interface with no members; types implement it only to share the NetworkItem type.
 */
package com.misadex;

public interface NetworkItem {
}
