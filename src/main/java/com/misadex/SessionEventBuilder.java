/*
 * Fluent builder for a SessionEvent that starts from SessionEvent.getDefaultInstance(). Each
 * setting is written into the held instance through a static setter on SessionEvent, and each
 * setter returns the builder so calls can be chained. Every setter calls copyOnWrite before it
 * writes, and new setters should keep that order, because the held instance begins as the shared
 * default one.
 */
package com.misadex;

public final class SessionEventBuilder extends MessageBuilder2 implements MessageLiteOrBuilder {
    public SessionEventBuilder() {
        super(SessionEvent.getDefaultInstance());
    }

    /**
     * Shows the two steps every setter here repeats: copyOnWrite first, then the static
     * SessionEvent write on this.instance cast to SessionEvent.
     */
    public final SessionEventBuilder setEnabled(boolean enabled) {
        copyOnWrite();
        SessionEvent.setEnabled((SessionEvent) this.instance, enabled);
        return this;
    }

    public final SessionEventBuilder setConfig(CastInfo castInfo) {
        copyOnWrite();
        SessionEvent.setConfig((SessionEvent) this.instance, castInfo);
        return this;
    }

    public final SessionEventBuilder setMaxRetries(int maxRetries) {
        copyOnWrite();
        SessionEvent.setMaxRetries((SessionEvent) this.instance, maxRetries);
        return this;
    }

    public final SessionEventBuilder setTimeoutMs(int timeoutMs) {
        copyOnWrite();
        SessionEvent.setTimeoutMs((SessionEvent) this.instance, timeoutMs);
        return this;
    }

    public final SessionEventBuilder setVerbose(boolean verbose) {
        copyOnWrite();
        SessionEvent.setVerbose((SessionEvent) this.instance, verbose);
        return this;
    }

    public final SessionEventBuilder setAutoStart(boolean autoStart) {
        copyOnWrite();
        SessionEvent.setAutoStart((SessionEvent) this.instance, autoStart);
        return this;
    }

    /**
     * The interval is the only long-valued setting; every other setter takes an int or a boolean.
     */
    public final SessionEventBuilder setInterval(long interval) {
        copyOnWrite();
        SessionEvent.setInterval((SessionEvent) this.instance, interval);
        return this;
    }

    public final SessionEventBuilder setPriority(int priority) {
        copyOnWrite();
        SessionEvent.setPriority((SessionEvent) this.instance, priority);
        return this;
    }

    public final SessionEventBuilder setBufferSize(int bufferSize) {
        copyOnWrite();
        SessionEvent.setBufferSize((SessionEvent) this.instance, bufferSize);
        return this;
    }

    public final SessionEventBuilder setLevel(int level) {
        copyOnWrite();
        SessionEvent.setLevel((SessionEvent) this.instance, level);
        return this;
    }

    /**
     * Behaves like the no-argument constructor; the EmptyHolder argument is not used.
     */
    public SessionEventBuilder(EmptyHolder emptyHolder) {
        super(SessionEvent.getDefaultInstance());
    }
}
