/*
 * Interface with no methods; implementing it only marks a type.
 */
package com.misadex;

public interface Marker2 {}
