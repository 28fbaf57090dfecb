/*
 * Empty final class with no members.
 */
package com.misadex;

public final class CastConstants2 {

}
