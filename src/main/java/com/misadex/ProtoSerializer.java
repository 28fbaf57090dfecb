/*
 * Turns a LogEvent message into its exact wire-format bytes, through one shared stateless
 * instance.
 */
package com.misadex;

import java.io.IOException;

public final class ProtoSerializer implements Transformer {

    public static final ProtoSerializer INSTANCE = new ProtoSerializer();

    @Override
    public final Object apply(Object o) {
        // Any input that is not a LogEvent fails here with ClassCastException.
        ProtoMessage message = (LogEvent) o;
        // The array is sized to the message's serialized size, and checkNoSpaceLeft then confirms
        // the write filled it exactly.
        byte[] bytes = new byte[message.getSerializedSize()];
        try {
            CodedOutputStream newInstance = CodedOutputStream.newInstance(bytes , 0 , bytes.length);
            message.writeTo(newInstance);
            newInstance.checkNoSpaceLeft();
            return bytes;
        } catch (IOException e) {
            // It should be impossible to get an IOException here.
            throw new RuntimeException( "Serializing " + message.getClass().getName() + " to a byte array threw an IOException (should never happen).", e);
        }
    }
}
