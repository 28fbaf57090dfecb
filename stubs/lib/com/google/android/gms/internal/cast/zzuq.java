// Stand-in for the cast SDK's shaded protobuf UninitializedMessageException (absent from the served
// play-services-cast 21.2.0): thrown by the renamed message builder copy when a built message is not
// initialized.
package com.google.android.gms.internal.cast;

import com.misadex.MessageLite;

public final class zzuq extends RuntimeException {
  public zzuq(MessageLite message) {
    super("Message of type " + message.getClass().getName() + " was missing required fields.");
  }
}
