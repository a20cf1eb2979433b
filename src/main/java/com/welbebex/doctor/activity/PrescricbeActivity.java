/*
 * Offers two ways to give a patient the pay code for a pharmacy id: render it as a QR image and
 * share it to WeChat through ShareSDK, or open a screen that shows the code. Both build the same
 * URL from the prescricbe_pay_code_url string and the id read from the "pharmacy" extra. The
 * WeChat path needs storage access first. onWechatClick checks access according to the Android
 * version and, when it is missing, either sends the user to settings or requests the permission.
 * onRequestPermissionsResult resumes the share under request code 1001. Launcher fills the extras
 * that start this screen.
 */
package com.welbebex.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.welbebex.doctor.R;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.io.File;
import java.util.HashMap;

import account.AccountManager;

import util.DensityUtil;

import dialog.LoadingDialog2;

public final class PrescricbeActivity extends BaseActivity {

    /**
     * This is the only instance, because the Launcher constructor is private.
     */
    public static final Launcher launcher = new Launcher();
    /**
     * Set in initView from the "pharmacy" extra. It is null if the screen was started without that
     * extra, and shareQrCode then returns early.
     */
    private String pharmacyId;

    private final void shareQrCode(String id) {
        // A null or empty id returns before the loading dialog appears, so nothing is shown and
        // nothing is shared.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        
        loadingDialog.show();
        
        // The image goes into the shared public Pictures directory, which is why onWechatClick
        // gates this method on storage access.
        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        
        if (!directory.exists()) {
            directory.mkdirs();
        }
        
        // The file name depends only on the user id, so each share overwrites the same file. For
        // example, user id 42 gives "42prepaycode.jpg".
        String filename = AccountManager.getUserInfoId() + "prepaycode.jpg";
        File pictureFile = new File(directory, filename);
        String filePath = pictureFile.getAbsolutePath();
        
        String qrCodeUrl = getString(R.string.prescricbe_pay_code_url, id);
        // The QR code is written to filePath so the share below can refer to the image by its
        // path.
        EncodingUtils.createQRCode(qrCodeUrl, DensityUtil.dp2px(245.0f), DensityUtil.dp2px(245.0f), null, filePath);
        
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText("");
        sp.setImagePath(filePath);
        // This is a pure image share, so the text is left empty.
        sp.setShareType(Platform.SHARE_IMAGE);
        Platform wechat = ShareSDK.getPlatform((String)Wechat.NAME);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int actionType, HashMap res) {
                
            }

            @Override
            public void onError(Platform platform, int actionType, Throwable t) {
                PrescricbeActivity activity = PrescricbeActivity.this;
                // Toasts are posted through runOnUiThread so they run on the main thread,
                // whichever thread ShareSDK calls back on.
                activity.runOnUiThread(() -> showShareError(activity, t));
            }

            @Override
            public void onCancel(Platform platform, int actionType) {
                PrescricbeActivity activity = PrescricbeActivity.this;
                activity.runOnUiThread(() -> showShareCancel(activity));
            }
        });
        loadingDialog.dismiss();
        wechat.share(sp);
    }

    private static final void showShareError(PrescricbeActivity this$0, Throwable t) {
        StringBuilder message = (new StringBuilder()).append("\u53d1\u9001\u5931\u8d25\uff1a");
        // A null throwable gives a null message, and StringBuilder appends it as the text "null".
        String errorMessage = t != null ? t.getMessage() : null;
        // A duration of 1 is Toast.LENGTH_LONG.
        Toast.makeText(this$0, message.append(errorMessage).toString(), 1).show();
    }

    private static final void showShareCancel(PrescricbeActivity this$0) {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this$0, "\u5206\u4eab\u53d6\u6d88", 0).show();
    }

    /**
     * On Android 11 and later the check is all-files access, not WRITE_EXTERNAL_STORAGE. Earlier
     * versions use the runtime permission.
     */
    private static final void onWechatClick(PrescricbeActivity this$0, View it) {
        // Android 11+ 需要特殊处理
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // 已有所有文件访问权限，直接生成和分享
                this$0.shareQrCode(this$0.pharmacyId);
            } else {
                // 引导用户授予所有文件访问权限
                this$0.requestStorageAccess();
            }
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Android 6-10 动态请求权限
            if (this$0.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != 
                android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // Request code 1001 matches onRequestPermissionsResult, which starts the share
                // once the permission is granted.
                this$0.requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            } else {
                this$0.shareQrCode(this$0.pharmacyId);
            }
        } else {
            // Android 6 以下直接分享
            this$0.shareQrCode(this$0.pharmacyId);
        }
    }

    private static final void onCodeClick(PrescricbeActivity this$0, View it) {
        // This path writes no file and needs no storage access. It passes the full URL, so the
        // pay-code screen encodes it exactly as given.
        String qrCodeUrl = this$0.getString(R.string.prescricbe_pay_code_url, this$0.pharmacyId);
        PrescricbePayCodeActivity.launcher.start((Context)this$0, qrCodeUrl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescricbe;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("\u53d1\u9001\u7ed9\u60a3\u8005");
        this.pharmacyId = this.getIntent().getStringExtra("pharmacy");
        // The default is true, so the top section shows unless the caller turns it off.
        boolean isShowTop = this.getIntent().getBooleanExtra("isShowTop", true);
        loadingDialog = new LoadingDialog2(this, "\u52a0\u8f7d\u4e2d...");
        LinearLayout topView = (LinearLayout)findViewById(R.id.top_ll);
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        byte visibility = 0;
        if(!isShowTop) {
            visibility = 8;
        }

        topView.setVisibility(visibility);
        ((LinearLayout)findViewById(R.id.towx)).setOnClickListener(view -> onWechatClick(this, view));
        ((LinearLayout)findViewById(R.id.tocode)).setOnClickListener(view -> onCodeClick(this, view));
    }

    // 请求存储访问权限（Android 11+）
    private void requestStorageAccess() {
        try {
            // This opens the system screen for granting all-files access. Nothing resumes
            // automatically when the user comes back; the next tap on the WeChat button finds
            // access granted and shares.
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            Toast.makeText(this, "请允许应用访问所有文件以正常使用分享功能", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            // 如果无法跳转到设置页面，使用传统权限请求
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                // The fallback uses the same code 1001, so the result flows into
                // onRequestPermissionsResult like a normal request.
                requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
            }
        }
    }

    // 权限请求结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            // An empty grantResults array, which happens when the request is interrupted, counts
            // as a denial.
            if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，执行分享
                shareQrCode(pharmacyId);
            } else {
                // 权限被拒绝，检查是否勾选了"不再询问"
                boolean shouldShowRequestPermissionRationale = false;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                
                if (!shouldShowRequestPermissionRationale) {
                    // 提示用户在设置中手动开启权限
                    Toast.makeText(this, "权限被拒绝，请在设置中手动开启存储权限", Toast.LENGTH_LONG).show();
                } else {
                    // 用户只是拒绝了权限
                    Toast.makeText(this, "需要存储权限才能分享图片", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The private constructor means callers go through the static launcher field.
     */
    public static final class Launcher {
        private Launcher() {
        }

        public final void start(Context context, String id, boolean isShowTop) {
            Intent it = new Intent(context, PrescricbeActivity.class);
            it.putExtra("pharmacy", id);
            it.putExtra("isShowTop", isShowTop);
            context.startActivity(it);
        }

        // Bit 4 of the mask means isShowTop was left out and defaults to true
        public static void start$default(PrescricbeActivity.Launcher launcher, Context context, String id, boolean isShowTop, int mask, Object marker) {
            // A flag that is not set keeps the isShowTop value the caller passed.
            if((mask & 4) != 0) {
                isShowTop = true;
            }

            launcher.start(context, id, isShowTop);
        }
    }
}
