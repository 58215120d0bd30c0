package com.sellavel.lingsan.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens a downloaded file in another app that can view its type.
 */
public class OpenFileUtil {
    /** An Intent that views the file at filePath with the MIME type of its extension. */
    public static Intent openFile(String filePath) {
        String extension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), type == null ? "*/*" : type);
        return intent;
    }
}
