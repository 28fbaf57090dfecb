/*
 * Wraps a RequestCallback: replacements and completions are forwarded to the delegate, and a
 * completion with result code 2001 first logs the sequencer's current sequence number and flushes
 * its dispatcher. When the delegate is null, nothing is done.
 */
package com.misadex;

import androidx.annotation.Nullable;

/**
 * Forwards request callbacks to a delegate and refetches the sequence number when the receiver
 * reports result code 2001.
 */
public final class SequencedListener implements RequestCallback {

  public final MessageSequencer sequencer;
  public final RequestCallback delegate;

  public SequencedListener(MessageSequencer sequencer, RequestCallback delegate) {
    this.sequencer = sequencer;
    this.delegate = delegate;
  }

  @Override
  public final void onRequestReplaced(long mediaSeqNum) {
    RequestCallback delegate = this.delegate;
    if (delegate != null) {
      delegate.onRequestReplaced(mediaSeqNum);
    }
  }

  @Override
  public final void onRequestCompleted(long mediaSeqNum, int resultCode, @Nullable Object result) {
    if (delegate == null) {
      return;
    }
    // The flush runs before the delegate is called, so the delegate sees the sequencer after its
    // dispatcher has been flushed.
    if (resultCode == 2001) {
      sequencer.logger.warn("Possibility of local queue out of sync with receiver queue. Refetching"
          + " sequence number. Current Local Sequence Number = %d",
          MessageSequencer.currentSequenceNumber(sequencer));
      MessageSequencer.getDispatcher(sequencer).flush();
    }
    delegate.onRequestCompleted(mediaSeqNum, resultCode, result);
  }
}
