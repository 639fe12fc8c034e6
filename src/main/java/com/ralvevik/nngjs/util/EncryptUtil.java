package com.ralvevik.nngjs.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The exchange protocol's cipher: AES/ECB/PKCS5Padding keyed by the UTF-8 bytes of a 32-char key
 * (AES-256), Base64 text without line wraps; and the MD5x3 key derivation.
 */
public class EncryptUtil {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }

    public static String encrypt2Str(String plain, String key) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decryptStr(String cipherB64, String key) throws Exception {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(cipherB64, Base64.NO_WRAP));
    }

    public static String bytes2Str(byte[] bytes) {
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lowercase hex MD5 applied three times, each round on the hex text of the previous one.
     */
    public static String encryptMD5_3times(String s) {
        String hex = s;
        for (int i = 0; i < 3; i++) {
            hex = md5Hex(hex);
        }
        return hex;
    }

    static String md5Hex(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
