package com.misadex;

/**
 * Picks one of two values by a condition.
 */
public class Selector {

    public static <T> T pick(boolean condition, T whenTrue, T whenFalse) {
        return condition ? whenTrue : whenFalse;
    }
}
