/*
 * Fluent builder for SignalMessage: each setter calls ensureMutable, writes one value into
 * instance through a static SignalMessage method and returns this for chaining. Setter names
 * differ from the writers they call (setTimestampMillis calls setFifthValue, setName calls setTag,
 * setLabel calls setName), so check that mapping before changing either side.
 */
package com.misadex;

public final class EventBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public EventBuilder() {
        super(SignalMessage.getDefaultInstance());
    }

    /**
     * Starts from the same default instance as the no-argument constructor; the EmptyHolder is not
     * used.
     */
    public EventBuilder(EmptyHolder emptyHolder) {
        super(SignalMessage.getDefaultInstance());
    }

    public final EventBuilder setTimestampMillis(long value) {
        // Every setter calls ensureMutable before its write; keep that order in any new setter.
        ensureMutable();
        SignalMessage.setFifthValue((SignalMessage) this.instance, value);
        return this;
    }

    /**
     * Passes the raw Iterable straight through, so element types are not checked here.
     */
    public final EventBuilder addAllItems(Iterable values) {
        ensureMutable();
        SignalMessage.addAllItems((SignalMessage) this.instance, values);
        return this;
    }

    public final EventBuilder setCount(int value) {
        ensureMutable();
        SignalMessage.setCount((SignalMessage) this.instance, value);
        return this;
    }

    /**
     * Durations and offsets are plain long values passed through without range checks.
     */
    public final EventBuilder setDurationMillis(long value) {
        ensureMutable();
        SignalMessage.setSixthValue((SignalMessage) this.instance, value);
        return this;
    }

    public final EventBuilder setOffsetMillis(long value) {
        ensureMutable();
        SignalMessage.setFirstValue((SignalMessage) this.instance, value);
        return this;
    }

    public final EventBuilder setStartMillis(long value) {
        ensureMutable();
        SignalMessage.setSecondValue((SignalMessage) this.instance, value);
        return this;
    }

    public final EventBuilder setEnabled(boolean value) {
        ensureMutable();
        SignalMessage.setFlag((SignalMessage) this.instance, value);
        return this;
    }

    public final EventBuilder setName(String value) {
        ensureMutable();
        SignalMessage.setTag((SignalMessage) this.instance, value);
        return this;
    }

    public final EventBuilder setLabel(String value) {
        ensureMutable();
        SignalMessage.setName((SignalMessage) this.instance, value);
        return this;
    }
}
