/*
 * Deletes everything inside the app's internal cache directory, depth first, and leaves the cache
 * directory itself in place.
 */
package com.welbebex.doctor.util;

import android.content.Context;

import java.io.File;

public class DataCleanManager {

	/** 清除本应用内部缓存 (/data/data/包名/cache) */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	private static void deleteFilesByDirectory(File directory) {
		File[] files = directory == null ? null : directory.listFiles();
		// A null directory, or one that cannot be listed, makes this a no-op.
		if (files == null) return;
		for (File file : files) {
			if (file.isDirectory()) {
				// Children go first because File.delete removes a directory only when it is empty.
				deleteFilesByDirectory(file);
			}
			file.delete();
		}
	}
}
