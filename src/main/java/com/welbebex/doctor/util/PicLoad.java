/*
 * Static helpers that put images into views through one shared ImageLoader, so every caller shares
 * its memory cache. Each loader-based method first uses the bitmap that loadBitmap returns for a
 * stored file, then relies on the callback for downloads, which runs on the calling thread's
 * looper. Null or empty URLs return early and leave the view as it was. Two overloads use
 * ImageDownLoadUtils instead, and getRoundedCornerBitmap clips a bitmap to a rounded rectangle.
 */
package com.welbebex.doctor.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welbebex.doctor.util.ImageLoader.ImageCallback;

public class PicLoad {
	/**
	 * Built when the class loads, so its directory reflects the storage state at that moment.
	 */
	public static ImageLoader imageLoader = new ImageLoader(); // 图片内存缓存
	public interface BitmapListener {
		public void onBitmapChange(Bitmap bitmap);
	}
	// 获取图片，单张
	public static void getImage(final ImageView imageview, final String imgTag,
			String imgUrl, final ProgressBar pb) {
		if (imgUrl == null || imgUrl.length() == 0) {
			return;
		}
		// Both paths set the bitmap, show the view and hide pb, but only this synchronous path
		// also enables the view; a failed download leaves the view untouched.
		Bitmap bitmap = imageLoader.loadBitmap(imgUrl, imgTag,
				new ImageCallback() {

					@Override
					public void imageLoader(Bitmap bitmap, String imageUrl) {
						if (bitmap != null) {
							imageview.setImageBitmap(bitmap);
							imageview.setVisibility(View.VISIBLE);
							if (pb != null) {
								pb.setVisibility(View.GONE);
							}
						}
					}
				});
		if (bitmap != null) {
			imageview.setImageBitmap(bitmap);
			imageview.setVisibility(View.VISIBLE);
			imageview.setEnabled(true);
			if (pb != null) {
				pb.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 获取图片，单张
	 * 
	 * @param imageview
	 *            view
	 * @param imgTag
	 *            标签
	 * @param imgUrl
	 *            头像连接
	 * @param pb
	 *            进度条
	 */
	public static void getImage(final ImageView imageview, final String imgTag,
			String imgUrl, final ProgressBar pb, ImageCallback callBack) {
		if (imgUrl == null || imgUrl.length() == 0) {
			return;
		}
		Bitmap bitmap;
		// A supplied callBack replaces the default view update, so for downloads the caller must
		// set the image itself; a bitmap from a stored file still updates the view below.
		if (callBack == null) {
			bitmap = imageLoader.loadBitmap(imgUrl, imgTag, new ImageCallback() {

				@Override
				public void imageLoader(Bitmap bitmap, String imageUrl) {
					if (bitmap != null) {
						imageview.setEnabled(true);
						imageview.setImageBitmap(bitmap);
						imageview.setVisibility(View.VISIBLE);
						if (pb != null) {
							pb.setVisibility(View.GONE);
						}
					}
				}
			});
		} else {
			bitmap = imageLoader.loadBitmap(imgUrl, imgTag, callBack);
		}

		if (bitmap != null) {
			imageview.setImageBitmap(bitmap);
			imageview.setVisibility(View.VISIBLE);
			imageview.setEnabled(true);
			if (pb != null) {
				pb.setVisibility(View.GONE);
			}
		}
	}

	// 获取图片，单张
	public static void getImage(final ImageView imageview, final String imgTag,
			String imgUrl) {
		// Same as the four-argument form with no progress bar to hide.
		getImage(imageview, imgTag, imgUrl, null);
	}

	// 获取图片，单张，获取Bitmap
	public static void getBitmap(final String imgTag, String imgUrl,
			final BitmapListener bitmapListener) {
		if (imgUrl == null || imgUrl.length() == 0) {
			return;
		}

		Bitmap bitmap = imageLoader.loadBitmap(imgUrl, imgTag,
				new ImageCallback() {

					@Override
					public void imageLoader(Bitmap bitmap, String imageUrl) {
						// Called with null when a download decodes nothing; unlike
						// getRoundedImage, bitmapListener is used here without a null check.
						bitmapListener.onBitmapChange(bitmap);
					}
				});
		if (bitmap != null) {
			bitmapListener.onBitmapChange(bitmap);
		}
	}

	// 获取图片，单张，获取圆形Bitmap
	public static void getRoundedImage(final ImageView imageview,
			final String imgTag, String imgUrl,
			final BitmapListener bitmapListener) {
		if (imgUrl == null || imgUrl.length() == 0) {
			return;
		}

		Bitmap bitmap = imageLoader.loadBitmap(imgUrl, imgTag,
				new ImageCallback() {

					@Override
					public void imageLoader(Bitmap bitmap, String imageUrl) {
						if (bitmap != null) {
							if (bitmapListener != null) {
								// The listener gets the unrounded bitmap, while the view gets a
								// new rounded copy.
								bitmapListener.onBitmapChange(bitmap);
							}
							bitmap = getRoundedCornerBitmap(bitmap);
							imageview.setImageBitmap(bitmap);
						}
					}
				});
		if (bitmap != null) {
			if (bitmapListener != null) {
				bitmapListener.onBitmapChange(bitmap);
			}
			bitmap = getRoundedCornerBitmap(bitmap);
			imageview.setImageBitmap(bitmap);
		}
	}

	/**
	 * 获取Bitmap，单张
	 * 
	 * @param imgTag
	 *            图片id
	 * @param imgUrl
	 *            图片访问地址
	 * @return Bitmap 图片为空时，返回空。
	 */
	public static Bitmap getBitmap(final String imgTag, String imgUrl) {
		if (imgUrl == null || imgUrl.length() == 0) {
			return null;
		}

		// Gives a bitmap only if its file is already stored; otherwise it returns null and the
		// empty callback drops the download result, though the download may still save the file
		// for a later call.
		return imageLoader.loadBitmap(imgUrl, imgTag, new ImageCallback() {

			@Override
			public void imageLoader(Bitmap bitmap, String imageUrl) {
			}
		});
	}
	
	/**
	 * 将图片变成圆角
	 * 
	 * @param bitmap
	 *            需要修改的图片
	 * @return 圆角图片
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		// Paints a rounded rectangle of opaque color, then SRC_IN draws the source only where that
		// shape has pixels, so the corners stay transparent.
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		// Half the width in integer division: a 100x100 bitmap gets radius 50 and so becomes a
		// circle.
		final float roundPx = bitmap.getWidth() / 2;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	public static void getImage(final TextView textView, String url,
			final int defaultDrawable) {
		if (url == null || url.length() == 0) {
			return;
		}
		// The callback sets the bitmap as the background, or the defaultDrawable resource when it
		// receives null.
		ImageDownLoadUtils.getInstance().download(url, textView,
				new ImageDownLoadUtils.ImageCallback() {

					@Override
					public void imageLoader(final Bitmap bitmap, String imageUrl) {
						if (bitmap != null) {
							textView.setBackgroundDrawable(new BitmapDrawable(
									bitmap));
						} else {
							textView.setBackgroundResource(defaultDrawable);
						}

					}
				});
	}

	public static void getImage(final ImageView image,String url){
		if (!TextUtils.isEmpty(url)) {
			ImageDownLoadUtils.getInstance().download(url, image,
					new ImageDownLoadUtils.ImageCallback() {

						@Override
						public void imageLoader(final Bitmap bitmap, String imageUrl) {
							// A null bitmap leaves the image view as it was.
							if (bitmap != null) {
								image.setImageBitmap(bitmap);
								image.setVisibility(View.VISIBLE);
							}
						}
					});
		}
	}
}
