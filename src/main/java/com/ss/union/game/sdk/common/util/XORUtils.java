/*
 * Decodes Base64 text, splits off a trailing mask whose length is given by the last decoded byte,
 * and XORs the remaining bytes with both the fixed KEY and that mask. Both the key and the mask
 * repeat cyclically over the data. Empty input, and any failure while decoding or splitting,
 * return null.
 */
package com.ss.union.game.sdk.common.util;

import android.util.Base64;

/**
 * 加密工具类
 */
public class XORUtils {

    private final static byte[] KEY = "XOR_KEY_PLACEHOLDER".getBytes();

    /**
     * 对指定的数据data,使用key进行异或加密
     *
     * @param data 原始数据data
     * @param mask key
     */
    private static byte[] xor(byte[] data, byte[] mask) {
        if (data == null || data.length == 0) {
            // Null or empty data is returned unchanged, so a cipher made up entirely of mask bytes
            // decrypts to an empty string.
            return data;
        }
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Byte i is combined with KEY[i mod key length] and with mask[i mod mask length].
            result[i] = (byte) (data[i] ^ KEY[i % KEY.length] ^ mask[i % mask.length]);
        }
        return result;
    }

    /**
     * 异或解密，密文字符串的字节
     *
     * @param cipher 密文Base64进行解码之后
     * @return 解密后的明文
     */
    public static String decrypt(String cipher) {
        if (StringUtils.isEmpty(cipher)) {
            return null;
        }
        String result = null;
        try {
            byte[] bytes = Base64.decode(cipher, Base64.DEFAULT);//Base64解码
            // For example, if decoding gives 10 bytes and the last byte is 4, the mask is bytes 6
            // to 9, which includes the length byte itself, and the data is bytes 0 to 5.
            byte[] mask = new byte[bytes[bytes.length - 1]];//掩码，长度由最后一个字节给出
            byte[] real = new byte[bytes.length - bytes[bytes.length - 1]];//原始数据
            System.arraycopy(bytes, bytes.length - bytes[bytes.length - 1], mask, 0, bytes[bytes.length - 1]);
            System.arraycopy(bytes, 0, real, 0, bytes.length - bytes[bytes.length - 1]);
            // new String uses the platform default charset to turn the bytes into text.
            result = new String(xor(real, mask));
        } catch (Exception e) {
            // Bad Base64 or a length byte larger than the decoded data ends up here, and null is
            // returned.
            e.printStackTrace();
        }
        return result;
    }

}
