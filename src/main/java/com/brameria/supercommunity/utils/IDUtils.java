/*
 * Builds ids for upload file names.
 */
package com.brameria.supercommunity.utils;

import java.util.Random;

/**
 * 生成上传文件名用的唯一id
 */
public class IDUtils {
    private static final Random RANDOM = new Random();

    public static String getId() {
        // The current milliseconds followed by a zero-padded four-digit random number, e.g. 42 →
        // "0042"; two calls in the same millisecond can repeat an id.
        return System.currentTimeMillis() + String.format("%04d", RANDOM.nextInt(10000));
    }
}
