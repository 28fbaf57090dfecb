/*
 * Computes MD5 digests of files and strings and renders them as lowercase hex. verifyMd5 hashes a
 * file through md5File and compares the result with an expected string, ignoring case. md5File and
 * getFileMd5 both stream a file into a MessageDigest, and every hex output passes through
 * toHexString, which writes two characters per byte via appendHexByte. The two file variants
 * differ on failure: md5File returns null or an empty string, while getFileMd5 throws.
 */
package com.misadex;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static boolean verifyMd5(File file, String md5) {
        // A null, nonexistent or zero-length file, or an empty expected value, gives false without
        // reading anything.
        if (file == null || !file.exists() || file.length() == 0 || TextUtils.isEmpty(md5)) {
            return false;
        }
        String fileMd5 = md5File(file);
        // equalsIgnoreCase returns false for a null argument, so a failed read also reports a
        // mismatch.
        return md5.equalsIgnoreCase(fileMd5);
    }


    /**
     * The file's lowercase hex MD5; unlike md5File, a read failure is thrown to the caller.
     */
    public static String getFileMd5(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        }
        byte[] hash = digest.digest();
        return toHexString(hash, 0, hash.length);
    }

    public static String md5File(File file) {
        if (file == null) {
            return null;
        }

        FileInputStream fileInputStream = null;
        String ret = null;
        try {
            MessageDigest digest = newMd5Digest();
            // Without an MD5 provider this returns an empty string, whereas an IOException below
            // returns null.
            if (digest == null) {
                return "";
            }
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int numRead = 0;
            while ((numRead = fileInputStream.read(buffer)) > 0) {
                digest.update(buffer, 0, numRead);
            }
            fileInputStream.close();
            byte[] cacha = digest.digest();
            ret = toHexString(cacha, 0, cacha.length);
        } catch (IOException e) {
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return ret;
    }

    public static String toHex(byte[] binaryData) {
        return toHexString(binaryData, 0, binaryData.length);
    }

    public static String toHexString(byte[] binaryData, int offset, int len) {
        if (binaryData == null) {
            return null;
        }
        // Capacity is two characters per byte, e.g. len 16 for an MD5 digest gives 32 characters.
        StringBuffer hexString = new StringBuffer(len * 2);
        int end = offset + len;
        for (int i = offset; i < end; i++) {
            appendHexByte(binaryData[i], hexString);
        }
        return hexString.toString();
    }

    public static void appendHexByte(byte b, StringBuffer sbuf) {
        if (sbuf != null) {
            char[] hexdigits = HEX_DIGITS;
            // Writes the high nibble, then the low one: byte 0x3C yields '3' then 'c'. Masking
            // before the shift keeps negative bytes in range, e.g. -1 gives index 15 for both.
            char c0 = hexdigits[(b & 0xF0) >> 4];
            char c1 = hexdigits[(b & 0xF)];
            sbuf.append(c0);
            sbuf.append(c1);
        }
    }

    public static MessageDigest newMd5Digest() {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
        return mDigest;
    }

    public static String md5String(String source) {
        byte[] hash;
        try {
            // Bytes are taken as UTF-8 so the digest does not depend on the platform charset; both
            // checked exceptions are rethrown unchecked.
            hash = MessageDigest.getInstance("MD5").digest(source.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return toHex(hash);
    }
}
