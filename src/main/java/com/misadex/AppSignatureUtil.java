/*
 * Checks at startup that the running app has an expected application class name and
 * signing-certificate digest, ending the process if either differs. getPackageSignatureMd5 takes
 * the package's first signature, hashes it with MD5 and turns the digest into lowercase hex
 * through toHexString and appendHex. A lookup that fails yields an empty string, and an empty
 * value skips its check, so failures never trigger the exit.
 */
package com.misadex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.zensatro.chinatv.iptv.util.TelneRiaLogger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppSignatureUtil {
    public static void verifySignature(Context context){
        String appName = context.getApplicationInfo().name;
        String md5Pkg = getPackageSignatureMd5(context, context.getPackageName());
        TelneRiaLogger.debug("attachBaseContext:appName==" + appName);
        TelneRiaLogger.debug("attachBaseContext:md5Pkg==" + md5Pkg);
        // An empty application name passes; any other name must equal the fixed fully qualified
        // class name.
        if (!TextUtils.isEmpty(appName) && !TextUtils.equals("com.zensatro.chinatv.iptv.TelneRiaApp", appName)) {
            TelneRiaLogger.debug("bad app1");
            System.exit(0);
        }
        // The digest is compared with a fixed 32-character lowercase hex string; an empty digest
        // passes.
        if (!TextUtils.isEmpty(md5Pkg) && !TextUtils.equals("8a1868741e8e2c2c3f0aa5302c98d7e4", md5Pkg)) {
            TelneRiaLogger.debug("bad app2");
            System.exit(0);
        }
    }


    public static String getPackageSignatureMd5(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            // Only the first signature counts; any failure, including an unknown package or an
            // empty array, is caught and returns "".
            Signature sig = packageInfo.signatures[0];
            return md5Hex(sig.toByteArray());
        } catch (Throwable e) {
            return "";
        }
    }


    public static char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };


    public static String md5Hex(byte[] bytes)
    {
        if (bytes == null)
            return null;

        MessageDigest md5Digest = getMd5Digest();
        if (null == md5Digest) {
            // With MD5 unavailable the result is "", which verifySignature treats as a pass.
            return "";
        }

        md5Digest.update(bytes);
        return toHexString(md5Digest.digest());
    }


    public static MessageDigest getMd5Digest()
    {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String toHexString(byte bytes[])
    {
        return toHexString(bytes, 0, bytes.length);
    }

    public static String toHexString(byte bytes[], int offset, int length)
    {
        if (bytes == null)
            return null;

        // Two hex characters per byte, so 16 MD5 bytes give 32 characters.
        StringBuffer hexStringBuffer = new StringBuffer(length * 2);
        for (int i = offset; i < offset + length; i++)
            appendHex(bytes[i], hexStringBuffer);

        return hexStringBuffer.toString();
    }

    public static void appendHex(byte b, StringBuffer sb)
    {
        if (sb != null)
        {
            // The byte is sign-extended to an int, but the masks keep the indexes in 0..15: for
            // 0xA7, (0xA7 & 0xF0) >> 4 = 10 gives 'a' and 0xA7 & 0xF = 7 gives '7', so "a7".
            sb.append(HEX_DIGITS[(b & 0xf0) >> 4]);
            sb.append(HEX_DIGITS[b & 0xf]);
        }
    }

}
