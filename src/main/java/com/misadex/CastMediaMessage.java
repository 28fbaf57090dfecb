/*
 * A message type with one payload field, driven through dynamicMethod, which switches on an
 * operation number. Operation 1 yields the byte 1, 3 message info built from the default instance,
 * 4 a new empty message, 5 an OptionsBuilderC, and 6 the shared default instance. Operation 2 and
 * any unknown value yield null.
 */
package com.misadex;

public final class CastMediaMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
	private static final CastMediaMessage DEFAULT_INSTANCE;
	private int bitField0;
	private PayloadMessage payload;

	public static CastMediaMessage getDefaultInstance() {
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
				Object[] fieldInfo = new Object[] { "", "" };
				result = GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
				break;
			case 3:
				result = new CastMediaMessage();
				break;
			case 4:
				result = new OptionsBuilderC(null);
				break;
			case 5:
				result = DEFAULT_INSTANCE;
		}

		return result;
	}

	static {
		// The default instance is created and registered when the class loads, so dynamicMethod
		// can rely on DEFAULT_INSTANCE being set.
		CastMediaMessage instance = new CastMediaMessage();
		DEFAULT_INSTANCE = instance;
		GeneratedMessageBase.registerDefaultInstance(CastMediaMessage.class, instance);
	}
}
