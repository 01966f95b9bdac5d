package com.ef.evc2015.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encrypts what the app stores of a login (DES, Base64 text), and turns the stored text back into
 * the object it was written from (JSON).
 */
public class DesTools {
    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final byte[] KEY = "EvcStore".getBytes(StandardCharsets.UTF_8);

    /** The Base64 cipher text of the text; null for null. */
    public static String desEncrypt(String plainText) {
        if (plainText == null) {
            return null;
        }
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("cannot encrypt", e);
        }
    }

    /** The object whose JSON was encrypted by desEncrypt; throws when the text is not such a cipher. */
    public static <T> T desDecrypt(String cipherText, Class<T> type) {
        try {
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(cipherText, Base64.NO_WRAP));
            return new Gson().fromJson(new String(plain, StandardCharsets.UTF_8), type);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("cannot decrypt", e);
        }
    }

    private static Cipher cipher(int mode) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESKeySpec(KEY)));
        return cipher;
    }
}
