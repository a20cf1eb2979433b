/*
 * Uploads one image file as a multipart POST, with the part named file, to the welbebex.server
 * host plus /upload. Through a listener it reports the start, the progress, success with the
 * returned address, or failure. Content URIs are first copied to a cache file on one background
 * thread, then take the same path as file paths. The request runs asynchronously on OkHttp, and
 * each listener call is posted to the main looper, so once upload runs, onStart is queued ahead of
 * any progress or result.
 */
package utils;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.welbebex.doctor.application.MyApplication;
import com.welbebex.doctor.model.BaseModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

import util.Logger;

/**
 * 图片上传: 把图片文件以 multipart(字段 file)POST 到服务器的 /upload, 服务器回 {success, code, errMsg, result: 图片地址}.
 * 回调都在主线程.
 */
public final class ImageUploader {

    /**
     * One shared uploader; INSTANCE is the same object, so both share one client, handler and copy
     * thread.
     */
    public static final ImageUploader instance = new ImageUploader();
    public static final ImageUploader INSTANCE = instance;
    public static final Companion Companion = new Companion();

    /** 服务器地址: 系统属性 welbebex.server, 默认为代码里的主机 */
    private static final String SERVER = System.getProperty("welbebex.server", "https://docapp.example");

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Every listener call is posted here, because OkHttp callbacks and URI copies run off the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so URI copies run one at a time in submission order.
     */
    private final ExecutorService copyExecutor = Executors.newSingleThreadExecutor();

    private ImageUploader() {
    }

    public static void uploadFile(String path, ImageUploadListener listener) {
        instance.upload(path, listener);
    }

    /** 相册等 content 地址: 先复制到缓存目录再上传 */
    public static void uploadUri(Uri uri, ImageUploadListener listener) {
        instance.copyExecutor.execute(() -> {
            Context context = MyApplication.getInstance();
            File copy = new File(context.getCacheDir(), "UPLOAD_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
                // openInputStream can return null; turning that into an IOException sends it down
                // the same failure path.
                if (in == null) {
                    throw new IOException("cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException | RuntimeException e) {
                Logger.e("ImageUploader", e);
                instance.fail(listener);
                // Skips upload, so this failure comes without an onStart.
                return;
            }
            // Runs on the copy thread; upload only builds and enqueues the request, so the thread
            // is freed quickly.
            instance.upload(copy.getAbsolutePath(), listener);
        });
    }

    public void upload(String path, UploadListener listener) {
        // Queued first, so even the missing-file failure below delivers onStart before onFailure
        // and onError.
        mainHandler.post(listener::onStart);
        // A null or empty path gives null, and a directory or missing file fails isFile; both end
        // in fail.
        File file = TextUtils.isEmpty(path) ? null : new File(path);
        if (file == null || !file.isFile()) {
            Logger.e("ImageUploader", "no image file: " + path);
            fail(listener);
            return;
        }
        RequestBody fileBody = new ProgressBody(RequestBody.create(MediaType.parse("image/*"), file), listener);
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        Request request = new Request.Builder().url(SERVER + "/upload").post(body).build();
        // enqueue returns at once; both callbacks run on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e("ImageUploader", e);
                fail(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String url = null;
                // try-with-resources closes the body on every path, including parse errors.
                try (ResponseBody responseBody = response.body()) {
                    // A non-2xx status skips parsing, so url stays null and fail runs; a 500, for
                    // example, reports failure.
                    if (response.isSuccessful() && responseBody != null) {
                        // An empty body makes Gson return null, which reaches fail without a
                        // refusal log.
                        BaseModel<String> model = new Gson().fromJson(responseBody.string(), new TypeToken<BaseModel<String>>() {
                        }.getType());
                        if (model != null && model.isSuccess()) {
                            url = model.getResult();
                        } else if (model != null) {
                            Logger.e("ImageUploader", "upload refused: " + model.getErrMsg());
                        }
                    }
                } catch (IOException | JsonParseException e) {
                    Logger.e("ImageUploader", e);
                }
                // A successful model whose result is null or empty also counts as failure.
                if (TextUtils.isEmpty(url)) {
                    fail(listener);
                } else {
                    // Copied because url is reassigned above and a lambda may only capture
                    // effectively final locals.
                    String imageUrl = url;
                    mainHandler.post(() -> listener.onSuccess(imageUrl));
                }
            }
        });
    }

    private void fail(UploadListener listener) {
        // Both callbacks run back to back in one post, onFailure then onError, so a listener may
        // implement either.
        mainHandler.post(() -> {
            listener.onFailure();
            listener.onError();
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public void uploadImage(String path, UploadListener listener) {
            instance.upload(path, listener);
        }
    }

    /**
     * Only onSuccess and onProgress must be implemented; the others default to doing nothing.
     */
    public interface UploadListener {
        void onSuccess(String url);

        void onProgress(int percent);

        default void onFailure() {
        }

        default void onError() {
        }

        default void onStart() {
        }
    }

    public interface ImageUploadListener extends UploadListener {
    }

    /** 边写边把已发送的百分比交给 onProgress */
    private final class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final UploadListener listener;

        ProgressBody(RequestBody delegate, UploadListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            long total = contentLength();
            // A new counter for each writeTo call, so a repeated write of the body starts again
            // from zero.
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                // Starting at -1 makes the first write always report.
                private int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // An unknown (-1) or zero length reports 100 on each write; for 200000 bytes
                    // with 24576 written, 24576*100/200000 gives 12.
                    int percent = total > 0 ? (int) (written * 100 / total) : 100;
                    // Posts only when the value changes, so a known length gives at most 101
                    // posts.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(() -> listener.onProgress(percent));
                    }
                }
            });
            delegate.writeTo(counting);
            // Pushes the last buffered bytes through the counter; without it the tail would never
            // reach the sink and 100 might not be reported.
            counting.flush();
        }
    }
}
