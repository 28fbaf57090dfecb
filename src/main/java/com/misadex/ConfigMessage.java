/*
 * Defines a message type whose dynamicMethod answers requests by the number i. Requests 1, 3, 4, 5
 * and 6 return, in order: the byte 1, message info built from DEFAULT_INSTANCE, a new instance, a
 * ModelAdapterA builder, and the shared default. Other values return null. The static block
 * creates the default and registers it with GeneratedMessageBase.
 */
package com.misadex;

public final class ConfigMessage extends GeneratedMessageBase implements
    MessageLiteOrBuilder {

  // Read by name through the message schema.
  private int zzd;
  private int zze;

  public static ConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final ConfigMessage DEFAULT_INSTANCE;

  @Override
  public final Object dynamicMethod(int i, Object obj, Object obj2) {
    // Cases are shifted by one; for example, i = 4 reaches case 3 and returns a new ConfigMessage.
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objArr = { "", "", TransformerHolder.getInstance() };
        return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
      case 3:
        return new ConfigMessage();
      case 4:
        return new ModelAdapterA(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    ConfigMessage configMessage = new ConfigMessage();
    DEFAULT_INSTANCE = configMessage;
    GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class, configMessage);
  }
}
