/*
 * Implements Policy without adding any members of its own.
 */
package com.misadex;

public final class DefaultExtensionRegistry implements Policy {}
