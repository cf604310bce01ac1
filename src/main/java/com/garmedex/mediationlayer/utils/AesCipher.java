/*
 * Encrypts and decrypts strings for the backend. encrypt puts a fresh random IV in front of the
 * ciphertext and Base64-encodes the pair, and decrypt splits the decoded bytes back at IV_LENGTH.
 * Both methods derive the key in secretKey and report any crypto failure as IOException.
 */
package com.garmedex.mediationlayer.utils;

import android.support.annotation.NonNull;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend protocol's cipher: AES-256/CBC/PKCS5 with the SHA-256 of the key text as the key, and
 * a random IV sent before the ciphertext, the whole as Base64 text.
 */
public final class AesCipher {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    /**
     * This is 16 bytes, the AES block size and so the required CBC IV length.
     */
    private static final int IV_LENGTH = 16;

    private AesCipher() {
    }

    @NonNull
    public static String encrypt(@NonNull String text, @NonNull String key) throws IOException {
        try {
            final byte[] iv = new byte[IV_LENGTH];
            // A new IV is drawn on every call, so encrypting the same text twice gives different
            // output.
            new SecureRandom().nextBytes(iv);

            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
            final byte[] encrypted = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));

            // copyOf keeps the IV and zero-fills the rest, which arraycopy then overwrites; a
            // 5-byte text pads to 16 cipher bytes, giving 32 bytes and 44 Base64 characters.
            final byte[] message = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
            System.arraycopy(encrypted, 0, message, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(message, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * A wrong key or text that is not this cipher's output ends in IOException.
     */
    @NonNull
    public static String decrypt(@NonNull String key, @NonNull String text) throws IOException {
        // The arguments run key then text, the opposite order to encrypt; bad Base64 throws
        // IllegalArgumentException, which is why that exception is caught below.
        try {
            final byte[] message = Base64.decode(text, Base64.DEFAULT);
            final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // Input shorter than 16 decoded bytes throws IllegalArgumentException here.
            cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(message, 0, IV_LENGTH));
            return new String(cipher.doFinal(message, IV_LENGTH, message.length - IV_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    @NonNull
    private static SecretKeySpec secretKey(@NonNull String key) throws GeneralSecurityException {
        // SHA-256 always yields 32 bytes, so key text of any length gives an AES-256 key.
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
