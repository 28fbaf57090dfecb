/*
 * Defines a message with three int fields and a nested MetadataMessage. Its dynamicMethod maps i -
 * 1 to results: 0 gives the byte 1, 2 gives message info, 3 gives a new instance, 4 gives a
 * ModelAdapterC builder and 5 gives the shared default. Other values give null. The static block
 * builds and registers that default before any caller can reach getDefaultInstance.
 */
package com.misadex;

public final class DeviceInfoMessage extends GeneratedMessageBase implements
    MessageLiteOrBuilder {

  // Read by name through the message schema.
  private int zzd;
  private int zze;
  private int zzf;
  private MetadataMessage zzg;

  public static DeviceInfoMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final DeviceInfoMessage DEFAULT_INSTANCE;

  @Override
  public final Object dynamicMethod(int i, Object obj, Object obj2) {
    switch (i - 1) {
      case 0:
        return (byte) 1;
      case 2:
        // The third slot of the info array carries FieldRegistry.getInstance(), in step with the
        // schema's field order.
        Object[] objArr = { "", "", FieldRegistry.getInstance(), "", "" };
        return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
      case 3:
        return new DeviceInfoMessage();
      case 4:
        return new ModelAdapterC(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  static {
    DeviceInfoMessage deviceInfoMessage = new DeviceInfoMessage();
    DEFAULT_INSTANCE = deviceInfoMessage;
    GeneratedMessageBase.registerDefaultInstance(DeviceInfoMessage.class, deviceInfoMessage);
  }
}
