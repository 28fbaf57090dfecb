/*
 * Supplies the pieces of a hybrid encrypt-and-sign scheme. A random AES key, from generateAesKey,
 * and a 12-byte IV encrypt the payload with AES-GCM. The raw key bytes are encrypted with the
 * RSA-OAEP-SHA256 public key from getKeyConfig().getPk(). A signature is the hex HMAC-SHA256 of
 * timestamp, nonce and body under getSk(). Every Base64 step uses NO_WRAP, so outputs never
 * contain line breaks.
 */
package com.misadex;

import android.util.Base64;

import com.jx.global.engine.j.J;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.Formatter;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

    public static J keyConfig;

    /**
     * Created on the first call and reused by every later call, so getPk and getSk always read the
     * same instance.
     */
    public static J getKeyConfig() {
        if (keyConfig == null) {
            keyConfig = new J();
        }
        return keyConfig;
    }

    /**
     * Malformed Base64 makes Base64.decode throw IllegalArgumentException rather than return
     * partial bytes.
     */
    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.NO_WRAP);
    }

    public static String base64Encode(byte[] input) {
        return Base64.encodeToString(input, Base64.NO_WRAP);
    }

    public static byte[] randomBytes(int length) {
        SecureRandom random = new SecureRandom();
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return bytes;
    }

    /**
     * Twelve bytes is 96 bits, the IV length GCM uses directly. A key and IV pair must not encrypt
     * two messages.
     */
    public static byte[] generateIv() {
        int ivByteSize = 12;
        return randomBytes(ivByteSize);
    }

    /**
     * Returns Base64 of the RSA ciphertext. For example, a 256-bit key is 32 raw bytes; with a
     * 2048-bit RSA key it becomes 256 bytes, or 344 Base64 characters.
     */
    public static String wrapAesKey(SecretKey aesKey) throws Exception {
        // Raw binary data
        byte[] exportedAesKey = aesKey.getEncoded();
        // Configured PK
        String publicKeyPem = getKeyConfig().getPk();
        return rsaEncrypt(publicKeyPem, exportedAesKey);
    }

    /**
     * The IV is not part of the output, so the receiver needs it separately. A 10-byte string
     * gives 10 ciphertext bytes plus a 16-byte tag, 26 bytes, which is 36 Base64 characters.
     */
    public static String encryptWithAesKey(SecretKey aesKey, String data, byte[] iv) throws Exception {
        byte[] aesEncryptionResults = aesGcmEncrypt(aesKey.getEncoded(), data, iv);
        return base64Encode(aesEncryptionResults);
    }

    /**
     * The parts are joined with no separator, so the receiver must concatenate in the same order.
     * The 32-byte MAC becomes 64 hex characters.
     */
    public static String hmacSha256Sign(String timestamp, String nonce, String body) throws Exception {
        // Create the source string for signing - order is critical!
        String rawSignature = timestamp + nonce + body;

        // Create a SecretKeySpec
        SecretKeySpec secretKeySpec =
                new SecretKeySpec(getKeyConfig().getSk().getBytes(StandardCharsets.UTF_8), "HmacSHA256");

        // Get Mac instance and initialize with key
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(secretKeySpec);

        // Compute the HMAC
        byte[] hmacSHA256Bytes = mac.doFinal(rawSignature.getBytes(StandardCharsets.UTF_8));

        // Convert bytes to hex string
        return toHex(hmacSHA256Bytes);
    }

    /**
     * Formatter treats a negative byte as unsigned, so -1 prints as "ff", and each byte always
     * yields exactly two characters.
     */
    public static String toHex(byte[] bytes) {
        Formatter formatter = new Formatter();
        for (byte b : bytes) {
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }


    /**
     * size must be a length AES accepts, 128, 192 or 256; any other value makes init throw.
     */
    public static SecretKey generateAesKey(int size) throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance("AES");
        keyGen.init(size, new SecureRandom());
        return keyGen.generateKey();
    }

    static public byte[] aesGcmEncrypt(byte[] key, String data, byte[] iv) throws Exception {
        SecretKeySpec keySpec = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");

        // doFinal appends the 128-bit, 16-byte tag to the ciphertext.
        int tLen = 128;
        GCMParameterSpec paramSpec = new GCMParameterSpec(tLen, iv);

        cipher.init(Cipher.ENCRYPT_MODE, keySpec, paramSpec);

        // getBytes() with no argument encodes with the platform default charset.
        return cipher.doFinal(data.getBytes());
    }

    /**
     * pems must be bare Base64 of an X.509 public key, because it is decoded directly; BEGIN/END
     * header lines would make decoding fail. OAEP with SHA-256 caps data at the modulus size minus
     * 66 bytes, for example 190 bytes for a 2048-bit key.
     */
    static public String rsaEncrypt(String pems, byte[] data) throws NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
        // / Treat PEM as Base64-encoded DER
        // pem ==> DER
        byte[] derBytes = CryptoUtil.base64Decode(pems);

        // / Import the RSA-OAEP-SHA256 public key
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(derBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");

        PublicKey importedKey = keyFactory.generatePublic(keySpec);

        Cipher rsaOaepCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
        rsaOaepCipher.init(Cipher.ENCRYPT_MODE, importedKey);

        byte[] encryptedData = rsaOaepCipher.doFinal(data);

        return CryptoUtil.base64Encode(encryptedData);
    }

}
