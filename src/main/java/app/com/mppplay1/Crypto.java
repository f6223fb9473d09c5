package app.com.mppplay1;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the user's mobile and username before they are posted; the server holds the same key
 * and decrypts them.
 */
public class Crypto {
    private static final byte[] KEY = "k3Yw9pQ2mZ7vL4xT".getBytes(StandardCharsets.UTF_8);
    private static final byte[] IV = "r8Nc1fB6hU0sJ5dE".getBytes(StandardCharsets.UTF_8);

    /** AES/CBC/PKCS5Padding of the UTF-8 text. */
    public byte[] encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(IV));
            return cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lower-case hex, two digits a byte. */
    public static String toHex(byte[] data) {
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
