/*
 * Protobuf-lite style message holding an info message, a payload, a repeated list of items and a
 * repeated int list of events. The static setInfo and addAllEvents change a given message in
 * place, and bitField0 records which singular field has been set. newBuilder casts the builder
 * that the default instance creates. dynamicMethod answers by id: 1 reports the message as
 * initialized, 3 builds the message info, 4 a new instance, 5 a builder, 6 the default instance,
 * and any other id returns null.
 */
package com.misadex;

import com.google.protobuf.Internal;

import com.google.android.gms.internal.cast.zzkx;

public final class EventsMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
    private static final Marker factory;
    private static final EventsMessage DEFAULT_INSTANCE;
    private int bitField0;
    private CastRequestMessage info;
    private EventPayload payload;
    private Internal.ProtobufList items;
    private Internal.IntList events;

    static {
        factory = new SessionHandler();
        GeneratedMessageBase.registerDefaultInstance(EventsMessage.class, DEFAULT_INSTANCE = new EventsMessage());
    }

    public EventsMessage() {
        super();
        // Repeated fields start as the shared empty lists; addAllEvents swaps events for a mutable
        // copy before its first add.
        this.items = GeneratedMessageBase.emptyProtobufList();
        this.events = GeneratedMessageBase.emptyIntList();
    }

    public static EventsMessageBuilder newBuilder() {
        return (EventsMessageBuilder) EventsMessage.DEFAULT_INSTANCE.createBuilder();
    }

    public static void setInfo(EventsMessage message, CastRequestMessage info) {
        // getClass throws NullPointerException on a null info, so a null is never stored and never
        // sets the bit.
        info.getClass();
        message.info = info;
        // Bit 1 of bitField0 marks info as set.
        message.bitField0 |= 1;
    }

    public static void addAllEvents(EventsMessage message, Iterable iterable) {
        Internal.IntList protoIntList = message.events;
        // A list that can't be changed is replaced by a mutable copy with capacity 10 when empty
        // and twice the size otherwise, e.g. 4 entries give room for 8.
        if (!protoIntList.isModifiable()) {
            int size = protoIntList.size();
            message.events = protoIntList.mutableCopyWithCapacity((size == 0) ? 10 : (size + size));
        }
        for (zzkx item : (Iterable<zzkx>) iterable) {
            // Each element is stored as the int its zza returns.
            message.events.addInt(item.zza());
        }
    }

    @Override
    public final Object dynamicMethod(int i, Object o, Object o2) {
        Object[] array;
        switch (i - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                array = new Object[]{"", "", "", "", ProtoMessage.class, "", zzkx.zzc()};
                return GeneratedMessageBase.newMessageInfo(EventsMessage.DEFAULT_INSTANCE, "", array);
            }
            case 3: {
                return new EventsMessage();
            }
            case 4: {
                return new EventsMessageBuilder(null);
            }
            case 5: {
                return EventsMessage.DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }

    public static EventsMessage getDefaultInstance() {
        return EventsMessage.DEFAULT_INSTANCE;
    }
}
