/*
 * Base screen for sending a recipe, shared by subclasses that first set the order id, the request
 * JSON and the TCM flag, then call checkAndSubmit. Submission goes through a chain of steps. If
 * the account needs CA signing, a CA id is ensured first. A confirm dialog follows, then optional
 * face approval, and then the recipe is posted to the TCM or western endpoint. If the response
 * carries a CA sign job, the recipe is signed, the signature outcome is uploaded, and
 * SignResultObserver finishes the screen. The static this$0 helpers let anonymous callbacks and
 * sibling classes in this package reach private steps.
 */
package com.welbebex.doctor.recipe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;
import com.welbebex.doctor.activity.face.SendRecipeFaceApproveActivity;
import com.welbebex.doctor.model.CaSignCallBack;
import com.welbebex.doctor.model.CaSignCdKeyBModel;
import com.welbebex.doctor.model.SendRecipeModel;

import java.util.List;

import account.AccountManager;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.CaSignHelper;
import util.Logger;
import util.ToastUtil;

import permission.PermissionCallback;
import permission.PermissionRequester;

public class BaseSendRecipeActivity extends BaseActivity {

    public static final Companion companion = new Companion();

    /**
     * CA identity passed to CaSignHelper.sign; filled from CaSignHelper.getCaId or by
     * CaRegisterListener after registration.
     */
    private String caId = "";
    /**
     * Must be non-empty before submission; it is also handed to the face approval screen.
     */
    private String orderId = "";

    /**
     * Chooses the endpoint in sendRecipe: true posts to postTcmRecipe, false to postWesternRecipe.
     */
    private boolean tcm;
    /**
     * JSON body posted as-is to the chosen recipe endpoint; must be non-empty before submission.
     */
    private String requestJsonStr = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_without_titlebar;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * Entry point for subclasses once orderId and requestJsonStr are set; each empty value only
     * logs and returns, so nothing is shown to the user.
     */
    protected final void checkAndSubmit() {
        if (TextUtils.isEmpty(orderId)) {
            Logger.d("dev", "orderId is empty");
            return;
        }
        if (requestJsonStr.isEmpty()) {
            Logger.d("dev", "requestJsonStr is empty");
            return;
        }
        // When CA signing is needed, a stored CA id lets the flow go straight to the confirm
        // dialog; without one, registration runs instead and no dialog is shown this time.
        if (AccountManager.needCaSign()) {
            String obtainCaId = CaSignHelper.getCaId(this);
            Logger.d("dev", "caId");
            if (obtainCaId.length() > 0) {
                caId = obtainCaId;
                showConfirmDialog();
            } else {
                requestCaSign();
            }
        } else {
            showConfirmDialog();
        }
    }

    /**
     * 获取CA签名密钥信息后进行CA认证
     */
    private void requestCaSign() {

        // Fetches the account's CA key and registers it; on success CaRegisterListener only stores
        // caId and shows a toast, so the doctor has to submit again to reach the confirm dialog.
        ApiClient.getInstance()
                .getService()
                .getCaSignCdKey(AccountManager.getAccountId())
                .compose(RxSchedulers.applySchedulers())
                .compose(this.bindLifecycle())
                .subscribe(new ApiObserver<CaSignCdKeyBModel>(activity,true) {
                    @Override
                    protected void onResult(@NonNull CaSignCdKeyBModel result) {
                        CaSignHelper.register(BaseSendRecipeActivity.access$getActivity$p(BaseSendRecipeActivity.this), result, new CaRegisterListener(BaseSendRecipeActivity.this));
                    }
                });
    }

    /**
     * 提交处方单
     */
    private void sendRecipe() {
        // Called either directly after confirmation or from onActivityResult after face approval
        // succeeds.
        if (tcm) {
            postRecipeWithCa();
        } else {
            postRecipe();
        }
    }

    /**
     * 提交处方
     */
    private void postRecipeWithCa() {
        // Posts the request JSON to the TCM recipe endpoint; on success the response goes to
        // signRecipe, and on failure the message is shown in a dialog.
        ApiClient.getInstance().getService().postTcmRecipe(requestJsonStr).compose(RxSchedulers.applySchedulers()).compose(this.bindLifecycle()).subscribe(new ApiObserver<SendRecipeModel>(activity,true) {
            @Override
            protected void onError(@NonNull String errorMsg) {
                BaseSendRecipeActivity.onShowError(BaseSendRecipeActivity.this,errorMsg);
            }

            @Override
            protected void onResult(@NonNull SendRecipeModel result) {
                BaseSendRecipeActivity.onRecipeModelReady(BaseSendRecipeActivity.this,result);
            }
        });
    }

    /**
     * 提交处方
     */
    private void postRecipe() {
        // Same handling as the TCM post, but sent to the western recipe endpoint.
        ApiClient.getInstance().getService().postWesternRecipe(requestJsonStr).compose(RxSchedulers.applySchedulers()).compose(this.bindLifecycle()).subscribe(new ApiObserver<SendRecipeModel>(activity,true) {
            @Override
            protected void onError(@NonNull String errorMsg) {
                BaseSendRecipeActivity.onShowError(BaseSendRecipeActivity.this,errorMsg);
            }

            @Override
            protected void onResult(@NonNull SendRecipeModel result) {
                 BaseSendRecipeActivity.onRecipeModelReady(BaseSendRecipeActivity.this,result);
            }
        });
    }



    /**
     * Stores the recipe id in the launching intent and returns that intent as the result with
     * RESULT_OK, so the caller's onActivityResult can read "recipe_id".
     */
    private void finishWithRecipeId(@NonNull String recipeId) {
        ToastUtil.show("发送成功");
        getIntent().putExtra("recipe_id", recipeId);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * 请求提交处方的弹窗提醒
     */
    private void showConfirmDialog() {
        new AlertDialog.Builder(this)
                .setMessage("发送后无法修改,是否确认发送当前建议信息?")
                .setPositiveButton("确认发送", (dialog, which) -> onConfirmSend(BaseSendRecipeActivity.this, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> onCancelClick(dialog, which))
                .create()
                .show();
    }

    /**
     * AlertDialog dismisses itself on a button click, so this only moves on to the permission and
     * face approval step.
     */
    private static final void onConfirmSend(BaseSendRecipeActivity this$0, DialogInterface dialog, int which) {
        this$0.requestPermissions();
    }

    private static final void onCancelClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 权限申请
     */
    private void requestPermissions() {
        // With face approval required, camera and storage permissions must all be granted before
        // the face screen opens with request code 9999, which onActivityResult matches; without it
        // the recipe is sent at once.
        if (AccountManager.needFaceApprove()) {
            PermissionRequester.with(this)
                    .permission("android.permission.CAMERA")
                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                    .request(new PermissionCallback() {
                        @Override
                        public void onGranted(List permissions, boolean allGranted) {
                            // A partial grant only logs, so the recipe is not sent and the doctor
                            // has to confirm again.
                            if (allGranted) { //全部权限授予
                                SendRecipeFaceApproveActivity.launch(BaseSendRecipeActivity.access$getActivity$p(BaseSendRecipeActivity.this), BaseSendRecipeActivity.this.getOrderId(), 9999);
                            } else {//部分权限未正常授予
                                Log.d("EaseChatFragment", "获取部分权限成功，但部分权限未正常授予");
                            }
                        }

                        @Override
                        public void onDenied(List permissions, boolean doNotAskAgain) {
                            // When the user chose not to be asked again, the denied list is handed
                            // to PermissionRequester.startPermissionActivity; otherwise the denial
                            // is only logged.
                            if (doNotAskAgain) {

                                PermissionRequester.startPermissionActivity(BaseSendRecipeActivity.this, permissions);
                            } else {
                                Log.d("EaseChatFragment", "获取权限失败");
                            }
                        }
                    });
        } else {
            sendRecipe();
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * 处方CA签名
     */
    private void signRecipe(SendRecipeModel result) {
        // A null or empty sign job id means no CA signing is pending, so the screen finishes right
        // away with the new recipe id.
        if ((result.getCaSignJobId() == null || result.getCaSignJobId().length() == 0)) {
            finishWithRecipeId(result.getRecipeId());
            return;
        }

        // Both callbacks hop to the UI thread before uploading, so doSubmitRecipe and its dialogs
        // run there whichever thread the signer calls back on.
        CaSignHelper.sign(activity, caId, result.getCaSignJobId(), new CaSignCallBack() {
            @Override
            public void onSuccess(String signCert, String signResult) {
                Logger.d("dev", "ca sign success signCert :" + signCert + ",signResult:" + signResult);
                runOnUiThread(() -> submitRecipe(BaseSendRecipeActivity.this, 1, signCert, signResult, result.getRecipeId()));

            }

            @Override
            public void onError(String code, String errMsg) {

                Logger.d("dev", "ca sign failure errMsg :" + errMsg);
                // A failed signature is still uploaded, with flag 0 and empty certificate and
                // result, and SignResultObserver then closes the screen without a result.
                runOnUiThread(() -> submitRecipe(BaseSendRecipeActivity.this, 0, "", "", result.getRecipeId()));
            }
        });
    }

    public static final void onRecipeModelReady(BaseSendRecipeActivity this$0, SendRecipeModel model) {
        this$0.signRecipe(model);
    }


    public static final void onShowError(BaseSendRecipeActivity this$0, String message) {
        this$0.showErrorDialog(message);
    }

    public static final void setCaId(BaseSendRecipeActivity this$0, String caId) {
        this$0.caId = caId;
    }

    public static final void onFinishRecipe(BaseSendRecipeActivity this$0, String recipeId) {
        this$0.finishWithRecipeId(recipeId);
    }

    private void showErrorDialog(String message) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton(R.string.ensure, (dialog, which) -> onOkDialogClick(dialog, which))
                .create()
                .show();
    }

    private static final void onOkDialogClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Reached from the signing callbacks; success is 1 after a signature and 0 after a signing
     * error.
     */
    public static final void submitRecipe(BaseSendRecipeActivity this$0, int success, String signCert, String signResult, String recipeId) {
        this$0.doSubmitRecipe(success, signCert, signResult, recipeId);
    }

    /**
     * 上传签名结果
     */
    private void doSubmitRecipe(int signSuccess, String signature, String signResult, String recipeId) {
        // Sends the account id, the flag and the signature data; recipeId is not sent and only
        // travels to SignResultObserver, which needs it to finish with a result.
        ApiClient.getInstance()
                .getService()
                .uploadSignResult(AccountManager.getAccountId(), signSuccess, signature, signResult)
                .compose(RxSchedulers.applySchedulers())
                .compose(this.bindLifecycle())
                .subscribe(new SignResultObserver(signSuccess, this, recipeId, this.activity));
    }

    protected final String getOrderId() {
        return this.orderId;
    }

    protected final void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    protected final String getRequestJson() {
        return this.requestJsonStr;
    }

    protected final void setRequestJson(@NonNull String requestJsonStr) {
        this.requestJsonStr = requestJsonStr;
    }

    protected final boolean isTcm() {
        return this.tcm;
    }

    protected final void setTcm(boolean tcm) {
        this.tcm = tcm;
    }

    /**
     * Exposes the inherited activity field to anonymous callbacks and to CaRegisterListener's
     * caller in this package.
     */
    public static final Activity access$getActivity$p(@NonNull BaseSendRecipeActivity $this) {
        return $this.activity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the request code used when launching face approval; any result other than
        // RESULT_OK leaves the recipe unsent.
        if (requestCode == 9999) {
            if (resultCode == RESULT_OK) {
                //人脸认证完成
                sendRecipe();
            }
        }
    }
}
