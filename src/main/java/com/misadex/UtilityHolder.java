/*
 * Final class with no members.
 */
package com.misadex;

public final class UtilityHolder {
}
