package com.misadex;

/** Holds the local media sequence number and the dispatcher that refetches it from the receiver. */
public class MessageSequencer {
    public interface Dispatcher {
        void flush();
    }

    public final TaggedLogger logger;
    private final Dispatcher dispatcher;
    private long sequenceNumber;

    public MessageSequencer(TaggedLogger logger, Dispatcher dispatcher, long sequenceNumber) {
        this.logger = logger;
        this.dispatcher = dispatcher;
        this.sequenceNumber = sequenceNumber;
    }

    public static long currentSequenceNumber(MessageSequencer sequencer) {
        return sequencer.sequenceNumber;
    }

    public static Dispatcher getDispatcher(MessageSequencer sequencer) {
        return sequencer.dispatcher;
    }
}
