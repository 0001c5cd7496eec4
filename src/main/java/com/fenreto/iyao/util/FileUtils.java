/*
 * Creates an empty file after making any missing parent directories.
 */
package com.fenreto.iyao.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileUtils {

	/**
	 * 创建空文件（连同上级目录）
	 */
	public static boolean createNewFile(File file) {
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			parent.mkdirs();
		}
		try {
			// An existing file counts as success. If the directories could not be made,
			// createNewFile throws and the method returns false.
			return file.exists() || file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
