package com.misadex;

/**
 * Utility class for 16-base. <br>
 *
 * [Public] <br>
 * HexCodec encodeHexWithSeparator(): 16 Base encode with separator <br>
 * HexCodec encodeHexString():        16 Base encode <br>
 * <br>
 * HexCodec decodeHexWithSeparator(): Decode with separator <br>
 * HexCodec decodeHexString():        Decode <br>
 */
public final class HexCodec {

    /**
     * Indexed by byte values 0 to 254: hex digit characters map to 0 to 15, everything else to -1.
     * Negative bytes have no entry, which isHexDigit checks first.
     */
    public static byte[] decodeTable = new byte[0xff];
    /**
     * The 16 output characters, indexed by nibble value.
     */
    public static byte[] encodeTable = new byte[0x010];

    static {
        // Everything is set to -1 first, so the three ranges below are the only valid entries.
        for (int index = 0xff; --index >= 0; ) {
            decodeTable[index] = -1;
        }

        for (int index = 0x39; index >= 0x30; index--) {
            decodeTable[index] = (byte) (index - 0x30);
        }

        // Both letter ranges map to 10 to 15, so either one decodes.
        for (int index = 0x46; index >= 0x41; index--) {
            decodeTable[index] = (byte) (index - 0x41 + 0xa);
        }

        for (int index = 0x66; index >= 0x61; index--) {
            decodeTable[index] = (byte) (index - 0x61 + 0xa);
        }

        for (int index = 0; index < 0xa; index++) {
            encodeTable[index] = (byte) (index + 0x30);
        }

        for (int index = 0xa; index <= 0xf; index++) {
            encodeTable[index] = (byte) (index + 0x41 - 0xa);
        }

    }

    /**
     * Detect hex digit. <br>
     *
     * @param octet input byte value
     * @return boolean if true it is a hex digit, otherwise false
     */
    public static boolean isHexDigit(byte octet) {
        // The octet >= 0 test must come first; a negative byte would index below zero.
        return octet >= 0 && decodeTable[octet] != -1;
    }

    /**
     * This function convert the byte array into a string.. <br>
     *
     * @param binaryData input byte array
     * @return hex string
     */
    public static String encodeHexString(byte[] binaryData) {
        return binaryData != null ? new String(encodeHex(binaryData)) : null;
    }

    /**
     * This function append a separator each two values of byte array
     * and convert the byte array into a string.. <br>
     *
     * @param binaryData input byte array
     * @param separator separator string
     * @return hex string
     */
    public static String encodeHexWithSeparator(byte[] binaryData, String separator) {
        // Output has two characters per input byte, with the separator placed after each pair.
        if (binaryData == null) {
            return null;
        }

        String encoded = new String(encodeHex(binaryData));
        StringBuilder insert = new StringBuilder();
        int sepLen = 1;
        for (char chtmp : encoded.toCharArray()) {
            insert.append(chtmp);
            if (sepLen == 2) {
                insert.append(separator);
                sepLen = 1;
            } else {
                sepLen++;
            }
        }
        if (insert.length() > 0) {
            insert.setLength(insert.length() - separator.length());
        }

        return insert.toString();
    }

    /**
     * Decode a hex string into a byte array. <br>
     *
     * @param hexEncoded hex string
     * @return byte array
     */
    public static byte[] decodeHexString(String hexEncoded) {
        // hexEncoded must not be null. Returns null on odd length or any non-hex character.
        return decodeHex(hexEncoded.getBytes());
    }

    /**
     * Decode a hex string with separator into a byte array. <br>
     *
     * @param hexEncoded hex string with separator
     * @param separator separator
     * @return byte array
     */
    public static byte[] decodeHexWithSeparator(String hexEncoded, String separator) {
        // Every occurrence of separator is removed before decoding, wherever it appears.
        return decodeHex(hexEncoded.replace(separator, "").getBytes());
    }

    /**
     * Encode the byte array into a hex byte array. <br>
     *
     * @param binaryData the byte array will encode.
     * @return a hex-encoded byte array
     */
    public static byte[] encodeHex(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        int lengthData = binaryData.length;
        int lengthEncode = lengthData * 2;
        byte[] encodedData = new byte[lengthEncode];
        for (int i = 0; i < lengthData; i++) {
            // The & 0xf is needed because >> sign-extends negative bytes: for byte -1, -1 >> 4 is
            // -1, which the mask turns into 15.
            encodedData[i * 2] = encodeTable[((binaryData[i] >> 4) & 0xf)];
            encodedData[(i * 2) + 1] = encodeTable[(binaryData[i] & 0xf)];
        }

        return encodedData;
    }

    /**
     * Decode the hex byte array into a byte array. <br>
     *
     * @param binaryData the hex byte array will decode.
     * @return a byte array
     */
    public static byte[] decodeHex(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        int lengthData = binaryData.length;
        // Each output byte needs two input digits; an odd length returns null instead of dropping
        // a digit.
        if ((lengthData % 2) != 0) {
            return null;
        }

        int lengthDecode = lengthData / 2;
        byte[] decodedData = new byte[lengthDecode];
        for (int i = 0; i < lengthDecode; i++) {
            if (!isHexDigit(binaryData[i * 2])
                    || !isHexDigit(binaryData[(i * 2) + 1])) {
                return null;
            }
            // Example: digit values 3 and 12 give (3 << 4) | 12 = 60. Empty input yields an empty
            // array.
            decodedData[i] = (byte) (decodeTable[binaryData[i * 2]] << 4
                    | decodeTable[binaryData[(i * 2) + 1]]);
        }

        return decodedData;
    }

}
