/*
 * Reads the recipe id, audit flag, order id and state flag from the launching intent, then
 * requests the recipe detail with the id parsed as an integer. The detail fills in a missing order
 * id and sets the TCM flag. One write fragment is then added with a listener. On submit, the
 * listener serializes the fragment's params to JSON, stores it as the request body and starts the
 * base class's confirm, sign and send flow. Activity results reach the base class first and are
 * then forwarded to every attached fragment.
 */
package com.welbebex.doctor.recipe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welbebex.doctor.R;
import com.welbebex.doctor.fragment.BaseFragment;
import com.welbebex.doctor.model.SuggestDetailModel;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import listener.OnRecipeSubmitListener;

import util.GsonProvider;
import util.Logger;

/**
 * 编辑处方
 * <p>
 * 请求处方详情后，根据详情显示中药处方 {@link WriteTcmRecipeFragment} 或西药处方 {@link WriteWesternMedicineRecipeFragment}
 */
public final class EditRecipeActivity extends BaseSendRecipeActivity {

    public static final Companion Companion = new Companion();
    private WriteTcmRecipeFragment tcmFragment;
    private WriteWesternMedicineRecipeFragment westernFragment;
    /**
     * Must hold a decimal integer string, because loadRecipeDetail passes it through
     * Integer.parseInt, which throws on anything else.
     */
    private String recipeId = "";
    private boolean isAudit;
    /**
     * Read from "state_code" and passed unchanged to whichever fragment is created.
     */
    private boolean stateCode;

    /**
     * 获取处方详情然后显示
     */
    private void loadRecipeDetail() {
        ApiClient.getInstance()
                .getService()
                .getSuggestDetail(Integer.parseInt(recipeId))
                .compose(RxSchedulers.applySchedulers())
                .compose(this.bindLifecycle())
                .subscribe(new ApiObserver<SuggestDetailModel>(this,true) {
                    @Override
                    protected void onResult(@NonNull SuggestDetailModel result) {
                        // An order id from the intent wins; the detail's id is used only when the
                        // intent gave none or an empty one.
                        if (TextUtils.isEmpty(getOrderId())) {
                            Logger.d("dev", "set orderId value from recipe Detail");
                            setOrderId(result.getMedDocOrdsId());
                        }
                        // Any non-zero drug brand id selects the TCM fragment and endpoint; 0
                        // selects the western ones.
                        setTcm(result.getDrugBrandId() != 0);
                        EditRecipeActivity.onDetailLoaded(EditRecipeActivity.this,result);
                    }
                });
    }


    public static final void onDetailLoaded(EditRecipeActivity this$0, SuggestDetailModel model) {
        this$0.showRecipeFragment(model);
    }

    /**
     * 根据处方详情来显示处方信息
     */
    private final void showRecipeFragment(SuggestDetailModel result) {
        // Joins name, sex and age with two spaces, so a patient with name N, sex S and age 30
        // gives "N  S  30".
        String patientDesc = result.getTreatName() + "  " + result.getTreatSex() + "  " + result.getTreatAge();
        if (isTcm()) {
            // requireNonNull throws when neither the intent nor the detail supplied an order id.
            tcmFragment = WriteTcmRecipeFragment.Companion.create(patientDesc, result.getProblem(), result.getOffId(), Objects.requireNonNull(this.getOrderId()), result, isAudit, result.getDisease(),stateCode);
            tcmFragment.setListener(new OnRecipeSubmitListener() {
                @Override
                public void onSubmit(@NonNull Map params) {
                    // Only in audit mode, and only on the TCM path, is the recipe id added under
                    // medRecipeInfoId before serialization; the western listener never adds it.
                    if (EditRecipeActivity.access$isAuditMode$p(EditRecipeActivity.this)) {
                        params.put("medRecipeInfoId", EditRecipeActivity.access$getRecipeId$p(EditRecipeActivity.this));
                    }
                    String json = GsonProvider.getInstance().toJson(params);
                    setRequestJson(json);
                    Logger.d("dev", getRequestJson());
                    checkAndSubmit();
                }
            });

        } else {
            westernFragment = WriteWesternMedicineRecipeFragment.Companion.newInstance(patientDesc, result.getProblem(), result.getOffId(),
                    Objects.requireNonNull(this.getOrderId()),result,stateCode);
            westernFragment.setListener(new OnRecipeSubmitListener() {
                @Override
                public void onSubmit(@NonNull Map params) {
                    String json = GsonProvider.getInstance().toJson(params);
                    setRequestJson(json);
                    Logger.d("dev", getRequestJson());
                    checkAndSubmit();
                }
            });
        }
        // Exactly one of the two fragments was set in the branch above, so falling back to
        // westernFragment picks the one just created.
        BaseFragment fragment = tcmFragment;
        if (fragment == null) {
            fragment = westernFragment;
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragmentContainer,Objects.requireNonNull(fragment)).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the 9999 face approval result first; every attached fragment then
        // also receives the same request and result codes.
        super.onActivityResult(requestCode, resultCode, data);
        List fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : (Iterable<Fragment>) fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void readIntent(@NonNull Intent intent) {
        super.readIntent(intent);
        String stringExtra = intent.getStringExtra("recipe_id");
        // A missing "recipe_id" extra throws here, before any request is made.
        Objects.requireNonNull(stringExtra);
        this.recipeId = stringExtra;
        this.isAudit = intent.getBooleanExtra("isAudit", false);
        // The order id may be absent; getOrderId then returns null, which TextUtils.isEmpty in
        // loadRecipeDetail treats as empty.
        this.setOrderId(intent.getStringExtra("order_id"));
        this.stateCode = intent.getBooleanExtra("state_code", false);
        Logger.d("dev", "intent getOrderId = " + this.getOrderId());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        loadRecipeDetail();
    }

    public static final String access$getRecipeId$p(@NonNull EditRecipeActivity $this) {
        return $this.recipeId;
    }

    public static final boolean access$isAuditMode$p(@NonNull EditRecipeActivity $this) {
        return $this.isAudit;
    }

    public static final class Companion {
        /**
         * Starts the screen for a result; on success the caller gets the recipe id back in the
         * "recipe_id" extra set by finishWithRecipeId.
         */
        public final void start(@NonNull Activity activity, @NonNull String recipeId, int requestCode, boolean isAudit, String orderId,Boolean stateCode) {
            Intent intent = new Intent(activity, EditRecipeActivity.class);
            intent.putExtra("recipe_id", recipeId);
            intent.putExtra("order_id", orderId);
            intent.putExtra("isAudit", isAudit);
            intent.putExtra("state_code", stateCode);
            activity.startActivityForResult(intent, requestCode);

        }

        private Companion( ) {
        }
    }
}
