/*
 * Empty interface; types implement it only to share the ProviderFactory type.
 */
package com.misadex;

public interface ProviderFactory {
}
