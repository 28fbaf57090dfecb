/*
 * Message type whose fields are written through static setters, with one shared DEFAULT_INSTANCE
 * that the static block creates and registers. Each setter stores its value and sets its own bit
 * in zzd, so zzd records which fields have been set. dynamicMethod answers the runtime's requests
 * by number. Builders are made from DEFAULT_INSTANCE, so the static block must run before
 * newBuilder is usable.
 */
package com.misadex;

public final class ClientConfigMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
  private static final ClientConfigMessage DEFAULT_INSTANCE;
  private int zzd;
  private CastInfo zze;
  private boolean zzf;
  private long zzg;
  private int zzh;
  private int zzi;
  private int zzj;
  private int zzk;
  private int zzl;
  private NestedConfig zzm;
  private int zzn;
  private int zzo;
  private boolean zzp;
  private int zzq;
  private int zzr;
  private boolean zzs;

  // Hooks used by the message runtime: initialization state, schema, new instance,
  // new builder and default instance.
  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // Shifting by one maps method 1 to case 0, 3 to case 2, 4 to case 3, 5 to case 4 and 6 to case
    // 5. Method 2 and any other value fall to default and get null.
    switch (method - 1) {
      case 0:
        return (byte) 1;
      case 2:
      {
        Object[] objects = new Object[] {
            "",
            "",
            "",
            "",
            "",
            "",
            VerifierHolder.getProvider(),
                "",
                VerifierSource.getProvider(),
                "",
                "",
                "",
                "",
                PolicyHolder.getProvider(),
                "",
                "",
                "",
                "",
                "",
        };
        String info = "";
        // The schema pairs the default instance with the info string and the object table, and the
        // table's order must match what the runtime expects.
        return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case 3:
        return new ClientConfigMessage();
      case 4:
        return new ConfigBuilder(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public static ConfigBuilder newBuilder() {
    // The cast assumes createBuilder yields a ConfigBuilder, as case 4 constructs; any other type
    // would throw ClassCastException.
    return (ConfigBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  public static ConfigBuilder newBuilder(final ClientConfigMessage prototype) {
    MessageBuilder2 builder = DEFAULT_INSTANCE.createBuilder();
    // Copies the prototype's fields into a fresh builder, so the prototype itself is not modified.
    builder.mergeFrom(prototype);
    return (ConfigBuilder) builder;
  }

  public static ClientConfigMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static void setConfig(ClientConfigMessage message, CastInfo value) {
    // Throws NullPointerException for a null value before any field or bit changes.
    value.getClass();
    message.zze = value;
    // Bit 0x1 marks zze as set; the other setters use 0x2, 0x4, 0x40, 0x80, 0x400, 0x800, 0x1000,
    // 0x2000 and 0x4000.
    message.zzd |= 0x00000001;
  }

  public static void setEnabled(ClientConfigMessage message, boolean value) {
    // The bit is set even when value is false, so "set to false" differs from "never set".
    message.zzd |= 0x00000002;
    message.zzf = value;
  }

  public static void setTimestampMillis(ClientConfigMessage message, long value) {
    message.zzd |= 0x00000004;
    message.zzg = value;
  }

  public static void setDebugMode(ClientConfigMessage message, boolean value) {
    message.zzd |= 0x00000800;
    message.zzp = value;
  }

  public static void setRetryCount(ClientConfigMessage message, int value) {
    message.zzd |= 0x00000040;
    message.zzk = value;
  }

  public static void setMaxRetries(ClientConfigMessage message, int value) {
    message.zzd |= 0x00000080;
    message.zzl = value;
  }

  public static void setBatchSize(ClientConfigMessage message, int value) {
    message.zzd |= 0x00000400;
    message.zzo = value;
  }

  public static void setPollIntervalSec(ClientConfigMessage message, int value) {
    message.zzd |= 0x00001000;
    message.zzq = value;
  }

  public static void setTimeoutSec(ClientConfigMessage message, int value) {
    message.zzd |= 0x00002000;
    message.zzr = value;
  }

  public static void setCompressed(ClientConfigMessage message, boolean value) {
    message.zzd |= 0x00004000;
    message.zzs = value;
  }

  public static ClientConfigMessage getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  static {
    DEFAULT_INSTANCE = new ClientConfigMessage();
    // Registration ties the class to its default instance so the runtime can look it up by type.
    GeneratedMessageBase.registerDefaultInstance(ClientConfigMessage.class, DEFAULT_INSTANCE);
  }
}
