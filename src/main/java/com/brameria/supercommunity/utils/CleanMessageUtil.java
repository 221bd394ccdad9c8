/*
 * Measures and empties the app's internal and external cache folders by walking their trees
 * recursively.
 */
package com.brameria.supercommunity.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * 缓存大小与清理
 */
public class CleanMessageUtil {

    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Formatter renders the byte total with units for the context's locale.
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    public static long getFolderSize(File file) {
        // A null or missing file counts as zero, so a missing external cache does not break the
        // sum.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles returns null for folders that cannot be read, and such folders count as zero.
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    public static void deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    // Subfolders are emptied first because File.delete fails on a folder that is
                    // not empty; the root folder itself is kept.
                    deleteDir(f);
                }
                f.delete();
            }
        }
    }
}
