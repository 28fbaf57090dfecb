/*
 * A message type holding two strings, each tracked by a presence bit. Each setter sets bit 1 or
 * bit 2 of bitField0 and then stores the string. newBuilder casts the default instance's
 * createBuilder result to OptionsBuilder. dynamicMethod maps operation 1 to the byte 1, 3 to
 * message info, 4 to a new message, 5 to an OptionsBuilder, 6 to the default instance, and any
 * other value to null.
 */
package com.misadex;

import java.util.Arrays;

public final class CastRequestMessage extends GeneratedMessageBase implements MessageLiteOrBuilder {
	private static final CastRequestMessage DEFAULT_INSTANCE;
	private int bitField0;
	private String firstField = "";
	private String secondField = "";

	public static CastRequestMessage getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	public static OptionsBuilder newBuilder() {
		return (OptionsBuilder) DEFAULT_INSTANCE.createBuilder();
	}

	public static void setFirstField(CastRequestMessage message, String value) {
		// getClass() throws NullPointerException on a null value, so a null argument fails before
		// any presence bit is set.
		value.getClass();
		message.bitField0 |= 1;
		message.firstField = value;
	}

	public static void setSecondField(CastRequestMessage message, String value) {
		value.getClass();
		message.bitField0 |= 2;
		message.secondField = value;
	}

	@Override
	public final Object dynamicMethod(int method, Object arg0, Object arg1) {
		// After the decrement, 0 means operation 1, 2 means operation 3, and so on. Operation 2
		// maps to 1, which no test matches, so it returns null.
		method--;
		if (method != 0) {
			if (method != 2) {
				if (method != 3) {
					return method != 4 ? method != 5 ? null : DEFAULT_INSTANCE
							: new OptionsBuilder(null);
				} else {
					return new CastRequestMessage();
				}
			} else {
				Object[] fieldInfo = new Object[3];
				Arrays.fill(fieldInfo, "");
				return GeneratedMessageBase.newMessageInfo(DEFAULT_INSTANCE, "", fieldInfo);
			}
		} else {
			return (byte) 1;
		}
	}

	static {
		CastRequestMessage instance = new CastRequestMessage();
		DEFAULT_INSTANCE = instance;
		GeneratedMessageBase.registerDefaultInstance(CastRequestMessage.class, instance);
	}
}
