/*
 * Declares no members, so it serves only as a type.
 */
package com.misadex;

public final class ConstantsHolder {
}
