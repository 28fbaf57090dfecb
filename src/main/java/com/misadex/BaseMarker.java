/*
 * Empty public class that declares no fields or methods.
 */
package com.misadex;

public class BaseMarker {
}
