/*
 * Declares an empty final class with no fields or methods.
 */
package com.misadex;

public final class EmptyHolder5 {
}
