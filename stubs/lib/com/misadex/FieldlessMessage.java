// Stand-in base for the messages of the renamed protobuf-lite copies that the first commit lacks and
// whose fields are unknown (ControllerDefaults, SessionMessage, CastStateEntry ...): their generated
// operations, one copy for all of them.
package com.misadex;

public abstract class FieldlessMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {

    /** A fresh empty message of the same type. */
    protected abstract FieldlessMessage newMessage();

    /** The message's generated builder; none is known unless the message names one. */
    protected Object newBuilder() {
        throw new UnsupportedOperationException("no builder of " + getClass().getSimpleName() + " is known");
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 3:
                return newMessage();
            case 4:
                return newBuilder();
            case 5:
                return defaultInstanceFor(getClass());
            default:
                return null;
        }
    }
}
