/*
 * Declares per-message operations (clearing, equality, hashing, sizing, merging, creating,
 * checking initialization and writing), all taking messages as plain Object.
 */
package com.misadex;

import java.io.IOException;

public interface MessageSchema3<T> {
    void clearMessage(Object message);

    boolean equals(Object message, Object other);

    int hashCode(Object message);

    int getSerializedSize(Object message);

    void mergeFrom(Object message, Object other);

    Object newInstance();

    boolean isInitialized(Object message);

    void writeTo(Object message, MessageWriter writer) throws IOException;
}
