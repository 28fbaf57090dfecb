/*
 * Factory implementation with no state, exposed as one shared INSTANCE.
 */
package com.misadex;

public final class StrategyC implements Factory {
    public static final Factory INSTANCE = new StrategyC();
}
