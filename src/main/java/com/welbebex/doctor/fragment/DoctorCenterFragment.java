/*
 * Shows the signed-in doctor's profile summary and a set of entries that each open another screen.
 * initViews looks up every view and sets visibility from account and app-config flags. It then
 * requests the doctor-center data, whose observer fills the profile views through applyDoctorInfo,
 * and wires the click handlers. The CA sign entry runs a chain: checkCaSign stops if a signed id
 * is stored, requestCaSign fetches a sign key, and the storage permission is requested through
 * StoragePermissionListener. On full grant, CaSignAction calls CaSignHelper.register, whose
 * CaSignCallback toasts the result.
 */
package com.welbebex.doctor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.ActivityPrescriptionCirculation;
import com.welbebex.doctor.activity.CommunitySignActivity;
import com.welbebex.doctor.activity.ModifyDoctorInfoActivity;
import com.welbebex.doctor.activity.MyAccountBookActivity;
import com.welbebex.doctor.activity.MyFansActivity;
import com.welbebex.doctor.activity.MyRecipeActivity;
import com.welbebex.doctor.activity.PatientCircleActivity;
import com.welbebex.doctor.activity.PatientEvaluateActivity;
import com.welbebex.doctor.activity.PayConsultActivity;
import com.welbebex.doctor.activity.PharmaciesActivity;
import com.welbebex.doctor.activity.RefundAuditActivity;
import com.welbebex.doctor.activity.ServiceSettingActivity;
import com.welbebex.doctor.activity.SettingActivity;
import com.welbebex.doctor.model.CaSignCdKeyBModel;
import com.welbebex.doctor.model.DoctorCenterModel;
import com.welbebex.doctor.recipe.CheckOrdersActivity;
import com.welbebex.doctor.recipe.ExclusiveRecipeActivity;

import account.AccountManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import permission.PermissionRequester;

import util.AppConfig;
import util.CaSignHelper;
import util.ToastUtil;
import util.ViewUtil;

public final class DoctorCenterFragment extends com.welbebex.doctor.fragment.BaseFragment {
    /**
     * View references stay null until initViews assigns them, and findViewById can still leave one
     * null, so most uses below check for null first.
     */
    private TextView docDivisionText;
    private TextView docNameText;
    private TextView prescriptionCirculationButton;
    private TextView consultNumText;
    private TextView docTitleText;
    private TextView inspectionButton;
    private LinearLayout myAccountLayout;
    private TextView caSignButton;
    private TextView fansNumberText;
    private LinearLayout myEvaluateLayout;
    private TextView myOrderButton;
    private DoctorCenterListener listener;
    private TextView moneyText;
    private TextView myServiceButton;
    private TextView editInfoButton;
    private TextView pharmacyButton;
    private TextView exclusiveRecipeButton;
    private TextView mySuggestButton;
    private TextView patientCircleButton;
    private TextView refundAuditButton;
    private TextView settingButton;
    private LinearLayout myFansLayout;
    private TextView communitySignButton;
    private ShapeableImageView docHeadImage;

    /**
     * Each static open helper starts one activity with mActivity as the context; the View
     * parameter is not read and only fits the click-listener lambdas set in bindClickListeners.
     */
    private static final void openPharmacies(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, PharmaciesActivity.class));
    }

    private static final void openRefundAudit(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, RefundAuditActivity.class));
    }

    private static final void openPatientCircle(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, PatientCircleActivity.class));
    }

    private static final void openExclusiveRecipe(DoctorCenterFragment fragment, View view) {
        // Only account type 3 may open the exclusive-recipe screen; any other value, for example
        // 1, shows a fixed toast instead and starts nothing.
        int accountType = AccountManager.getAccountType();
        if (accountType == 3) {
            fragment.startActivity(new Intent(fragment.mActivity, ExclusiveRecipeActivity.class));
        }
        else {
            ToastUtil.show("您的医生账号无权限");
        }
    }

    private static final void openPrescriptionCirculation(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, ActivityPrescriptionCirculation.class));
    }

    private static final void openCheckOrders(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, CheckOrdersActivity.class));
    }

    private static final void openPayConsult(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, PayConsultActivity.class));
    }

    private static final void openModifyDoctorInfo(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, ModifyDoctorInfoActivity.class));
    }

    private static final void openCommunitySign(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, CommunitySignActivity.class));
    }

    private static final void openAccountBook(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, MyAccountBookActivity.class));
    }

    private static final void openPatientEvaluate(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, PatientEvaluateActivity.class));
    }

    private static final void openMyFans(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, MyFansActivity.class));
    }

    private static final void openServiceSetting(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, ServiceSettingActivity.class));
    }

    /**
     * Target of caSignButton's click listener; the actual decision is made in checkCaSign.
     */
    private static final void onCaSignClick(DoctorCenterFragment fragment, View view) {
        fragment.checkCaSign();
    }

    private final void checkCaSign() {
        // A stored id means the CA signing was already done
        if (!TextUtils.isEmpty(CaSignHelper.getSignedId(this.mActivity))) {
            // Already signed: only a toast is shown and no network request is made.
            ToastUtil.show(this.getString(R.string.already_done_ca_sign));
        }
        else {
            // With no stored id, which TextUtils.isEmpty treats the same for null and an empty
            // string, the sign key is requested from the server.
            this.requestCaSign();
        }
    }

    /**
     * Requests the doctor-center data for the current doctor id and passes the typed result to
     * bindDoctorInfo through applyDoctorInfo.
     */
    private final void loadDoctorCenter() {
        ApiClient.getInstance().getApi().getDoctorCenter(AccountManager.getDoctorId()).compose(RxSchedulers.ioToMain()).compose(this.bindLifecycle()).subscribe(new ApiObserver(this.getActivity()) {
            @Override
            public void onSuccess(Object o) {
                // The result arrives untyped and is cast here; a response body of any other type
                // would throw ClassCastException.
                onResult((DoctorCenterModel) o);
            }

            protected void onResult(DoctorCenterModel result) {
                DoctorCenterFragment.applyDoctorInfo(DoctorCenterFragment.this, result);
            }
        });
    }

    /**
     * Fetches a CA sign key for the current doctor; unlike loadDoctorCenter, it builds its
     * observer from mActivity plus a true flag.
     */
    private final void requestCaSign() {
        ApiClient.getInstance().getApi().getCaSignCdKey(AccountManager.getDoctorId()).compose(RxSchedulers.ioToMain()).compose(this.bindLifecycle()).subscribe(new ApiObserver(this.mActivity, true) {
            @Override
            public void onSuccess(Object o) {
                // Casts the untyped response to the sign-key model that CaSignAction later hands
                // to CaSignHelper.register.
                onResult((CaSignCdKeyBModel) o);
            }

            protected void onResult(CaSignCdKeyBModel result) {
                // CaSignAction keeps both the fragment and the fetched key, so registration can
                // run later, once the permission answer arrives.
                DoctorCenterFragment fragment = DoctorCenterFragment.this;
                // The CA registration only starts once storage access is granted
                DoctorCenterFragment.invokeStoragePermission(fragment, new CaSignAction(fragment, result));
            }
        });
    }

    /**
     * Asks for MANAGE_EXTERNAL_STORAGE. StoragePermissionListener runs the callback only when
     * every requested permission is granted; otherwise it shows a toast, opens the settings screen
     * or logs.
     */
    private final void requestStoragePermission(Function1<Object, Unit> callback) {
        PermissionRequester.with(this).permission("android.permission.MANAGE_EXTERNAL_STORAGE").request(new StoragePermissionListener(callback, this));
    }

    /**
     * Copies name, title, department, money, fan count and evaluation count into their text views,
     * skipping any view that is null, then loads the photo.
     */
    private final void bindDoctorInfo(DoctorCenterModel model) {
        TextView view = this.docNameText;
        if (view != null) {
            view.setText(model.getName());
        }

        view = this.docTitleText;
        if (view != null) {
            view.setText(model.getTitle());
        }

        view = this.docDivisionText;
        if (view != null) {
            view.setText(model.getDeptName());
        }

        view = this.moneyText;
        if (view != null) {
            view.setText(model.getMoney());
        }

        view = this.fansNumberText;
        if (view != null) {
            view.setText(model.getFansNum());
        }

        view = this.consultNumText;
        if (view != null) {
            view.setText(model.getEvaluateNum());
        }

        // The photo value from the model goes straight to Glide, which loads it into docHeadImage
        // with mActivity as the context and lifecycle scope.
        Glide.with(this.mActivity).load(model.getPhoto()).into(this.docHeadImage);
    }

    /**
     * Public static bridge to the private requestStoragePermission; requestCaSign's observer calls
     * it to start the permission step.
     */
    public static final void invokeStoragePermission(DoctorCenterFragment fragment, Function1 function) {
        fragment.requestStoragePermission(function);
    }

    /**
     * Public static bridge to bindDoctorInfo, called from loadDoctorCenter's observer.
     */
    public static final void applyDoctorInfo(DoctorCenterFragment fragment, DoctorCenterModel result) {
        fragment.bindDoctorInfo(result);
    }

    /**
     * Registers one click handler per entry, each a lambda that forwards the fragment and the
     * clicked view to a static helper; a view missing from the layout is skipped. Buttons are
     * wired even if the config branch below later hides them.
     */
    private final void bindClickListeners() {
        TextView textView = this.mySuggestButton;
        if (textView != null) textView.setOnClickListener((view) -> openMyRecipe(DoctorCenterFragment.this, view));
        textView = this.settingButton;
        if (textView != null) textView.setOnClickListener((view) -> openSettings(DoctorCenterFragment.this, view));
        textView = this.myOrderButton;
        if (textView != null) textView.setOnClickListener((view) -> openPayConsult(DoctorCenterFragment.this, view));
        textView = this.editInfoButton;
        if (textView != null) textView.setOnClickListener((view) -> openModifyDoctorInfo(DoctorCenterFragment.this, view));
        textView = this.communitySignButton;
        if (textView != null) textView.setOnClickListener((view) -> openCommunitySign(DoctorCenterFragment.this, view));
        LinearLayout layout = this.myAccountLayout;
        if (layout != null) layout.setOnClickListener((view) -> openAccountBook(DoctorCenterFragment.this, view));
        layout = this.myEvaluateLayout;
        if (layout != null) layout.setOnClickListener((view) -> openPatientEvaluate(DoctorCenterFragment.this, view));
        layout = this.myFansLayout;
        if (layout != null) layout.setOnClickListener((view) -> openMyFans(DoctorCenterFragment.this, view));
        textView = this.myServiceButton;
        if (textView != null) textView.setOnClickListener((view) -> openServiceSetting(DoctorCenterFragment.this, view));
        textView = this.caSignButton;
        // The CA sign entry goes through onCaSignClick, so every tap rechecks the stored signed id
        // before any request.
        if (textView != null) textView.setOnClickListener((view) -> onCaSignClick(DoctorCenterFragment.this, view));
        textView = this.pharmacyButton;
        if (textView != null) textView.setOnClickListener((view) -> openPharmacies(DoctorCenterFragment.this, view));
        textView = this.refundAuditButton;
        if (textView != null) textView.setOnClickListener((view) -> openRefundAudit(DoctorCenterFragment.this, view));
        textView = this.patientCircleButton;
        if (textView != null) textView.setOnClickListener((view) -> openPatientCircle(DoctorCenterFragment.this, view));
        textView = this.exclusiveRecipeButton;
        // The exclusive-recipe helper checks the account type on each tap, so the entry opens
        // nothing for other accounts even when it is visible.
        if (textView != null) textView.setOnClickListener((view) -> openExclusiveRecipe(DoctorCenterFragment.this, view));
        textView = this.prescriptionCirculationButton;
        if (textView != null) textView.setOnClickListener((view) -> openPrescriptionCirculation(DoctorCenterFragment.this, view));

        // In inspection mode, the exclusive-recipe, community-sign and patient-circle entries are
        // hidden, and the inspection and prescription-circulation entries are shown. Only in this
        // mode does the inspection entry get a click handler, which opens CheckOrdersActivity.
        if (AppConfig.isInspectionEnabled()) {
            TextView view = this.exclusiveRecipeButton;
            if (view != null) {
                ViewUtil.hide(view);
            }
            if ((view = this.communitySignButton) != null) {
                ViewUtil.hide(view);
            }
            if ((view = this.patientCircleButton) != null) {
                ViewUtil.hide(view);
            }
            if ((view = this.inspectionButton) != null) {
                ViewUtil.show(view);
            }
            if ((view = this.prescriptionCirculationButton) != null) {
                ViewUtil.show(view);
            }
            if ((view = this.inspectionButton) != null) {
                view.setOnClickListener((view1) -> openCheckOrders(DoctorCenterFragment.this, view1));
            }
        }
        else {
            // Outside inspection mode, this branch only shows the circulation entry when its flag
            // is on and never hides it, so a false flag leaves the visibility the layout gave it.
            boolean enabled = AppConfig.isPrescriptionCirculationEnabled();
            if (enabled) {
                TextView view = this.prescriptionCirculationButton;
                if (view != null) {
                    ViewUtil.show(view);
                }
            }
        }
    }

    private static final void openMyRecipe(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, MyRecipeActivity.class));
    }

    private static final void openSettings(DoctorCenterFragment fragment, View view) {
        fragment.startActivity(new Intent(fragment.mActivity, SettingActivity.class));
    }

    public final void setListener(DoctorCenterListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_center;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // Each cast assumes the view with that id has that type in the layout; a mismatch throws
        // ClassCastException.
        this.refundAuditButton = (TextView)view.findViewById(R.id.refundAudit);
        this.mySuggestButton = (TextView)view.findViewById(R.id.btn_my_suggest);
        this.myServiceButton = (TextView)view.findViewById(R.id.btn_my_service);
        this.settingButton = (TextView)view.findViewById(R.id.tv_setting);
        this.myOrderButton = (TextView)view.findViewById(R.id.btn_my_order);
        this.editInfoButton = (TextView)view.findViewById(R.id.tv_edit);
        this.communitySignButton = (TextView)view.findViewById(R.id.btn_community_sign);
        this.myAccountLayout = (LinearLayout)view.findViewById(R.id.btn_my_account);
        this.myEvaluateLayout = (LinearLayout)view.findViewById(R.id.btn_my_evaluate);
        this.myFansLayout = (LinearLayout)view.findViewById(R.id.btn_my_fans);
        this.caSignButton = (TextView)view.findViewById(R.id.btn_ca_sign);
        this.pharmacyButton = (TextView)view.findViewById(R.id.pharmacyDrug);
        this.patientCircleButton = (TextView)view.findViewById(R.id.btn_patient_circle);
        this.exclusiveRecipeButton = (TextView)view.findViewById(R.id.btn_exclusive_recipe);
        this.prescriptionCirculationButton = (TextView)view.findViewById(R.id.textPrescriptionCirculation);
        this.inspectionButton = (TextView)view.findViewById(R.id.btn_inspection);
        this.docNameText = (TextView)view.findViewById(R.id.tv_doc_name);
        this.docTitleText = (TextView)view.findViewById(R.id.tv_doc_title);
        this.docDivisionText = (TextView)view.findViewById(R.id.tv_doc_division);
        this.moneyText = (TextView)view.findViewById(R.id.tv_money);
        this.fansNumberText = (TextView)view.findViewById(R.id.tv_fans_number);
        this.consultNumText = (TextView)view.findViewById(R.id.tv_consult_num);
        this.docHeadImage = (ShapeableImageView)view.findViewById(R.id.civ_doc_head);
        // The refund-audit entry is only ever shown here, for accounts allowed to audit refunds;
        // nothing in this class hides it.
        if (AccountManager.canAuditRefund()) {
            TextView textView = this.refundAuditButton;
            if (textView != null) {
                ViewUtil.show(textView);
            }
        }

        // Unlike the refund entry, the service entry is set explicitly in both cases: GONE when
        // the config hides services, VISIBLE otherwise.
        if (AppConfig.isServiceHidden()) {
            TextView textView = this.myServiceButton;
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
        else {
            TextView textView = this.myServiceButton;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
            }
        }

        this.loadDoctorCenter();
        this.bindClickListeners();
    }

    public interface DoctorCenterListener {

    }
}
