// Stand-in for the generated builder of EventsMessage (a message of the renamed protobuf-lite copies),
// which the first commit lacks: it starts from the default EventsMessage; only the setters its callers use.
package com.misadex;

public final class EventsMessageBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public EventsMessageBuilder(EmptyHolder emptyHolder) {
        super(EventsMessage.getDefaultInstance());
    }

    public final EventsMessageBuilder addAllEvents(Iterable events) {
        ensureMutable();
        EventsMessage.addAllEvents((EventsMessage) this.instance, events);
        return this;
    }

    public final EventsMessageBuilder setClientInfo(CastRequestMessage clientInfo) {
        ensureMutable();
        EventsMessage.setInfo((EventsMessage) this.instance, clientInfo);
        return this;
    }
}
