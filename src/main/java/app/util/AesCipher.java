/*
 * Encrypts and decrypts bytes with AES in CBC mode with PKCS5 padding, using the static secretKey
 * and the fixed IV from zeroIv in both directions, so text encrypted here decrypts only with the
 * same key string. encryptString and decryptString wrap these methods with platform Base64 text.
 * Failures are printed and reported as null instead of being thrown.
 */
package app.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 对字符串进行加密和解密
 */
public class AesCipher {

    public static String secretKey ="REPLACE_WITH_32_BYTE_SECRET_KEY!";

    /**
     * 创建CBC空数组
     */
    public static byte[] zeroIv() {
        // Sixteen bytes matches the AES block size, which CBC requires for the IV; a new Java
        // array already holds zeros, so the loop changes nothing.
        int ivSize = 16;
        byte[] iv = new byte[ivSize];
        for (int i = 0; i < iv.length; i++) {
            iv[i] = 0;
        }
        return iv;
    }

    /**
     * encrypt
     */
    public static byte[] encrypt(byte[] raw) {
        byte[] iv = zeroIv();
        SecretKeySpec skeySpec;
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv);
            // The key is the default-charset bytes of secretKey; AES accepts only 16, 24 or 32
            // bytes, and any other length makes init throw, which ends in a null return.
            skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, zeroIv);
            byte[] encrypted = cipher.doFinal(raw);
            return encrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * decrypt
     */
    public static byte[] decrypt(byte[] encrypted) {
        byte[] iv = zeroIv();
        SecretKeySpec skeySpec;
        try {
            IvParameterSpec zeroIv = new IvParameterSpec(iv);
            skeySpec = new SecretKeySpec(secretKey.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, zeroIv);
            byte[] decrypted = cipher.doFinal(encrypted);
            return decrypted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String encryptString(String value) {
        return Base64.encodeToString(encrypt(value.getBytes()), Base64.DEFAULT);
    }

    public static String decryptString(String encryptedString) {
        // Null or empty input returns an empty string without decrypting, which differs from the
        // null returned for input that will not decrypt.
        if (encryptedString != null && encryptedString.length() > 0) {
            // corrupt data or another key gives null, as decrypt does
            byte[] decrypted = decrypt(Base64.decode(encryptedString, Base64.DEFAULT));
            return decrypted == null ? null : new String(decrypted);
        }
        return "";
    }
}
