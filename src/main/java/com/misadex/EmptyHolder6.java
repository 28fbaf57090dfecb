/*
 * Declares a final class with no fields or methods, so its instances carry no state.
 */
package com.misadex;

public final class EmptyHolder6 {
}
