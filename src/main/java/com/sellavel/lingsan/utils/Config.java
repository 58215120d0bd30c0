package com.sellavel.lingsan.utils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * Settings of the picture compression: the folder of the compressed copies and the date format
 * that names them.
 */
public class Config {
    /** Folder on external storage that holds the compressed copies. */
    public static String FilesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WorksComing/Compress/";
    public static File compressFile = new File(FilesPath);
    /** Names a copy after the moment it is made. */
    public static SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
}
