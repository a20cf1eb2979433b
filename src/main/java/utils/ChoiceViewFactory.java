/*
 * Builds option labels for follow-up questions, resolves color resources, and places phone calls.
 * create and createChoiceView return the same kind of view: a rounded, outlined TextView with
 * margin layout params. callPhone dials directly when CALL_PHONE is granted and otherwise opens
 * the dialer with the number filled in. Both paths go through startDial, which turns a missing
 * handler into a toast.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welbebex.doctor.application.MyApplication;

import util.DensityUtil;
import util.ToastUtil;

/**
 * 随访问题的选项标签, 颜色, 拨打电话
 */
public final class ChoiceViewFactory {

    public static final ChoiceViewFactory INSTANCE = new ChoiceViewFactory();
    /**
     * A second name for the same object.
     */
    public static final ChoiceViewFactory instance = INSTANCE;

    private ChoiceViewFactory() {
    }

    public int getColor(int colorRes) {
        // Resolved against the application context, so no activity is needed.
        return ContextCompat.getColor(MyApplication.getInstance(), colorRes);
    }

    /** 新建随访问题时加上的一个选项 */
    public View create(Activity activity, String option) {
        return createChoiceView(activity, option);
    }

    /** 选项标签: 圆角描边的文字, 四周留出间距(放在 FlowLayout 里) */
    public View createChoiceView(Context context, String askContent) {
        TextView view = new TextView(context);
        view.setText(askContent);
        // The size is in sp, the default unit of setTextSize(float).
        view.setTextSize(13);
        view.setTextColor(Color.parseColor("#333333"));
        view.setGravity(Gravity.CENTER);
        int horizontal = DensityUtil.dp2px(12);
        int vertical = DensityUtil.dp2px(4);
        view.setPadding(horizontal, vertical, horizontal, vertical);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(DensityUtil.dp2px(14));
        background.setStroke(DensityUtil.dp2px(1), Color.parseColor("#CCCCCC"));
        view.setBackground(background);
        // The 5 margins take effect only in a parent that honours MarginLayoutParams.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DensityUtil.dp2px(5);
        params.setMargins(margin, margin, margin, margin);
        view.setLayoutParams(params);
        return view;
    }

    /** 有拨号权限时直接拨出, 否则打开拨号盘 */
    public static void callPhone(Activity activity, String phone) {
        // ACTION_CALL throws SecurityException without this permission, so the dialer is opened
        // instead when it is missing.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startDial(activity, Intent.ACTION_CALL, phone);
        } else {
            onCallPermissionDenied(activity, phone);
        }
    }

    /** 没有拨号权限: 打开拨号盘, 号码已填好 */
    public static void onCallPermissionDenied(Activity activity, String phone) {
        startDial(activity, Intent.ACTION_DIAL, phone);
    }

    private static void startDial(Activity activity, String action, String phone) {
        try {
            // The number is appended to tel: unencoded; for example 010-12345678 gives
            // tel:010-12345678.
            activity.startActivity(new Intent(action, Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, an ActivityNotFoundException becomes a toast
            // showing the number.
            ToastUtil.show("无法拨打电话: " + phone);
        }
    }
}
