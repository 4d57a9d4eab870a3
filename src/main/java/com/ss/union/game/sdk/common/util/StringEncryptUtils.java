/*
 * Hashes strings into lowercase hex digests with MessageDigest, encoding the input as UTF-8.
 */
package com.ss.union.game.sdk.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class StringEncryptUtils {

    private StringEncryptUtils() {
    }

    /**
     * @return 小写十六进制 SHA-256
     */
    public static String encryptBySHA256(String text) {
        return digest("SHA-256", text);
    }

    static String digest(String algorithm, String text) {
        try {
            // Null input hashes the same as the empty string.
            byte[] bytes = MessageDigest.getInstance(algorithm).digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0..255, so -1 prints as "ff"; the
                // 32 bytes of SHA-256 give 64 characters.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            // An unknown algorithm name ends up here and returns an empty string.
            return "";
        }
    }
}
