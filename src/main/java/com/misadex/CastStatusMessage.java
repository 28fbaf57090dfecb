/*
 * A message type with four int fields and a presence bitmask, driven through dynamicMethod.
 * Operation 1 gives the byte 1, 3 message info built from the default instance, 4 a new empty
 * message, 5 an OptionsBuilderB, and 6 the default instance. Operation 2 and any other value give
 * null. The default instance is registered when the class loads.
 */
package com.misadex;

public final class CastStatusMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
	private static final CastStatusMessage DEFAULT_INSTANCE;
	private int bitField0;
	private int firstValue;
	private int secondValue;
	private int thirdValue;
	private int fourthValue;

	public static CastStatusMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	@Override
	public final Object dynamicMethod(int method, Object arg0, Object arg1) {
		Object result;
		switch (method - 1) {
			case 0:
				result = (byte) 1;
				break;
			case 1:
			default:
				result = null;
				break;
			case 2:
				Object[] fieldInfo = new Object[] { "", "", "", "", "" };
				result = GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "" , fieldInfo);
				break;
			case 3:
				result = new CastStatusMessage();
				break;
			case 4:
				result = new OptionsBuilderB(null);
				break;
			case 5:
				result = DEFAULT_INSTANCE;
		}

		return result;
	}

	static {
		CastStatusMessage instance = new CastStatusMessage();
		DEFAULT_INSTANCE = instance;
		GeneratedMessageBase.registerDefaultInstance(CastStatusMessage.class, instance);
	}
}
