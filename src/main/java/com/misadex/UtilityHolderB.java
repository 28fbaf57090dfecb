/*
 * An empty final class with only Java's implicit default constructor.
 */
package com.misadex;

public final class UtilityHolderB {}
