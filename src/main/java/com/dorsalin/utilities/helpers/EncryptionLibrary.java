package com.dorsalin.utilities.helpers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/*
Clase para cifrar y descifrar la información que viaja al servidor (AES/CBC/PKCS5, Base64 sin saltos de línea)
 */
public class EncryptionLibrary {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    public EncryptionLibrary() {
    }
    public String encrypt(String text, String key, String iv) throws Exception {
        Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key, iv);
        byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }
    public String decrypt(String text, String key, String iv) throws Exception {
        Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key, iv);
        byte[] decrypted = cipher.doFinal(Base64.getDecoder().decode(text));
        return new String(decrypted, StandardCharsets.UTF_8);
    }
    //La llave y el vector se derivan con SHA-256: 32 bytes para la llave y los primeros 16 para el vector
    private Cipher getCipher(int mode, String key, String iv) throws Exception {
        SecretKeySpec secretKey = new SecretKeySpec(sha256(key), "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(Arrays.copyOf(sha256(iv), 16));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, secretKey, ivSpec);
        return cipher;
    }
    private byte[] sha256(String value) throws Exception {
        return MessageDigest.getInstance("SHA-256").digest(value.getBytes(StandardCharsets.UTF_8));
    }
}
