/*
 * Declares Policy but adds no fields or methods of its own.
 */
package com.misadex;

public final class EmptyProvider2 implements Policy {
}
