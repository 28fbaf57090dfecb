package com.misadex;

/**
 * Builders that hand out the message built so far through buildPartial().
 */
public interface Copyable extends Cloneable, MessageLiteOrBuilder {
    MessageLite buildPartial();
}
