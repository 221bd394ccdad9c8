/*
 * Hashes a UTF-8 string with MD5 into 32 lowercase hex characters.
 */
package com.brameria.supercommunity.utils;

import java.security.MessageDigest;

/**
 * 加密工具类
 */
public class CrcUtil {

    /**
     * 32位小写MD5
     */
    public static String MD5(String str) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff avoids negative values, and %02x keeps leading zeros, e.g. byte
            // 0x0a → "0a".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
