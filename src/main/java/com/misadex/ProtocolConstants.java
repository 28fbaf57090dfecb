/*
 * Registers three protocol-version strings with one shared FACTORY, each paired with the integer
 * passed to add.
 */
package com.misadex;

public class ProtocolConstants {
    public static final HttpHeaderValueEnum FACTORY = new HttpHeaderValueEnum();

    public static final ByteBuffer2 PROTOCOL_EMPTY = FACTORY.add("", 9);

    public static final ByteBuffer2 PROTOCOL_HTTP_1_0 = FACTORY.add("HTTP/1.0", 10);

    public static final ByteBuffer2 PROTOCOL_HTTP_1_1 = FACTORY.add("HTTP/1.1", 11);
}
