/*
 * Singleton image loader. Bitmaps are cached by URL in memory, three background threads do the
 * downloads, and a main-thread Handler delivers the results. A map from view to its last requested
 * URL lets a late download be dropped when the same view has since asked for another image. A
 * cache hit is delivered at once on the calling thread.
 */
package com.welbebex.doctor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载网络图片: 在后台线程下载, 在主线程交给回调; 下载过的放在内存缓存里.
 * 同一个控件先后要了几张图时, 只把最后要的那张交给回调.
 */
public class ImageDownLoadUtils {

    private static ImageDownLoadUtils instance;

    /**
     * Capacity is in bytes, because sizeOf returns each bitmap's byte count. For example, a 256 MB
     * heap limit gives a 16 MB cache.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Holds the last URL requested for each view; weak keys let a view be collected while its
     * download is pending.
     */
    private final Map<View, String> requests = new WeakHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());

    private ImageDownLoadUtils() {
    }

    public static synchronized ImageDownLoadUtils getInstance() {
        if (instance == null) {
            instance = new ImageDownLoadUtils();
        }
        return instance;
    }

    public void download(String url, View target, ImageCallback callback) {
        // Recorded before the cache check, so a cache hit also overrides an earlier pending
        // download for this view.
        requests.put(target, url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            // Runs synchronously, before download returns.
            callback.imageLoader(cached, url);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = load(url);
            // Failed loads are not cached, so a later request for the URL tries again.
            if (bitmap != null) {
                cache.put(url, bitmap);
            }
            handler.post(() -> {
                // If a view asks for A and then B, A's result is dropped when it arrives, while
                // B's is delivered. The callback can receive a null bitmap when the load failed.
                if (url.equals(requests.get(target))) {
                    requests.remove(target);
                    callback.imageLoader(bitmap, url);
                }
            });
        });
    }

    private static Bitmap load(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are 10 s to connect and 20 s to read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            try (InputStream in = connection.getInputStream()) {
                // decodeStream gives null for data it cannot decode, which is handled like a
                // failed download.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException | RuntimeException e) {
            // I/O errors and runtime errors both end in null instead of reaching the executor
            // thread.
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface ImageCallback {
        void imageLoader(Bitmap bitmap, String imageUrl);
    }
}
