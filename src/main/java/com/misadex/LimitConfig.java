/*
 * Holds a zero flag constant and a shared volatile limit that starts at 100.
 */
package com.misadex;

/**
 * 静态数值配置。
 */
public class LimitConfig {

    public static final int DEFAULT_FLAG = 0;

    public static volatile int maxLimit = 100;

    public LimitConfig(UtilityHolder owner) {
    }
}
