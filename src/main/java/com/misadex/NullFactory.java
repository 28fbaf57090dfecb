/*
 * Implements Encoder with no members of its own, so any behaviour comes from Encoder itself.
 */
package com.misadex;

public final class NullFactory implements Encoder {
}
