/*
 * Registers common HTTP header value tokens in one shared HttpHeaderValueEnum instance, each under
 * a fixed ordinal from 1 to 11, and exposes the returned ByteBuffer2 constants.
 */
package com.misadex;

public class HttpHeaderValues extends HttpHeaderValueEnum {
   public static final HttpHeaderValues INSTANCE = new HttpHeaderValues();
   public static final ByteBuffer2 CLOSE = INSTANCE.add("close", 1);
   public static final ByteBuffer2 CHUNKED = INSTANCE.add("chunked", 2);
   public static final ByteBuffer2 GZIP = INSTANCE.add("gzip", 3);
   public static final ByteBuffer2 IDENTITY = INSTANCE.add("identity", 4);
   public static final ByteBuffer2 KEEP_ALIVE = INSTANCE.add("keep-alive", 5);
   public static final ByteBuffer2 CONTINUE_100 = INSTANCE.add("100-continue", 6);
   public static final ByteBuffer2 PROCESSING_102 = INSTANCE.add("102-processing", 7);
   public static final ByteBuffer2 TE = INSTANCE.add("TE", 8);
   public static final ByteBuffer2 BYTES = INSTANCE.add("bytes", 9);
   public static final ByteBuffer2 NO_CACHE = INSTANCE.add("no-cache", 10);
   public static final ByteBuffer2 UPGRADE = INSTANCE.add("Upgrade", 11);

   public static boolean isPersistentHeader(int httpHeaderOrdinal) {
      // Only ordinals 1, 5 and 10, which are registered above as close, keep-alive and no-cache,
      // give true; every other number, including unregistered ones, gives false.
      switch(httpHeaderOrdinal) {
      case 1:
      case 5:
      case 10:
         return true;
      default:
         return false;
      }
   }
}
