/*
 * Keeps the latest version info from the server in the static updateModel and offers a dialog to
 * download it. check sends the installed versionName to the API and stores the reply.
 * showUpdateDialog, called on an instance built with a context, reads that field and shows nothing
 * until a reply with a download link has been stored. check therefore has to complete before the
 * dialog can appear.
 */
package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.doctor.model.UpdateModel;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

/**
 * 版本更新: updateModel 是服务器告知的最新版本, 有新版时弹窗去下载
 */
public final class UpdateChecker {

    /**
     * Shared by check and every instance; it stays null until a successful reply, and each later
     * reply replaces it.
     */
    public static UpdateModel updateModel;

    private final Context context;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    /** 启动时问一次服务器: 本应用的版本有没有更新的版本 */
    public static void check(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package info cannot be found, the check is skipped without any message.
            return;
        }
        // The installed version is sent as it is, and the server decides whether a newer one
        // exists.
        ApiClient.getInstance().getApi().checkUpdate(version).compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<UpdateModel>(null) {
                    @Override
                    protected void onSuccess(UpdateModel model) {
                        updateModel = model;
                    }

                    @Override
                    protected void onError(String msg) {
                        Logger.d("UpdateChecker", "no update info: " + msg);
                    }
                });
    }

    public void showUpdateDialog() {
        // Copied to a local variable, so the checks and the button lambda all use the same reply
        // even if check replaces the field meanwhile.
        UpdateModel model = updateModel;
        if (model == null || TextUtils.isEmpty(model.getDownload())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(TextUtils.isEmpty(model.getDescription()) ? "有新版本可以更新" : model.getDescription())
                .setCancelable(!model.isMandatoryUpdate())
                .setPositiveButton("立即更新", (dialog, which) -> download(model.getDownload()));
        // A mandatory update gets no dismiss button and cannot be cancelled, which leaves only the
        // update button.
        if (!model.isMandatoryUpdate()) {
            builder.setNegativeButton("以后再说", (dialog, which) -> dialog.dismiss());
        }
        builder.create().show();
    }

    private void download(String url) {
        try {
            // The link opens in an app that handles ACTION_VIEW for it; FLAG_ACTIVITY_NEW_TASK
            // allows starting from a context that is not an Activity.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("没有可以下载新版本的应用");
        }
    }
}
