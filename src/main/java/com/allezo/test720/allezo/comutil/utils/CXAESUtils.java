package com.allezo.test720.allezo.comutil.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the "params" field of the API requests: AES/ECB/PKCS5Padding over the UTF-8 text, the
 * result Base64-encoded without line breaks. The key text is taken as UTF-8 bytes, zero-padded or
 * cut to 16 bytes.
 */
public class CXAESUtils {

    public static String encrypt(String key, String content) throws Exception {
        byte[] raw = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(raw, "AES"));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
