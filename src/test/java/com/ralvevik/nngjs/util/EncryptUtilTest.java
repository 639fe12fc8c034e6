package com.ralvevik.nngjs.util;

import static org.junit.Assert.assertEquals;

import com.ralvevik.nngjs.response.bean.Account;

import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptUtilTest {

    /** The protocol's MD5x3, written out independently of EncryptUtil. */
    private static String md5x3(String s) throws Exception {
        for (int round = 0; round < 3; round++) {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            s = hex.toString();
        }
        return s;
    }

    private static Cipher aes(int mode, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return c;
    }

    @Test
    public void roundTripAndLoginKeyDerivation() throws Exception {
        String key = "0123456789abcdef0123456789abcdef";
        String plain = "{\"name\":\"银制品\",\"qty\":3}";
        String cipherText = EncryptUtil.encrypt2Str(plain, key);
        assertEquals(plain, EncryptUtil.bytes2Str(EncryptUtil.decryptStr(cipherText, key)));
        // What the server sends, made here with the JDK alone: AES-256/ECB/PKCS5, Base64 one line.
        assertEquals(Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes("UTF-8"))),
                cipherText);

        // Login: the session key is the first "|" field of ct, keyed by MD5x3(user_pwd).
        Account account = new Account();
        account.username = "880001";
        account.password = "pwd123";
        String loginKey = md5x3("880001_pwd123");
        assertEquals(loginKey, EncryptUtil.encryptMD5_3times("880001_pwd123"));
        account.ct = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, loginKey)
                .doFinal((key + "|20171201103000").getBytes("UTF-8")));
        YellowApi.decryptKey(account);
        assertEquals(key, YellowApi.SESSION_KEY);

        // The login request's cd is "account|time" under the same derived key.
        JSONObject bd = new JSONObject(YellowApi.getLoginParams("880001", "pwd123", "id1", "code1").getString("bd"));
        String cd = new String(aes(Cipher.DECRYPT_MODE, loginKey).doFinal(Base64.getDecoder().decode(bd.getString("cd"))), "UTF-8");
        assertEquals("880001", cd.split("\\|")[0]);
    }
}
