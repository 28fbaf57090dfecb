/*
 * Holds a message's default instance, its encoded info string and object table, and decodes a
 * flags integer from the leading chars of info. isProto2 and getSyntax read bits of those flags.
 */
package com.misadex;

public final class RawMessageInfo implements MessageInfo {
    public final int flags;
    public final String info;
    public final MessageLite defaultInstance;
    public final Object[] objects;

    public RawMessageInfo(MessageLite messageLite, String info, Object[] objects) {
        this.defaultInstance = messageLite;
        this.info = info;
        this.objects = objects;
        char charAt = info.charAt(0);
        // A first char below 0xD800 is the whole value. Otherwise each char contributes its low 13
        // bits, until a char below 0xD800 supplies the top part. E.g. chars 0xE001, 0x0002 give 1
        // | (2 << 13) = 16385.
        if (charAt < '\ud800') {
            this.flags = charAt;
            return;
        }
        int i = charAt & 8191;
        int i2 = 1;
        int i3 = 13;
        while (true) {
            int i4 = i2 + 1;
            char charAt2 = info.charAt(i2);
            if (charAt2 >= '\ud800') {
                i |= (charAt2 & 8191) << i3;
                i3 += 13;
                i2 = i4;
            } else {
                this.flags = i | (charAt2 << i3);
                return;
            }
        }
    }

    @Override
    public final MessageLite getDefaultInstance() {
        return this.defaultInstance;
    }

    @Override
    public final boolean isProto2() {
        return (this.flags & 2) == 2;
    }

    public final String getInfo() {
        return this.info;
    }

    public final Object[] getObjects() {
        return this.objects;
    }

    @Override
    public final int getSyntax() {
        // Flag bit 0 set gives 1, otherwise 2.
        return (this.flags & 1) == 1 ? 1 : 2;
    }
}
