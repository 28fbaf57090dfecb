/*
 * Holds one protobuf value either as bytes (rawValue) or as a message (lazyValue) and converts on
 * demand. getValue serializes the message once and caches the bytes. setLazy stores a message only
 * if none is set yet. equals compares across the two forms. Both fields are volatile, so the
 * unlocked fast paths see writes made under the lock.
 */
package com.misadex;

import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

public class LazyFieldHolder {
    public static final ExtensionRegistryLite EMPTY = ExtensionRegistryLite.getEmptyRegistry();
    public volatile ByteString rawValue;
    public volatile MessageLite lazyValue;

    /**
     * Prefers the cached bytes' size, then the message's serialized size; with neither set the
     * size is 0.
     */
    public final int getSerializedSize() {
        if (this.rawValue != null) {
            return this.rawValue.size();
        }
        if (this.lazyValue != null) {
            return this.lazyValue.getSerializedSize();
        }
        return 0;
    }

    /**
     * Double-checked locking: the unlocked read returns cached bytes, and the recheck under the
     * lock keeps two threads from both serializing. With no message set, ByteString.EMPTY is
     * cached.
     */
    public final ByteString getValue() {
        if (this.rawValue != null) {
            return this.rawValue;
        }
        synchronized (this) {
            if (this.rawValue != null) {
                ByteString cached = this.rawValue;
                return cached;
            }
            if (this.lazyValue == null) {
                this.rawValue = ByteString.EMPTY;
            } else {
                this.rawValue = this.lazyValue.toByteString();
            }
            ByteString computed = this.rawValue;
            return computed;
        }
    }

    /**
     * Only the first call stores its message, and later calls find lazyValue set and do nothing.
     * The check, lock and recheck keep two racing first calls from both writing.
     */
    public final void setLazy(MessageLite parsedMessage) {
        if (this.lazyValue == null) {
            synchronized (this) {
                if (this.lazyValue == null) {
                    try {
                        if (false) {
                            throw (InvalidProtocolBufferException) null;
                        }
                        this.lazyValue = parsedMessage;
                        this.rawValue = ByteString.EMPTY;
                    } catch (InvalidProtocolBufferException e) {
                        this.lazyValue = parsedMessage;
                        this.rawValue = ByteString.EMPTY;
                    }
                }
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LazyFieldHolder)) {
            return false;
        }
        LazyFieldHolder other = (LazyFieldHolder) o;
        MessageLite value1 = this.lazyValue;
        MessageLite value2 = other.lazyValue;
        // When neither side holds a message the bytes are compared, and when both do the messages
        // are compared. In the mixed case the message side is serialized and compared with the
        // other side's bytes.
        if (value1 == null && value2 == null) {
            return getValue().equals(other.getValue());
        }
        if (value1 != null && value2 != null) {
            return value1.equals(value2);
        }
        if (value1 != null) {
            return value1.toByteString().equals(other.getValue());
        }
        return getValue().equals(value2.toByteString());
    }

    @Override
    public int hashCode() {
        return 1;
    }
}
