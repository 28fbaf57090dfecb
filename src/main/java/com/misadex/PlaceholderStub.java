/*
 * Empty final class that has no fields, methods or behavior.
 */
package com.misadex;

public final class PlaceholderStub {
}
