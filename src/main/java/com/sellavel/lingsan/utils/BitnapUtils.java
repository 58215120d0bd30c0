package com.sellavel.lingsan.utils;

/**
 * Picture compression for the review photos; the same scaled JPEG copy as MyBitmapUtils.
 */
public class BitnapUtils {
    /** Writes a scaled JPEG copy of filePath to targetPath at the given quality; returns targetPath. */
    public static String compressImage(String filePath, String targetPath, int quality) {
        return MyBitmapUtils.compressImage(filePath, targetPath, quality);
    }
}
