/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.misadex;

public class EmptyHolder3 {}
