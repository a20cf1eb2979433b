/*
 * Base for dialog fragments whose subclasses supply a layout, a position code, a size and a setup
 * step. onCreateView inflates getLayoutId() without attaching it to the container; onViewCreated
 * then runs initView before applyWindowAttributes sets the window's gravity, animation and
 * transparent background. onResume sizes the window last with getWidth() and getHeight(). Position
 * codes other than 1 and 2 leave the gravity as the window had it.
 */
package com.welbebex.doctor.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.welbebex.doctor.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseDialogFragment extends DialogFragment {
    public static final Companion companion = new Companion(null);

    public abstract int getLayoutId();

    /**
     *  设定dialog的位置
     *  1 屏幕底部显示
     *  2 屏幕中央显示
     */
    public abstract int getPosition();

    /**
     * 设定dialog的宽高
     * WindowManager.LayoutParams.MATCH_PARENT 占据整个屏幕宽
     * 或 WindowManager.LayoutParams.WRAP_CONTENT 适应wrap_content
     */
    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void initView();


    /**
     * Reads the window's attributes, edits them according to getPosition, then writes them back;
     * with no dialog or no window, every step is skipped.
     */
    private void applyWindowAttributes() {
        Window window = this.getDialog() != null ? this.getDialog().getWindow() : null;
        WindowManager.LayoutParams params;
        if (window != null) {
            params = window.getAttributes();
        } else {
            params = null;
        }
        // Code 1 pins the dialog to the bottom, horizontally centred, with the bottom animation
        // style.
        if (this.getPosition() == 1) {
            if (params  != null) {
                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            if (params  != null) {
                params.windowAnimations = R.style.bottom_dialog_animation;
            }
        }

        if (this.getPosition() == 2 && params  != null) {
            params.gravity = Gravity.CENTER;
        }

        Dialog dialog3 = this.getDialog();
        if (dialog3 != null) {
            Window window3 = dialog3.getWindow();
            if (window3 != null) {
                // ColorDrawable(0) is fully transparent, so only the inflated layout's own
                // background shows.
                window3.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        Dialog dialog4 = this.getDialog();
        if (dialog4 != null) {
            window = dialog4.getWindow();
        } else {
            window = null;
        }

        // The edited params are written back so the gravity and animation changes take effect.
        if (window != null) {
            window.setAttributes(params);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(this.getLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // This runs after onStart has shown the dialog, and again on every resume; -1 and
                // -2 mean MATCH_PARENT and WRAP_CONTENT.
                window.setLayout(this.getWidth(), this.getHeight());
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Subclass setup runs before window placement; getView() is already non-null at this
        // point.
        this.initView();
        this.applyWindowAttributes();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

    }
}
