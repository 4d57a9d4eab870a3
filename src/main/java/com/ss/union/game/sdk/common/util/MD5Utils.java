/*
 * Hashes text with MD5 through StringEncryptUtils.digest.
 */
package com.ss.union.game.sdk.common.util;

public class MD5Utils {

    private MD5Utils() {
    }

    /**
     * @return 小写十六进制 MD5
     */
    public static String getMD5Str(String text) {
        return StringEncryptUtils.digest("MD5", text);
    }
}
