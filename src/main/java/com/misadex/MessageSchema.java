/*
 * Declares, without implementing, seven operations on an untyped message object, from size and
 * hash to field merging and writing through a MessageWriter; subclasses supply every behaviour.
 */
package com.misadex;

import java.io.IOException;

public abstract class MessageSchema {
    public abstract int getSerializedSize(Object message);

    public abstract int getHash(Object message);

    public abstract Object getFields(Object message);

    public abstract Object merge(Object message, Object other);

    public abstract void setFields(Object message, Object fields);

    public abstract void makeImmutable(Object message);

    public abstract void writeTo(Object message, MessageWriter writer) throws IOException;
}
