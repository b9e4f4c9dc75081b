/*
 * Turns text into Base64 of its AES ciphertext and back: encrypt runs the UTF-8 bytes through run
 * and Base64-encodes them without line breaks, decrypt undoes both steps in reverse. run builds a
 * fresh Cipher per call with the provider's default mode and padding for plain AES.
 */
package bv.br.com.rhapps.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the login exchange with AES into Base64 text. The backend uses the same key.
 */
public final class CryptoUtils {

    public static final String KEY = "rhapps-login-key";

    private static final String ALGORITHM = "AES";

    private CryptoUtils() {
    }

    public static String encrypt(String plainText) {
        byte[] encrypted = run(Cipher.ENCRYPT_MODE, plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    public static String decrypt(String cipherText) {
        // Bad Base64 throws here, outside run, so it is not wrapped in IllegalStateException.
        byte[] decrypted = run(Cipher.DECRYPT_MODE, Base64.decode(cipherText, Base64.NO_WRAP));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static byte[] run(int mode, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), ALGORITHM));
            return cipher.doFinal(input);
        } catch (Exception e) {
            // Every cipher failure, including a wrong key or bad padding on decrypt, surfaces as
            // this unchecked exception.
            throw new IllegalStateException("Cipher failure", e);
        }
    }
}
