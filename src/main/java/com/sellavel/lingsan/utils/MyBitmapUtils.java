package com.sellavel.lingsan.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of a picture before it is shown or uploaded.
 */
public class MyBitmapUtils {
    /** The longer side of the copy is brought down to about this many pixels. */
    private static final int MAX_SIDE = 1280;

    /**
     * Decodes the picture at filePath scaled down by a power of two, writes it as a JPEG of the
     * given quality (0-100) to targetPath (which may be filePath itself) and returns targetPath.
     */
    public static String compressImage(String filePath, String targetPath, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        try {
            FileOutputStream out = new FileOutputStream(targetPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return targetPath;
    }
}
