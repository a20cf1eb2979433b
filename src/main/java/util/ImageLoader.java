/*
 * Shows an image from a URL or a local path in an ImageView through Glide. load, loadImage and
 * display make the same call, and loadAvatar adds a circular crop. A null context or view makes
 * each of them return without doing anything.
 */
package util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 用 Glide 把网络图片(或本地路径)显示到 ImageView
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        // Glide ties the request to the context's lifecycle and replaces any earlier request on
        // the same ImageView.
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    public static void display(Context context, String url, ImageView imageView) {
        load(context, url, imageView);
    }

    /** 头像: 裁成圆形 */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(url).circleCrop().into(imageView);
    }
}
