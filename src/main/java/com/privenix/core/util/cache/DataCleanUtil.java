/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize walks
 * both trees recursively, adds up file lengths and turns the sum into text with formatSize.
 * clearAllCache deletes everything beneath each root depth-first but keeps the two root
 * directories themselves.
 */
package com.privenix.core.util.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache directories (internal and external).
 */
public class DataCleanUtil {

    /** The combined size of the cache directories as text, e.g. "1.2MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        // A directory that is null or absent adds 0, so this still works when getExternalCacheDir
        // has no external storage to return.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    /** Deletes the contents of the cache directories. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null on an I/O error, and that directory then counts as 0 bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied before the delete, because File.delete cannot remove a
            // directory that still has entries.
            deleteContents(child);
            child.delete();
        }
    }

    /**
     * Example: 512 gives "512B". 1536 gives 1.5 and "1.5KB". 5000000 gives 4882.8 and then 4.77,
     * so "4.8MB". The loop stops at TB however large the value is.
     */
    private static String formatSize(long bytes) {
        String[] units = {"KB", "MB", "GB", "TB"};
        if (bytes < 1024) {
            return bytes + "B";
        }
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f", size) + units[unit];
    }
}
