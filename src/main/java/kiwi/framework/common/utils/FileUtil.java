/*
 * File helpers: one opens a path, first creating any missing parent directories and an empty file,
 * and the other turns a byte count into short size text.
 */
package kiwi.framework.common.utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtil
{
	public static File openOrCreate(String target) throws IOException
	{
		File file = new File(target);
		File parent = file.getParentFile();
		// The parent is null for a bare file name with no directory part. Otherwise the
		// directories are made first because createNewFile needs its parent to exist.
		if (parent != null && !parent.exists())
		{
			parent.mkdirs();
		}
		if (!file.exists())
		{
			file.createNewFile();
		}
		return file;
	}
	public static String formatFileSize(long fileS)// 转换文件大小
	{
		String fileSizeString = "";
		// Zero and negative sizes return fixed text at once, before any formatting.
		if (fileS <= 0)
		{
			return "0.00M";
		}
		// The "#.0" pattern keeps one decimal: 500 gives "500.0B" and 1536 gives 1536/1024 = 1.5,
		// so "1.5KB". The thresholds are 1024, 1024² and 1024³.
		DecimalFormat df = new DecimalFormat("#.0");
		if (fileS < 1024)
		{
			fileSizeString = df.format((double) fileS) + "B";
		}
		else if (fileS < 1048576)
		{
			fileSizeString = df.format((double) fileS / 1024) + "KB";
		}
		else if (fileS < 1073741824)
		{
			fileSizeString = df.format((double) fileS / 1048576) + "MB";
		}
		else
		{
			fileSizeString = df.format((double) fileS / 1073741824) + "G";
		}

		return fileSizeString;
	}
}
