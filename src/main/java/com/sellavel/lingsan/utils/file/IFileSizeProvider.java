/*
 * Declares size lookups for a path, as a long or as text, plus a cache-size string from totals.
 */
package com.sellavel.lingsan.utils.file;

import java.text.DecimalFormat;

public interface IFileSizeProvider {
	abstract long getSize(String path);

	String getSizeStr(String path);

	String getCacheSize(Long... totalSize);

	String getSizeByFormat(String path, DecimalFormat format);
}
