/*
 * Empties the app's internal cache, external cache and files directories while keeping the
 * directories themselves. Each clear method passes its root to one recursive helper.
 */
package com.brivonex.marriage.platform.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除缓存工具
 *
 */
public class CacheUtil {

	public static void clearCacheDir(Context context) {
		deleteChildren(context.getCacheDir());
	}

	/**
	 * A null, missing or non-directory argument does nothing. All contents are deleted,
	 * and the directory itself stays.
	 */
	private static void deleteChildren(File dir) {
		if (dir == null || !dir.exists() || !dir.isDirectory()) {
			return;
		}
		// Depth-first recursion empties each subdirectory before its own delete call, because a
		// directory can be deleted only when it is empty.
		for (File file : dir.listFiles()) {
			deleteChildren(file);
			file.delete();
		}
	}

	public static void clearFilesDir(Context context) {
		deleteChildren(context.getFilesDir());
	}

	public static void clearExternalCacheDir(Context context) {
		// The external cache is touched only while storage is mounted; otherwise it is skipped
		// silently.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			deleteChildren(context.getExternalCacheDir());
		}
	}

	public static boolean clearAllCache(Context context) {
		// Runs in a fixed order; an exception stops the later steps and returns false, and
		// otherwise the result is true.
		try {
			clearCacheDir(context);
			clearExternalCacheDir(context);
			clearFilesDir(context);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
