/*
 * Holds a mutable int count that starts at zero and is updated directly.
 */
package com.misadex;

public class Counter {

    public int count = 0;

}
