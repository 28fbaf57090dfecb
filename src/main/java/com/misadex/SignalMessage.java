/*
 * Lite protocol-buffer message holding a name, a tag, a repeated item list, a count, a flag and
 * four long values. Presence of each scalar or string field is tracked by its own bit in
 * bitField0. Each static setter stores the value and sets that bit. dynamicMethod answers the
 * runtime by case: initialization state, message info, a new instance, a new builder or the shared
 * default instance. The static block registers that default instance so the runtime can find it by
 * class.
 */
package com.misadex;

import com.google.protobuf.Internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SignalMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final SignalMessage DEFAULT_INSTANCE = new SignalMessage();
    private int bitField0;
    private String name = "";
    private Internal.ProtobufList items = GeneratedMessageBase.emptyProtobufList();
    private String tag = "";
    private long firstValue;
    private long secondValue;
    private int count;
    private boolean flag;
    private long fifthValue;
    private long sixthValue;

    static {
        GeneratedMessageBase.registerDefaultInstance(SignalMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // The switch works on i-1, so the runtime's number 1 maps to case 0; number 2 and any
        // unknown number return null.
        switch (i-1) {
            case 0:
                // Byte 1 is returned without checking any field.
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", "", "", "", "", Item.class, "", "", "", "", ""};
                return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new SignalMessage();
            case 4:
                return new EventBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static SignalMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static EventBuilder newBuilder() {
        return (EventBuilder) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static void setFirstValue(SignalMessage cScEvent, long j) {
        // Bits are 1 name, 2 first, 4 second, 8 count, 16 flag, 32 tag, 64 fifth and 128 sixth,
        // and a repeat call leaves them unchanged. For example, setFirstValue then setCount gives
        // bitField0 = 2 | 8 = 10.
        cScEvent.bitField0 |= 2;
        cScEvent.firstValue = j;
    }

    public static void setSecondValue(SignalMessage cScEvent, long j) {
        cScEvent.bitField0 |= 4;
        cScEvent.secondValue = j;
    }

    public static void setCount(SignalMessage cScEvent, int i) {
        cScEvent.bitField0 |= 8;
        cScEvent.count = i;
    }

    public static void setFlag(SignalMessage cScEvent, boolean z) {
        cScEvent.bitField0 |= 16;
        cScEvent.flag = z;
    }

    public static void setFifthValue(SignalMessage cScEvent, long j) {
        cScEvent.bitField0 |= 64;
        cScEvent.fifthValue = j;
    }

    public static void setSixthValue(SignalMessage cScEvent, long j) {
        cScEvent.bitField0 |= 128;
        cScEvent.sixthValue = j;
    }

    public static void setName(SignalMessage cScEvent, String str) {
        // getClass() throws NullPointerException on a null name before any state changes, so
        // neither the bit nor the field is set.
        str.getClass();
        cScEvent.bitField0 |= 1;
        cScEvent.name = str;
    }

    public static void addAllItems(SignalMessage cScEvent, Iterable iterable) {
        Internal.ProtobufList protoMutableList = cScEvent.items;
        // The empty list from the default instance is not modifiable, so the first add swaps in a
        // mutable copy; later calls reuse it.
        if (!protoMutableList.isModifiable()) {
            cScEvent.items = GeneratedMessageBase.mutableCopy(protoMutableList);
        }

        List list = cScEvent.items;
        byte[] bytes = ProtoUtil.emptyBytes;
        if (list instanceof ArrayList) {
            ((ArrayList) list).ensureCapacity(list.size() + ((Collection) iterable).size());
        }
        // On a null element, the elements added by this call are removed again before throwing
        int size = list.size();
        // For example, adding [a, null] to a list of size 3 adds a at index 3. The null then gives
        // the message for index 4 - 3 = 1, a is removed and the size is back to 3.
        for (Object o : iterable) {
            if (o == null) {
                String message = "Element at index " + (list.size() - size) + " is null.";
                // Removes from the end down to the starting size, so the indexes still to remove
                // do not shift.
                for (int i = list.size() - 1; i >= size; i--) {
                    list.remove(i);
                }
                throw new NullPointerException(message);
            }
            list.add(o);
        }
    }

    public static void setTag(SignalMessage cScEvent, String str) {
        // A null tag throws NullPointerException here, before bit 32 or the field changes.
        str.getClass();
        cScEvent.bitField0 |= 32;
        cScEvent.tag = str;
    }
}
