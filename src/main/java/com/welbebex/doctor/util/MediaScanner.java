/*
 * Asks the media scanner to index files so they show up in the gallery. scanFiles stores the paths
 * and MIME types and connects. On connection, each path is queued with the MIME type at the same
 * index. After as many completions as there are paths, it disconnects and resets the count.
 */
package com.welbebex.doctor.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * 通知媒体库扫描文件，使保存的图片出现在相册中
 */
public class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
	private MediaScannerConnection mConnection;
	private String[] mFilePaths;
	private String[] mMimeTypes;
	private int mScanTimes = 0;

	public MediaScanner(Context context) {
		mConnection = new MediaScannerConnection(context, this);
	}

	public void scanFiles(String[] filePaths, String[] mimeTypes) {
		mFilePaths = filePaths;
		mMimeTypes = mimeTypes;
		mConnection.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		for (int i = 0; i < mFilePaths.length; i++) {
			// mimeTypes must be at least as long as filePaths, since they are matched by index.
			mConnection.scanFile(mFilePaths[i], mMimeTypes[i]);
		}
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		mScanTimes++;
		// Counts completions, so the connection closes after the Nth result, whichever path
		// finished last.
		if (mScanTimes == mFilePaths.length) {
			mConnection.disconnect();
			mScanTimes = 0;
		}
	}
}
