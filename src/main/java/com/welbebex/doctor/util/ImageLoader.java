/*
 * Loads images by URL through three tiers: a map of soft references to decoded bitmaps, an image
 * file in a local directory, and an HTTP download on a background thread that writes that file.
 * Cache keys join the directory, the last URL segment and a caller tag, so one file can be cached
 * under several tags. loadBitmap returns a bitmap synchronously when its file exists and reports
 * downloads through a callback, while loadNetBitmap answers only through a main-looper handler and
 * passes null when it obtains no bitmap. Files read from disk are decoded with a sample size that
 * keeps them near 1280x720 pixels, while downloaded bytes are decoded at full size. releaseImage
 * and releaseImageAll recycle cached bitmaps and drop their entries.
 */
package com.welbebex.doctor.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.welbebex.doctor.common.CommonData;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ImageLoader {
	/**
	 * Synchronized map from cache key to a soft reference, so the collector may clear bitmaps
	 * under memory pressure; a present key can still yield null from get(), and every reader here
	 * checks for that.
	 */
	private Map<String, SoftReference<Bitmap>> mImageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private String mPath = "";
	/**
	 * The directory is chosen once here from the storage state and only getFilePath reports it;
	 * the load methods recompute their own directory on every call, so they follow later mount
	 * changes.
	 */
	public ImageLoader() {
		
		// 判断sdcard是否挂载
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			mPath = CommonData.IMAMGE_DIR_SD + "/";
		} else {
			mPath = "/data/data/com.welbebex/image/";
		}
	}

	public String getFilePath() {
		return mPath;
	}

	/**
	 * Returns a bitmap at once when the file is on disk, without calling imageCallback; otherwise
	 * it returns null and downloads on a new thread, handing the result to imageCallback. The
	 * no-argument Handler binds to the calling thread's Looper and throws if there is none, so
	 * this must be called on a looper thread such as the UI thread, and the callback runs there.
	 */
	public Bitmap loadBitmap(final String imageUrl, final String imgTag, final ImageCallback imageCallback) {
		// 在内存缓存中，则返回Bitmap对象
		// 建立一个handler，这个handler在ui线程中被创建，所以可以更新ui
	     final Handler handler = new Handler() {
	            public void handleMessage(Message message) {
	            	if(imageCallback != null)
	            		imageCallback.imageLoader((Bitmap) message.obj, imageUrl);
	            }
	     };
	 	// The text after the last slash becomes the file name, so a URL ending in "/b.jpg" with
	 	// tag "avatar" gives the key directory + "b.jpg" + "avatar"; two URLs with the same last
	 	// segment share one file.
	 	String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		String mPath = "";
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			mPath = CommonData.IMAMGE_DIR_SD + "/";
		} else {
			mPath = "/data/data/com.welbebex/image/";
		}
		File tmp = new File(mPath + imageName);
		Bitmap bitmap = null;
		// File existence, not the map, picks the path: a cached bitmap whose file was deleted is
		// downloaded again.
		if (tmp.exists()) {
			if(mImageCache.containsKey(mPath + imageName + imgTag)) {
				SoftReference<Bitmap> bitmapReference = null;
				bitmapReference = mImageCache.get(mPath + imageName + imgTag); 
				bitmap = bitmapReference.get();  
				// 存在则取出，返回
				// 如果bitmap不为null，则返回bitmap
				if (bitmap != null) {
					return bitmap;
				}
			}
			// 如果bitmap返回的是null，则从已经存在的文件中取出
			boolean isBitmap = false;
			try {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// The first pass fills only outWidth and outHeight, so the sample size is chosen
				// before any pixels are allocated.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(mPath + imageName, opts);
				// For a 4000x3000 file this gives 3, so the decoded bitmap is roughly a third of
				// each side.
				opts.inSampleSize = computeInitialSampleSize(opts, -1, 1280*720);  
				opts.inJustDecodeBounds = false;  
				bitmap = BitmapFactory.decodeFile(mPath + imageName, opts);
				isBitmap = true;
			}catch(OutOfMemoryError e) {
				if(isBitmap)
					bitmap.recycle();
				e.printStackTrace();
			}
			// 加载到一个软引用中，把软引用放在一个Map中
			mImageCache.put(mPath + imageName + imgTag, new SoftReference<Bitmap>(bitmap));
		    return bitmap;
		} else {
			// 开启一个线程来进行网络访问
			new Thread() {
				// Buffers the whole response in memory, decodes it, writes the raw bytes to the
				// file only when external storage is mounted, caches the bitmap and posts it to
				// the handler. Any exception closes the stream and ends the thread with no
				// message, so the callback is not called for that failure.
				public void run() {
					InputStream is = null;
					try {
						/* 校验资源地址 */
						URL url = new URL(imageUrl);
						Bitmap resizedBitmap = null;  
						byte[] bis = null;
						boolean isBitmap = false;
						// 开始读取网络数据
						HttpClient client = new DefaultHttpClient();  
				        HttpGet get = new HttpGet(imageUrl);  
				        HttpResponse response = client.execute(get);  
				        BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(response.getEntity());  
				        is = bufHttpEntity.getContent();  
				        if(is == null) {
				        	System.out.println("stream is null");
				        	throw new RuntimeException("stream is null");
				        } else {
				        	try {
								bis = ImageLoader.readStream(is);
								if(bis != null) {
									resizedBitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
								}
								isBitmap = true;
					        }catch(OutOfMemoryError e) {
					        	if(isBitmap)
					        		resizedBitmap.recycle();
					        	is.close();
					        	e.printStackTrace();
					        }
				        }
				        // Without mounted external storage the bytes are neither written nor
				        // cached, but the bitmap is still posted to the callback below.
				        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))  {  
				              // 保存文件  
				        	  	String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
				        		String mPath = "";
				        		if (Environment.MEDIA_MOUNTED.equals(Environment
				        				.getExternalStorageState())) {
				        			mPath = CommonData.IMAMGE_DIR_SD + "/";
				        		} else {
				        			mPath = "/data/data/com.welbebex/image/";
				        		}
				              File dir = new File(mPath);  
				              File f = new File(mPath + imageName);  
				              try {
				            	  // Sets permission modes through shell commands; a failure here
				            	  // is only printed and does not stop the save.
				            	  Runtime.getRuntime().exec("chmod 705 " + dir.getPath());
				            	  Runtime.getRuntime().exec("chmod 604 " + f.getPath());
				            	}catch (Exception e) {
				            		e.printStackTrace();
				            	}
				              	// The directory must exist before FileOutputStream opens the file,
				              	// or the open throws FileNotFoundException.
				              	if (!dir.exists()) {  
				                   dir.mkdirs();  
				              	}
					            	FileOutputStream outStream = new FileOutputStream(f);  
					            	outStream.write(bis);
					            	outStream.close();  
					            	is.close();
					            	// 加载到一个软引用中，把软引用放在一个Map中
								mImageCache.put(mPath + imageName + imgTag, new SoftReference<Bitmap>(resizedBitmap));
				            
				        }  
						// obj is null when decoding produced nothing, and the callback receives
						// that null as is.
						Message message =handler.obtainMessage(0, resizedBitmap);
						handler.sendMessage(message);
						
					} catch (Exception e) {
						if(is != null) {
							try {
								is.close();
							}catch(IOException e2) {
								e2.printStackTrace();
							}
						}
						e.printStackTrace();
					}
				}
			}.start();
			// The caller sees null until the download finishes and the callback fires.
			return null;
		}
	}
	
	/**
	 * Builds the key with the SD-card directory only, so it matches entries cached while the card
	 * was mounted; the bitmap is recycled, so any view still showing it must not draw it again.
	 */
	public void releaseImage(String url, String imgTag) {
		String imageName = url.substring(url.lastIndexOf("/") + 1);
		String mPath = CommonData.IMAMGE_DIR_SD + "/";
		if(mImageCache.containsKey(mPath + imageName + imgTag)) {
			SoftReference<Bitmap> bitmapReference = null;
			Bitmap bitmap = null;
			bitmapReference = mImageCache.get(mPath + imageName + imgTag); 
			bitmap = bitmapReference.get();  
			if(bitmap != null)
				bitmap.recycle();
			mImageCache.remove(mPath + imageName + imgTag);
		}
	}
	
	public void releaseImageAll() {
		// Iterating the key set of a synchronized map needs the map's own lock held, otherwise
		// puts from download threads could break the iteration.
		synchronized (mImageCache) {
		if(mImageCache.size() > 0) {
			Iterator<String> iter = mImageCache.keySet().iterator();
			while(iter.hasNext()) {
				String url = iter.next();
				SoftReference<Bitmap> bitmapReference = null;
				Bitmap bitmap = null;
				bitmapReference = mImageCache.get(url); 
				bitmap = bitmapReference.get();  
				if(bitmap != null)
					bitmap.recycle();
			}
			mImageCache.clear();
		}
		}
	}
	
  /**
   * Tests the leading header bytes of a GIF, PNG or JFIF file; null or arrays shorter than 10
   * bytes give false. The PNG test starts at index 1 and ignores the first byte.
   */
  public static boolean isImage(byte[] b){
	   boolean isImage=false;  
	   if(b==null||b.length<10){
		   isImage=false;
	   }else{
		   if(b[0]==0x47 && b[1]==0x49 && b[2]==0x46){   
			   //GIF 47 49 46(GIF)
		    isImage=true;
		   }else  if(b[1]==0x50&&b[2]==0x4E&&b[3]==0x47){   
			   //PNG 50 4E 47（.PNG）
		    isImage=true;
		   }else  if((b[6]==0x4A&&b[7]==0x46&&b[8]==0x49&&b[9]==0x46)){   
			   //JPG 4A 46 49 46（JFIF）
		    isImage=true;
		   }
	   }
	   return isImage;
	}
	/*
	 * 写入流到byte
	 */
	public static byte[] readStream(InputStream inStream) throws Exception{
		// Copies the stream in 1024-byte chunks into memory and also closes the input stream, so
		// callers cannot read it afterwards.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
		byte[] buffer = new byte[1024];  
		int len =-1;  
		while((len=inStream.read(buffer)) !=-1){  
		outStream.write(buffer, 0, len);  
		}
		outStream.close();  
		inStream.close();
		return outStream.toByteArray();
	}
	/*
	 * 读取bitmap大小压缩
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options,  
	           int minSideLength, int maxNumOfPixels) {  
	     // lowerBound is the whole factor that brings w*h down to about maxNumOfPixels: 4000x3000
	     // against 1280*720 gives floor(sqrt(12000000/921600)) = floor(3.61) = 3. Both callers
	     // pass minSideLength -1, so upperBound is 128.
	     double w = options.outWidth;  
	     double h = options.outHeight;  
	     int lowerBound = (maxNumOfPixels == -1) ? 1 :  
	          (int) Math.floor(Math.sqrt(w * h / maxNumOfPixels));  
	     int upperBound = (minSideLength == -1) ? 128 :  
	          (int) Math.min(Math.floor(w / minSideLength),  
	          Math.floor(h / minSideLength));  
         // An image so large that lowerBound exceeds 128 still gets lowerBound, not the cap.
         if (upperBound < lowerBound) {  
             return lowerBound;  
         }  
         if ((maxNumOfPixels == -1) && (minSideLength == -1)) {  
              return 1;  
       }  
 else if (minSideLength == -1) {  
              // A 640x480 image gives floor(sqrt(0.33)) = 0; BitmapFactory treats a sample size
              // below 1 as 1, so it decodes at full size.
              return lowerBound;  
       }  
 else {  
              return upperBound;  
       }  
	    } 
	
	/**
	 * Receives the bitmap, which may be null, with the URL that was requested.
	 */
	public interface ImageCallback {
		public void imageLoader(Bitmap bitmap, String imageUrl);
	}
	
	/**
	 * Returns nothing and answers only through a handler on the main looper, so it may be called
	 * from any thread; even a cache hit is delivered asynchronously.
	 */
	public void loadNetBitmap(final String imageUrl, final String imgTag, final ImageCallback imageCallback) { 
		final Handler imageHandler = new Handler(Looper.getMainLooper()) {
			
			@Override
			public void handleMessage(Message msg) {
				if(imageCallback != null) {
					if(msg.obj != null) {
						imageCallback.imageLoader((Bitmap)msg.obj, imageUrl);
					}else {
						imageCallback.imageLoader(null, imageUrl);
					}
				}
			}
		};
		Bitmap bitmap = null;
		String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
		
		String mPath = "";
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			mPath = CommonData.IMAMGE_DIR_SD + "/";
		} else {
			mPath = "/data/data/com.welbebex/image/";
		}
		File tmp = new File(mPath + imageName);
		if(tmp.exists()) {
			// On a hit the stored reference is used even if it was cleared, so a collected bitmap
			// is reported as null instead of being decoded again.
			if(mImageCache.containsKey(mPath + imageName + imgTag)) {
				SoftReference<Bitmap> bitmapReference = null;
				bitmapReference = mImageCache.get(mPath + imageName + imgTag); 
				bitmap = bitmapReference.get(); 
			}else {
				boolean isBitmap = false;
				try {
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(mPath + imageName, opts);
					opts.inSampleSize = computeInitialSampleSize(opts, -1, 1280*720);  
					opts.inJustDecodeBounds = false;  
					bitmap = BitmapFactory.decodeFile(mPath + imageName, opts);
					isBitmap = true;
				}catch (OutOfMemoryError e) {
					if (isBitmap) {
						bitmap.recycle();
					}
					e.printStackTrace();
				}
				// Only successful decodes are cached here, unlike the matching step in loadBitmap.
				if (bitmap != null) {
					mImageCache.put(mPath + imageName + imgTag, new SoftReference<Bitmap>(bitmap));
				}
			}
			Message msg = null;
			if (bitmap != null) {
				msg = imageHandler.obtainMessage(0, bitmap);
			}else {
			    msg = imageHandler.obtainMessage(0);
			} 
	        imageHandler.sendMessage(msg);
		}else {
			new Thread() {
				public void run() {
					Bitmap bitmap = null;
					InputStream is = null;
					try {
						byte[] bis = null;
						bitmap = null;
						boolean isBitmap = false;
						URL url = new URL(imageUrl);
						// 开始读取网络数据
						HttpClient client = new DefaultHttpClient();  
				        HttpGet get = new HttpGet(imageUrl);  
				        HttpResponse response = client.execute(get);  
				        BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(response.getEntity());  
				        is= bufHttpEntity.getContent();  
				        // A response without a Content-Type or without "image" in it ends in a
				        // caught exception, and a null is then posted.
				        String heder = bufHttpEntity.getContentType().getValue();
				        if(is == null) {
				        	System.out.println("stream is null");
				        	throw new RuntimeException("stream is null");
				        } else if (heder == null || !heder.contains("image")) {
				        	System.out.println("is not image");
				        	throw new RuntimeException("is not image");
				        } else {
				        	try {
								bis = ImageLoader.readStream(is);
								if(bis != null) {
									bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
								}
								isBitmap = true;
					        }catch(OutOfMemoryError e) {
					        	if(isBitmap)
					        		bitmap.recycle();
					        	is.close();
					        	e.printStackTrace();
					        }
				        }
				        // Saves only when bytes were read, so a failed read writes no empty file.
				        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && bis != null)  {
				              // 保存文件  
				        	  	String imageName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
				        		String mPath = "";
				        		if (Environment.MEDIA_MOUNTED.equals(Environment
				        				.getExternalStorageState())) {
				        			mPath = CommonData.IMAMGE_DIR_SD + "/";
				        		} else {
				        			mPath = "/data/data/com.welbebex/image/";
				        		}
				              File dir = new File(mPath);  
				              File f = new File(mPath + imageName);  
				              try {
				            	  Runtime.getRuntime().exec("chmod 705 " + dir.getPath());
				            	  Runtime.getRuntime().exec("chmod 604 " + f.getPath());
				            	}catch (Exception e) {
				            		e.printStackTrace();
				            	}
				              	if (!dir.exists()) {  
				                   dir.mkdirs();  
				              }  
					            	FileOutputStream outStream = new FileOutputStream(f);
					            	outStream.write(bis);
					            	outStream.close();  
					            	is.close();
								mImageCache.put(mPath + imageName + imgTag, new SoftReference<Bitmap>(bitmap));
				        }
					} catch (Exception e) {
						if(is != null) {
							try {
								is.close();
							}catch(IOException e2) {
								e2.printStackTrace();
							}
						}
						e.printStackTrace();
					}
					// Sent after the try block, so the callback also fires after a caught
					// exception, then with null.
					Message msg = null;
					if (bitmap != null) {
						msg = imageHandler.obtainMessage(0, bitmap);
					}else {
					    msg = imageHandler.obtainMessage(0);
					} 
			        imageHandler.sendMessage(msg);
				}
			}.start();			
		}
	}
}
