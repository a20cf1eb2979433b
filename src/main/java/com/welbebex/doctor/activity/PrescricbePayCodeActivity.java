/*
 * Shows a QR code for a URL supplied by the caller, under the logged-in doctor's name and avatar.
 * Launcher puts the URL in the "url" extra. initView reads it, fills the header from
 * AccountManager's user info, and displays the bitmap from createPayCode when one is produced.
 */
package com.welbebex.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.xys.libzxing.zxing.encoding.EncodingUtils;

import java.io.File;

import account.AccountManager;

import util.DensityUtil;
import utils.StorageUtil;
import util.ImageLoader;

public final class PrescricbePayCodeActivity extends BaseActivity {

    public static final Launcher launcher = new Launcher();
    private String url;

    private final Bitmap createPayCode() {
        Bitmap codeBmp = null;
        // Returns null when external storage is unavailable or the URL is null or empty. The image
        // view then keeps whatever the layout gives it.
        if(StorageUtil.isExternalStorageAvailable() && !TextUtils.isEmpty(this.url)) {
            // The image file sits in the app's cache directory with a name built from the user id,
            // for example "42prepaycode.jpg" for user 42.
            String imagePath = this.getCacheDir().toString() + File.separator + AccountManager.getUserInfoId() + "prepaycode.jpg";
            String qrCodeUrl = this.getString(R.string.prescricbe_pay_code_url, AccountManager.getUserInfoId());
            // The code encodes this.url, the full URL passed in by the caller.
            codeBmp = EncodingUtils.createQRCode(this.url, DensityUtil.dp2px(245.0f), DensityUtil.dp2px(245.0f), (Bitmap) null, imagePath);
        }

        return codeBmp;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_prescricbe_paycode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initTitle("\u60a3\u8005\u626b\u7801");
        this.url = this.getIntent().getStringExtra("url");
        ((TextView)this.findViewById(R.id.username)).setText(AccountManager.getUserInfo().getName() + "\u533b\u751f\u7684\u5904\u65b9");
        ImageLoader.loadImage(this, AccountManager.getUserInfo().getHead(), (ImageView)this.findViewById(R.id.civ_doc_head));
        ImageView payCodeView = (ImageView)this.findViewById(R.id.iv_pay_code);
        Bitmap bitmap = this.createPayCode();
        // When no bitmap was produced, the view is left untouched.
        if(bitmap != null) {
            payCodeView.setImageBitmap(bitmap);
        }

    }


    public static final class Launcher {
        private Launcher() {
        }

        /**
         * The URL is stored under "url", the key initView reads it from.
         */
        public final void start(Context context, String url) {
            Intent intent = new Intent(context, PrescricbePayCodeActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
