/*
 * Face-photo screen: it builds its own view with the shared title bar, a hint, a 600×600 preview
 * and a capture button, and opens the system camera at once on first creation. The camera writes
 * to photoFile through the takePicture launcher. On success the path goes to the subclass's
 * onPathReady, which can call showPreview to display it. photoFile is saved across recreation so a
 * result arriving afterwards still has its file.
 */
package com.welbebex.doctor.activity.face;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;

import java.io.File;

import util.ToastUtil;

/**
 * 人脸拍照页基类: 打开系统相机拍一张正脸照片存到文件, 拍好后把文件路径交给子类 {@link #onPathReady(String)}
 */
public abstract class ImageCaptureActivity extends BaseActivity {

    private ImageView previewImage;
    private File photoFile;
    /**
     * Registered during field initialisation, before onCreate, because result launchers must be
     * registered before the activity is started; the result reaches onPictureTaken.
     */
    private final ActivityResultLauncher<Uri> takePicture =
            registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onPictureTaken);

    /**
     * 照片已存到 filePath
     */
    protected abstract void onPathReady(String filePath);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity's hooks run inside this call, before the views below exist; setContentView
        // then replaces any content it set.
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(this).inflate(R.layout.layout_base_title, root, true);
        TextView hint = new TextView(this);
        hint.setText("请正对手机, 保持光线充足, 拍摄一张清晰的正脸照片");
        hint.setPadding(32, 32, 32, 32);
        root.addView(hint);
        previewImage = new ImageView(this);
        previewImage.setAdjustViewBounds(true);
        // Fixed at 600×600 pixels, with setAdjustViewBounds keeping the photo's aspect ratio
        // inside that box.
        root.addView(previewImage, new LinearLayout.LayoutParams(600, 600));
        Button captureButton = new Button(this);
        captureButton.setText("拍照");
        captureButton.setOnClickListener(v -> takePhoto());
        root.addView(captureButton);
        setContentView(root);
        // The back view comes from the layout_base_title inflated above.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        setTitleText("人脸采集");
        // Only a fresh start opens the camera. After recreation only the saved path is restored,
        // so a pending result still points at the file the camera wrote.
        if (savedInstanceState == null) {
            takePhoto();
        } else if (savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    /**
     * 打开相机, 照片写入 Pictures 目录下的新文件
     */
    private void takePhoto() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Each shot gets a new name, FACE_<current millis>.jpg; the internal files dir is used
        // when external storage is unavailable.
        photoFile = new File(dir != null ? dir : getFilesDir(), "FACE_" + System.currentTimeMillis() + ".jpg");
        try {
            takePicture.launch(Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", photoFile)
                    : Uri.fromFile(photoFile));
        } catch (Exception e) {
            ToastUtil.show("无法打开相机");
        }
    }

    private void onPictureTaken(Boolean success) {
        // success may be null, hence Boolean.TRUE.equals. A failed or cancelled shot closes the
        // screen only while nothing is previewed; once a photo has been shown, the user stays and
        // can press 拍照 again.
        if (Boolean.TRUE.equals(success)) {
            onPathReady(photoFile.getAbsolutePath());
        } else if (previewImage.getDrawable() == null) {
            finish();
        }
    }

    /**
     * 显示拍到的照片
     */
    protected void showPreview(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of each side, a sixteenth of the pixels: a 4000×3000 photo becomes
        // 1000×750, enough for the 600-pixel preview.
        options.inSampleSize = 4;
        previewImage.setImageBitmap(BitmapFactory.decodeFile(resolveImagePath(path), options));
    }

    /**
     * 把照片地址(文件路径或 file:// 地址)转成本地文件路径
     */
    protected String resolveImagePath(String path) {
        if (path != null && path.startsWith("file://")) {
            return Uri.parse(path).getPath();
        }
        return path;
    }
}
