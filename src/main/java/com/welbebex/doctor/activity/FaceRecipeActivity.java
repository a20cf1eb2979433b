/*
 * Walks a doctor through creating a prescription. A patient info form comes first, then, for a
 * logged-in user, a dialog that chooses between two prescription types, then pharmacy selection,
 * an optional TCM questionnaire, and finally the prescription-writing screen. Each step is a
 * fragment added through addFragment, and its callback writes into this activity's fields and
 * calls the next step. The fields therefore fill in order: patient data and order ids on submit,
 * pharmacy on pick, tcmResult on answer. launchWritePrescription reads all of them, and a positive
 * result from that screen finishes this activity.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.Indent;
import com.welbebex.doctor.bean.OrderDetail;
import com.welbebex.doctor.bean.PersonalFileInfo;
import com.welbebex.doctor.bean.Pharmacy;
import com.welbebex.doctor.bean.RecipeState;
import com.welbebex.doctor.fragment.CompletePatientInfoFragment;
import com.welbebex.doctor.fragment.PharmaciesFragment;
import com.welbebex.doctor.fragment.TCMQuestionFragment;
import com.welbebex.doctor.recipe.WritePrescriptionActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import util.Logger;

public final class FaceRecipeActivity extends BaseActivity {

    public static final class Companion
    {
        private Companion()
        {
        }

        public Companion(DefaultConstructorMarker marker)
        {
            this();
        }
    }

    public static final Companion Companion;

    /**
     * Login state is read through FlagSupplier once, on the first isLoggedIn call, and kept for
     * the rest of this activity's life, so a later login change is not seen here.
     */
    private final Lazy loggedIn;

    private PharmaciesFragment selectPharmacyFragment;

    private CompletePatientInfoFragment patientInfoFragment;

    private TCMQuestionFragment tcmQuestionFragment;

    private PersonalFileInfo personalFileInfo;

    /**
     * Set by the pharmacy click listener; launchWritePrescription throws if it is still null, so
     * it must run only after a pharmacy has been picked.
     */
    private Pharmacy pharmacy;

    private String orderId;

    private String problem;

    /**
     * The questionnaire answer, set only on the TCM path; on the other path it stays null and is
     * passed to the Indent as is.
     */
    private String tcmResult;

    private String usrPersonalId;

    /**
     * True only when the second dialog item (index 1) was chosen; a user who is not logged in
     * never sees the dialog, so it stays false and the TCM step is skipped.
     */
    private boolean isTcmRecipe;

    static {
        Companion = new Companion();
    }

    public FaceRecipeActivity() {
        loggedIn = LazyKt.lazy(FlagSupplier.INSTANCE);
        // Created eagerly because initData attaches its submit listener and onActivityResult
        // checks isAdded on it.
        patientInfoFragment = new CompletePatientInfoFragment();
    }

    private final boolean isLoggedIn() {
        return ((Boolean) loggedIn.getValue()).booleanValue();
    }

    /**
     * Builds a fresh pharmacy list on each call; the click listener reads isTcmRecipe at click
     * time to decide the next step.
     */
    private final void showPharmacySelection() {
        selectPharmacyFragment = new PharmaciesFragment();
        PharmaciesFragment pharmaciesFragment = selectPharmacyFragment;
        if (pharmaciesFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectPharmacyFragment");
            pharmaciesFragment = null;
        }
        pharmaciesFragment.setOnPharmacyClickListener(new PharmaciesFragment.OnPharmacyClickListener() {
            @Override
            public void onPharmacyClick(Pharmacy pharmacy) {
                Intrinsics.checkNotNullParameter(pharmacy, "pharmacy");
                FaceRecipeActivity.this.pharmacy = pharmacy;
                if (isTcmRecipe) {
                    showTcmQuestion();
                } else {
                    launchWritePrescription();
                }
            }
        });
        PharmaciesFragment pharmaciesFragment2 = selectPharmacyFragment;
        if (pharmaciesFragment2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectPharmacyFragment");
            pharmaciesFragment2 = null;
        }
        addFragment(pharmaciesFragment2);
    }

    private void showTcmQuestion()
    {
        PersonalFileInfo personalFileInfo = this.personalFileInfo;
        // Passes 1 when the stored sex equals the fixed literal and 0 otherwise, including when no
        // patient info exists yet.
        int isMale = Intrinsics.areEqual(personalFileInfo != null ? personalFileInfo.getSex() : null, "\u7537") ? 1 : 0;
        TCMQuestionFragment.Companion companion = TCMQuestionFragment.Companion;
        String str = orderId;
        // orderId and usrPersonalId are set by the submit listener before this step can be
        // reached; checkNotNull throws if either is null.
        Intrinsics.checkNotNull(str);
        String str2 = usrPersonalId;
        Intrinsics.checkNotNull(str2);
        TCMQuestionFragment fragment = companion.newInstance(isMale, str, str2);
        tcmQuestionFragment = fragment;
        if (fragment != null)
        {
            fragment.setListener(new TCMQuestionFragment.OnAnswerListener() {
                @Override
                public void onAnswer(String str)
                {
                    Logger.d("FaceRecipeActivity", str);
                    // The answer is stored before launching because launchWritePrescription reads
                    // tcmResult from the field.
                    FaceRecipeActivity.this.tcmResult = str;
                    launchWritePrescription();
                }

            });
        }
        addFragment(tcmQuestionFragment);
    }

    private final void showPrescriptionTypeDialog() {
        // Item order matters: which == 1 (the second item) selects the TCM path, and any other
        // index selects the non-TCM path.
        String[] items = { "\u897f\u836f\u5904\u65b9", "\u4e2d\u836f\u5904\u65b9" };
        AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle("\u9009\u62e9\u5904\u65b9\u7c7b\u578b")
                .setItems(items, (dialog, which) -> {
                    isTcmRecipe = (which == 1);
                    showPharmacySelection();
                }).setCancelable(false).create();
        alertDialog.show();
    }

    private final void launchWritePrescription() {
        // Gathers the state from the earlier steps into one Indent: the questionnaire answer, the
        // order id and problem in an OrderDetail, the pharmacy's id in a RecipeState, and the
        // patient info.
        Indent indent = new Indent();
        indent.setTcmAnswer(tcmResult);
        OrderDetail orderDetail = new OrderDetail();
        orderDetail.setOrderId(orderId);
        orderDetail.setProblem(problem);
        indent.setOrderInfo(orderDetail);
        RecipeState recipeInfo = new RecipeState();
        Pharmacy pharmacy = this.pharmacy;
        Intrinsics.checkNotNull(pharmacy);
        recipeInfo.setMedOfficinaInfoId(pharmacy.getMedOfficinaInfoId());
        indent.setRecipeInfo(recipeInfo);
        indent.setPersonalFileInfo(personalFileInfo);
        // The trailing 1 is the same value that onActivityResult compares requestCode with before
        // finishing this activity.
        WritePrescriptionActivity.Companion.start(this, indent, isTcmRecipe, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_without_titlebar;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        patientInfoFragment.setSubmitListener(new CompletePatientInfoFragment.SubmitListener() {
            @Override
            public void onSubmit(String orderId, String name, String gender, String age, String problem, String usrPersonalId) {
                Intrinsics.checkNotNullParameter(orderId, "orderId");
                Intrinsics.checkNotNullParameter(name, "name");
                Intrinsics.checkNotNullParameter(gender, "gender");
                Intrinsics.checkNotNullParameter(age, "age");
                Intrinsics.checkNotNullParameter(problem, "problem");
                Intrinsics.checkNotNullParameter(usrPersonalId, "usrPersonalId");
                // Each submit replaces any earlier PersonalFileInfo with a new one holding gender,
                // name and age; the problem and ids go into separate fields.
                FaceRecipeActivity.this.personalFileInfo = new PersonalFileInfo();
                PersonalFileInfo info = FaceRecipeActivity.this.personalFileInfo;
                Intrinsics.checkNotNull(info);
                info.setSex(gender);
                PersonalFileInfo info2 = FaceRecipeActivity.this.personalFileInfo;
                Intrinsics.checkNotNull(info2);
                info2.setName(name);
                PersonalFileInfo info3 = FaceRecipeActivity.this.personalFileInfo;
                Intrinsics.checkNotNull(info3);
                info3.setAge(age);
                FaceRecipeActivity.this.orderId = orderId;
                FaceRecipeActivity.this.problem = problem;
                FaceRecipeActivity.this.usrPersonalId = usrPersonalId;
                // Logged-in users choose the prescription type first; everyone else goes straight
                // to pharmacies with isTcmRecipe left false.
                if (FaceRecipeActivity.this.isLoggedIn())
                {
                    showPrescriptionTypeDialog();
                }
                else
                {
                    showPharmacySelection();
                }
            }
        });
        addFragment(patientInfoFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("chen", "requestCode=" + requestCode);
        // -1 is Activity.RESULT_OK; canceled and other results are ignored.
        if (resultCode != -1) {
            return;
        }
        // Request code 1 matches the prescription launch, so a completed prescription closes this
        // whole flow.
        if (requestCode == 1) {
            finish();
        }
        // Results for request code 344 are handed on to the patient form, but only while it is
        // attached to this activity.
        if (requestCode == 344 && patientInfoFragment.isAdded()) {
            this.patientInfoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
