/*
 * Declares where the app's folders and files live: a fixed root constant, plus getters for the
 * cache, audio, PPT upload, image and image-temp directories, and for file paths inside some of
 * them.
 */
package com.sellavel.lingsan.utils.file;

public interface IPathProvider {

	public final static String rootPath = "/sdcard/lingsan";

	/**
	 * 获取存储缓存对象的路径
	 * 
	 * @return 缓存路径
	 */
	String getCacheRoot();

	String getAudioPath();

	String getAudioFilePath(String fileName);

	/**
	 * 获取应用程序文件路径
	 * 
	 * @return 应用程序文件路径
	 */
	String getRootPath();

	String getPPTUploadPath();

	String getPPTUploadFilePath(String pptFileName);

	String getImagePath();

	/**
	 * 获取缓存列表
	 * 
	 * @return 缓存路径列表
	 */
	String[] getCacheList();

	String getImageTempPath();

	String getImageTempFilePath(String fileName);

	String getImageCachePath();

}
