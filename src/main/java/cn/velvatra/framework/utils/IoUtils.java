/*
 * Small file helpers: copying a stream into a file, closing while ignoring errors, deleting the
 * files below a folder, and turning a score string into a one-decimal rating.
 */
package cn.velvatra.framework.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

public class IoUtils {
	/**
	 * 文件拷贝
	 */
	public static void copyStream(InputStream is, File file)
			throws IOException {
		// Copies in 1024-byte chunks; the input stream is closed here too, so the caller must not
		// reuse it.
		BufferedInputStream bis = new BufferedInputStream(is);
		FileOutputStream fos = new FileOutputStream(file);
		BufferedOutputStream bos = new BufferedOutputStream(fos);

		byte[] data = new byte[1024];

		int len = 0;

		while ((len = bis.read(data)) != -1) {
			bos.write(data, 0, len);
		}

		closeQuietly(bis);
		// Closing the buffered output flushes its last partial chunk; an error at that point is
		// thrown to the caller.
		bos.close();
	}

	/**
	 * A null argument is allowed and does nothing.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException ignored) {
		}
	}

	/**
	 * 删除根目录下所有文件，包括子目录文件
	 *
	 * @param folderPath 根目录
	 */
	public static void deleteRecursively(String folderPath) {
		File dir = new File(folderPath);
		if (!dir.exists() || !dir.isDirectory()) {
			return;
		}
		String[] fileList = dir.list();
		File tmpFile;
		for (int i = 0; i < fileList.length; i++) {
			if (folderPath.endsWith(File.separator)) {
				tmpFile = new File(folderPath + fileList[i]);
			} else {
				tmpFile = new File(folderPath + File.separator + fileList[i]);
			}
			// Only files are deleted; the folder and its subfolders remain, emptied of files.
			if (tmpFile.isFile()) {
				tmpFile.delete();
			}
			if (tmpFile.isDirectory()) {
				deleteRecursively(folderPath + "/" + fileList[i]);
			}
		}
	}

	/**
	 * 解析评分
	 */
	public static float parseScore(String starScore){
		float score = 0.0f;
		if(!TextUtils.isEmpty(starScore)){
			try {
				score = Float.parseFloat(starScore);
			}catch (NumberFormatException e){
			}
		}
		// Divides by 20 and rounds half up to one decimal: "90" gives 4.5, "75" gives 3.75 and
		// then 3.8; empty or non-numeric input gives 0.0.
		BigDecimal b = new BigDecimal(score /20);
		float newScore = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
		return newScore;
	}
}
