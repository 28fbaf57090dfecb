/*
 * Encodes bytes with a caller-supplied 64-character alphabet. Each full group of three bytes
 * becomes four characters, and a one- or two-byte remainder is passed to the base class's
 * encodeTail.
 */
package com.misadex;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * {@link BaseEncoding} over a 64-character alphabet.
 */
public final class StandardBase64Encoding extends BaseEncoding {
    public StandardBase64Encoding(String name, String chars, @CheckForNull Character paddingChar) {
        super(new Alphabet(name, chars.toCharArray()), paddingChar);
        Checks.checkArgument(Alphabet.charsOf(alphabet).length == 64);
    }

    @Override
    public void encode(Appendable target, byte[] bytes, int offset, int len) throws IOException {
        // Encoding starts at offset within bytes.
        Checks.checkPositionIndexes(offset, offset + len, bytes.length);
        int off = offset;
        for (int remaining = len; remaining >= 3; remaining -= 3) {
            // Packs three bytes big-endian into 24 bits; the 0xFF masks stop negative bytes from
            // sign-extending. For example, 0x01 0x02 0x03 give 0x010203, which splits into the
            // indices 0, 16, 8 and 3.
            int chunk = (bytes[off++] & 0xFF) << 16 | (bytes[off++] & 0xFF) << 8 |
                    (bytes[off++] & 0xFF);
            // No mask is needed here, because a 24-bit value shifted right by 18 is already below
            // 64.
            target.append(alphabet.encode(chunk >>> 18));
            target.append(alphabet.encode((chunk >>> 12) & 0x3F));
            target.append(alphabet.encode((chunk >>> 6) & 0x3F));
            target.append(alphabet.encode(chunk & 0x3F));
        }
        if (off < offset + len) {
            encodeTail(target, bytes, off, offset + len - off);
        }
    }
}
