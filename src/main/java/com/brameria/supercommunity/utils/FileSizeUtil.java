/*
 * Sums file sizes under a path recursively and converts the bytes into the unit chosen by the
 * constants.
 */
package com.brameria.supercommunity.utils;

import java.io.File;

/**
 * 文件大小工具类
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /**
     * 获取文件或文件夹大小，sizeType 为 1 B、2 KB、3 MB、4 GB
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        long size = getSize(new File(filePath));
        // Divides by 1024 to the power of sizeType minus 1, e.g. 2097152 bytes with SIZETYPE_MB
        // gives 2.0.
        return size / Math.pow(1024, sizeType - 1);
    }

    private static long getSize(File file) {
        if (!file.isDirectory()) {
            // A missing path counts as 0.
            return file.exists() ? file.length() : 0;
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }
}
