package com.misadex;

import java.io.IOException;

/**
 * Encodes bytes as upper-case base-16 text, the high nibble of each byte first.
 */
public final class Base16Encoder extends AlphabetEncoding {

    /**
     * Two 256-entry halves filled by the constructor. For example, byte 0x3C yields '3' at index
     * 0x3C and 'C' at index 0x13C.
     */
    public final char[] encodedChars = new char[512];

    public Base16Encoder(String name, String string) {
        this(new Alphabet("base16()", "0123456789ABCDEF".toCharArray()));
    }

    private Base16Encoder(Alphabet alphabet) {
        super(alphabet, null);
        // The table build relies on exactly 16 digits, one per nibble value.
        Checks.checkArgument(Alphabet.getChars(alphabet).length == 16);
        // Index b holds the digit of the high nibble, index b | 0x100 the digit of the low nibble.
        for (int i = 0; i < 256; i++) {
            encodedChars[i] = alphabet.encode(i >>> 4);
            encodedChars[i | 0x100] = alphabet.encode(i & 0xF);
        }
    }


    @Override
    public final void encodeTo(Appendable target, byte[] bytes, int off, int len) throws IOException {
        Checks.checkPositionIndexes(off, off + len, bytes.length);
        for (int i = 0; i < len; i++) {
            // Masking maps negative bytes into 0..255 so they can index the table.
            int value = bytes[off + i] & 0xFF;
            target.append(encodedChars[value]);
            target.append(encodedChars[value | 0x100]);
        }
    }

}
