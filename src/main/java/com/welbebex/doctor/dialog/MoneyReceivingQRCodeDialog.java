/*
 * Shows a payment QR code image with a scan prompt in a dialog sized to its content. Callers build
 * it through FACTORY.newInstance, which stores the pay type under "type" and the bitmap under
 * "image" in the fragment arguments. initView reads both back, picks the prompt text from the type
 * and puts the bitmap into the image view. onDestroyView drops the bitmap field when the view goes
 * away.
 */
package com.welbebex.doctor.dialog;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.doctor.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.Logger;

public final class MoneyReceivingQRCodeDialog extends BaseDialogFragment {

    public static final Factory FACTORY = new Factory(null);
    /**
     * Default until initView overwrites it from the arguments; only the exact value "wx" selects
     * the first prompt, and any other type selects the second.
     */
    private String payType = "wx";
    private Bitmap qrCodeBitmap;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_qr_code;
    }

    @Override
    public int getWidth() {
        // -2 is the Android WRAP_CONTENT layout value, so the dialog sizes to its content;
        // getHeight uses the same value.
        return -2;
    }

    @Override
    public int getHeight() {
        return -2;
    }

    @Override
    public int getPosition() {
        return 2;
    }

    @Override
    public void initView() {
        String type = requireArguments().getString("type");
        // Throws if the "type" argument is absent, so the dialog must be created through
        // Factory.newInstance or given equivalent arguments.
        Intrinsics.checkNotNull(type);
        this.payType = type;
        this.qrCodeBitmap = (Bitmap) requireArguments().getParcelable("image");
        TextView tvType = null;
        View view = getView();
        if (view != null) {
            tvType = view.findViewById(R.id.tv_type);
        }
        if (tvType != null) {
            tvType.setText(Intrinsics.areEqual(this.payType, "wx") ? "请使用微信扫一扫" : "请使用支付宝扫一扫");
        }
        if (this.qrCodeBitmap != null) {
            View view2 = getView();
            ImageView imageView = view2 != null ? (ImageView) view2.findViewById(R.id.iv_qr_code) : null;
            if (imageView != null) {
                imageView.setImageBitmap(this.qrCodeBitmap);
            }
        }
    }

    @Override
    public void onDestroyView() {
        Bitmap bitmap = this.qrCodeBitmap;
        if (bitmap != null) {
            if (bitmap != null) {
                // Only the field is cleared; the bitmap object itself is not recycled here.
                this.qrCodeBitmap = null;
            }
            Logger.log("MoneyReceivingQRCodeDialog", "release bitmap reference");
        }
        super.onDestroyView();
    }

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Both parameters are checked for null, and the keys written here must match the ones
         * initView reads.
         */
        public final MoneyReceivingQRCodeDialog newInstance(String type, Bitmap bitmap) {
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(bitmap, "bitmap");
            Bundle args = new Bundle();
            args.putString("type", type);
            args.putParcelable("image", bitmap);
            MoneyReceivingQRCodeDialog dialog = new MoneyReceivingQRCodeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
