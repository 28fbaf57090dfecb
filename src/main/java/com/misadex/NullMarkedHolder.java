/*
 * Empty class carrying jspecify's @NullMarked, under which unannotated type uses in its scope
 * count as non-null.
 */
package com.misadex;

import org.jspecify.nullness.NullMarked;

@NullMarked
public class NullMarkedHolder {

}
