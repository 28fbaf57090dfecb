/*
 * Empty final class that declares no fields, constants or methods.
 */
package com.misadex;

public final class CastConstants {
}
