/*
 * Defines a message with int, boolean, long, string, list and nested ProgressSpan fields. zzf
 * starts as the empty string and zzk as an empty protobuf list. As a result, new instances,
 * including DEFAULT_INSTANCE, do not hold null for either field. dynamicMethod maps i - 1 as
 * follows: 0 gives the byte 1, 2 gives message info, 3 gives a new message, 4 gives a
 * ModelAdapterB builder and 5 gives the default. The static block registers that default.
 */
package com.misadex;

import com.google.protobuf.Internal;

public final class ProgressMessage extends GeneratedMessageBase implements
    MessageLiteOrBuilder {

  /**
   * Held as a static DefaultFlags instance.
   */
  private static final Marker PARSER = new DefaultFlags();

  private static final ProgressMessage DEFAULT_INSTANCE;

  // Read by name through the message schema.
  private int zze;
  private boolean zzg;
  private boolean zzh;
  private ProgressSpan zzi;
  private boolean zzj;
  private long zzl;
  private long zzm;
  private String zzf = "";
  private Internal.ProtobufList zzk = GeneratedMessageBase.emptyProtobufList();

  public static ProgressMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(int i, Object obj, Object obj2) {
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // Ten entries, with MessageTag.getInstance() in the seventh slot.
        Object[] objArr = { "", "", "", "", "", "", MessageTag.getInstance(), "", "", "" };
        return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
      case 3:
        return new ProgressMessage();
      case 4:
        return new ModelAdapterB(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    ProgressMessage defaultInstance = new ProgressMessage();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageBase.registerDefaultInstance(ProgressMessage.class, defaultInstance);
  }
}
