package com.sellavel.lingsan.utils.file;

import java.io.File;

/**
 * Creates, deletes and checks paths; overloads taking bDir choose between a directory (true) and a
 * file (false).
 */
public interface IPathManager {
	/**
	 * 创建目录，多个目录
	 * 
	 * @param paths
	 */
	void createFiles(String... paths);

	/**
	 * 创建目录
	 * 
	 * @param path
	 *            路径
	 * @return 路径，如果file对象
	 */
	File createFile(String path);

	/**
	 * 创建目录或文件
	 * 
	 * @param path
	 * @param bDir
	 *            true为目录，false为文件
	 */
	File createFile(String path, boolean bDir);

	/**
	 * 删除文件
	 * 
	 * @param path
	 *            路径
	 * @param bDir
	 *            true 代表删除目录及其子目录以及其下面的文件，false
	 *            删除文件，如果语文目录的话。不删除其目录
	 * @return 删除成功true，否则false
	 */
	boolean deleteFile(String path, boolean bDir);

	/**
	 * 删除文件
	 * 
	 * @param path
	 *            文件，目录
	 * @return 删除成功true，否则false
	 */
	boolean deleteFile(String path);

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 *            路径
	 * @param bDir
	 *            true目录，false文件
	 */
	boolean isExists(String path, boolean bDir);

	/**
	 * Overload without bDir; it leaves the directory-or-file distinction to the implementation.
	 */
	boolean isExists(String path);

}
