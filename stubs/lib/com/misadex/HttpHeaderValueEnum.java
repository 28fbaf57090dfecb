// Stand-in for Jetty's BufferCache as the tree's header value tables use it: the served
// org.eclipse.jetty.io.BufferCache hands out Jetty's Buffer, not the tree's ByteBuffer2. Each value
// added is kept as a read-only buffer under its text (case-insensitive) for lookups.
package com.misadex;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HttpHeaderValueEnum {
    private final Map<String, CachedValue> byValue = new HashMap<>();

    public CachedValue add(String value, int ordinal) {
        CachedValue buffer = new CachedValue(value, ordinal);
        byValue.put(value.toLowerCase(Locale.ROOT), buffer);
        return buffer;
    }

    public CachedValue get(String value) {
        return byValue.get(value.toLowerCase(Locale.ROOT));
    }

    public ByteBuffer2 lookup(ByteBuffer2 buffer) {
        CachedValue cached = get(buffer.asString());
        return cached != null ? cached : buffer;
    }

    public static class CachedValue extends ArrayBuffer {
        public final int ordinal;
        private final Map<String, CachedValue> associates = new HashMap<>();

        public CachedValue(String value, int ordinal) {
            super(value);
            this.ordinal = ordinal;
        }

        public int getOrdinal() {
            return ordinal;
        }

        public void setAssociate(String key, CachedValue associate) {
            associates.put(key, associate);
        }
    }
}
