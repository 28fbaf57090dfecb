/*
 * Wraps Arrays.asList, which returns a fixed-size list backed by the given array, so writes go
 * through to it.
 */
package com.misadex;

import java.util.Arrays;
import java.util.List;

public class ListUtils {
    public static <T> List<T> asList(T[] array) {
        return Arrays.asList(array);
    }
}
