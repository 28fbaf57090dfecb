package com.misadex;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Constants {
    /**
     * The six keys come from the same constructor with no arguments, so they differ only as
     * separate instances.
     */
    public static final KeyedValues.Key fieldKeyOne = new KeyedValues.Key<>();
    public static final KeyedValues.Key fieldKeyTwo = new KeyedValues.Key<>();
    public static final KeyedValues.Key fieldKeyThree = new KeyedValues.Key<>();
    public static final KeyedValues.Key fieldKeyFour = new KeyedValues.Key<>();
    public static final KeyedValues.Key fieldKeyFive = new KeyedValues.Key<>();
    public static final KeyedValues.Key fieldKeySix = new KeyedValues.Key<>();
    public static final Charset UTF8 = StandardCharsets.UTF_8;

    static {
        // Reading the field forces ClassLoadAnchor to be initialized first.
        int value = ClassLoadAnchor.VALUE;
    }
}
