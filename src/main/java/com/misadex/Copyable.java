package com.misadex;

/**
 * Marks messages that can produce a BuiltMessage copy of themselves through copy().
 */
public interface Copyable extends Cloneable, MessageLite2 {
    BuiltMessage copy();
}
