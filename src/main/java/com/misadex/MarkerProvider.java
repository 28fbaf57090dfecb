/*
 * An empty final implementation of Encoder that adds no state or methods.
 */
package com.misadex;

public final class MarkerProvider implements Encoder {
}
