/*
 * Decrypts Base64 text with AES in ECB mode without padding, using the key string's bytes as the
 * key, and returns the plaintext up to its first "$". An empty key, bad Base64 or any cipher
 * failure yields an empty string.
 */
package com.bytedance.util.cache;

import android.text.TextUtils;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    public static String decryptAes(byte[] encode, String key) {
        String decryptStr = "";
        byte[] encodeBytes;
        byte[] aesKey;

        if (TextUtils.isEmpty(key)) {
            return decryptStr;
        }

        try {
            encodeBytes = Base64.decode(encode, Base64.DEFAULT);
            aesKey = key.getBytes();
        } catch (Exception e) {
            return decryptStr;
        }

        try {
            SecretKeySpec sks = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            byte[] decode = cipher.doFinal(encodeBytes);
            decryptStr = new String(decode);
            // Everything from the first "$" on is dropped, so "abc$xyz" gives "abc"; without a "$"
            // the whole text is returned.
            int pos = decryptStr.indexOf("$");
            if (pos != -1) {
                decryptStr =  decryptStr.substring(0, pos);
            }
        } catch (Exception e) {
        }
        return decryptStr;
    }
}
