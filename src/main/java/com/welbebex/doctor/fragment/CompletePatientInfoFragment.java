/*
 * Screen where a doctor fills in and submits a patient's details. Typing a name searches earlier
 * patients and fills the form from a match. An ID number of exactly 18 characters decides which
 * gender and child sections are shown, and it sets isChild. The scan button leads through a camera
 * permission, a capture activity and an OCR call that fills in the name and ID fields. Picked
 * images are uploaded and their URLs are gathered in imageUrls. submit() checks the fields, builds
 * the request map from the form together with the nation, isChild and imageUrls state, and passes
 * the server's reply to the SubmitListener.
 */
package com.welbebex.doctor.fragment;

import account.AccountManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.GridImageSelectorAdapter;
import com.welbebex.doctor.bean.HandRecipe;
import com.welbebex.doctor.model.PrescribedPatient;

import dialog.LoadingDialog;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;

import permission.PermissionRequester;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jakewharton.rxbinding2.widget.RxTextView;

import util.CapturePath;
import util.IdCardHelper;
import util.IdCardUtils;
import utils.ImageUploader;
import util.Logger;
import util.ToastUtil;
import util.ViewUtil;

/**
 * 完善患者信息
 */
public final class CompletePatientInfoFragment extends BaseFragment {

    public static final Companion Companion = new Companion();

    private View backButton;
    private TextView titleView;
    private Button submitButton;
    private LoadingDialog loadingDialog;
    private EditText nameEdit;

    private EditText phoneEdit;
    private EditText idNumberEdit;
    private EditText diseaseEdit;
    private EditText jhrNameEdit;
    private EditText jhrIdEdit;
    private TextView nationView;
    private ImageView scanButton;
    private RecyclerView imageRecyclerView;
    private LinearLayout menopauseLayout;
    private LinearLayout pregnancyLayout;
    private LinearLayout jhrLayout;
    private RadioButton pregnantYesRadio;
    private RadioButton fatherRadio;
    private GridImageSelectorAdapter imageAdapter;
    private SubmitListener submitListener;

    /**
     * Default value until the nation picker changes it; sent as "race" on submit.
     */
    private String nation = "汉族";
    /**
     * Loaded from resources in initViews; the nation picker shows these entries and reads back the
     * tapped index.
     */
    private String[] nations;
    private IDCardResult idCardResult;
    private boolean isChild;
    /**
     * Holds only URLs whose upload succeeded, in the order the uploads finished; submit joins
     * them.
     */
    private final List<String> imageUrls = new ArrayList<>();

    /**
     * Triggers a patient search as the name grows, and fillPatient detaches it so that filling the
     * field in code does not start another search.
     */
    private final TextWatcher nameWatcher = new TextWatcher() {
        private int previousLength;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Records the length before the edit so afterTextChanged can tell typing from
            // deleting.
            previousLength = s == null ? 0 : s.toString().length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Searches only when the text has at least 2 characters and got longer: going from 1
            // to 2 characters queries, but deleting from 3 to 2 does not.
            if (s != null && s.length() != 0 && s.length() >= 2 && s.length() > previousLength) {
                // Surrounding spaces are trimmed so they do not go to the search.
                String keyword = StringsKt.trim(s.toString()).toString();
                queryPatients(keyword);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_request_health_card;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        titleView = (TextView) view.findViewById(R.id.back);
        backButton = view.findViewById(R.id.back);
        imageRecyclerView = (RecyclerView) view.findViewById(R.id.vImageRecyclerView);
        nameEdit = (EditText) view.findViewById(R.id.etName);
        idNumberEdit = (EditText) view.findViewById(R.id.etIdNumber);
        phoneEdit = (EditText) view.findViewById(R.id.etPhone);
        menopauseLayout = (LinearLayout) view.findViewById(R.id.ll_menopause);
        pregnancyLayout = (LinearLayout) view.findViewById(R.id.ll_pregnancy);
        jhrLayout = (LinearLayout) view.findViewById(R.id.llJhr);
        scanButton = (ImageView) view.findViewById(R.id.vScan);
        submitButton = (Button) view.findViewById(R.id.btnSubmit);
        nationView = (TextView) view.findViewById(R.id.vNation);
        jhrNameEdit = (EditText) view.findViewById(R.id.etJhrName);
        diseaseEdit = (EditText) view.findViewById(R.id.et_disease_description);
        pregnantYesRadio = (RadioButton) view.findViewById(R.id.rb_yes);
        jhrIdEdit = (EditText) view.findViewById(R.id.etJhrIdCard);
        fatherRadio = (RadioButton) view.findViewById(R.id.rbFather);

        if (titleView != null) {
            titleView.setText("完善患者信息");
        }
        if (backButton != null) {
            backButton.setOnClickListener(v -> requireActivity().onBackPressed());
        }
        // One dialog is shared by ID-card recognition and image upload; each shows it before work
        // starts and dismisses it in its callbacks.
        loadingDialog = new LoadingDialog(requireContext());
        nations = getResources().getStringArray(R.array.nations);
        bindListeners();

        if (imageRecyclerView != null) {
            imageRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        }
        // The adapter's add action calls requestCameraPermissions, and the captured image comes
        // back through onActivityResult with request code 344.
        imageAdapter = new GridImageSelectorAdapter(requireContext(), this::requestCameraPermissions);
        if (imageRecyclerView != null) {
            imageRecyclerView.setAdapter(imageAdapter);
        }
        // Prepares the recognizer used by scanIdCard; onDestroyView releases it.
        IdCardHelper.INSTANCE.init(requireContext());
    }

    public final void setSubmitListener(SubmitListener listener) {
        submitListener = listener;
    }

    public final EditText getIdNumberEdit() {
        return idNumberEdit;
    }

    public final EditText getNameEdit() {
        return nameEdit;
    }

    public final LinearLayout getJhrLayout() {
        return jhrLayout;
    }

    public final LinearLayout getMenopauseLayout() {
        return menopauseLayout;
    }

    public final LinearLayout getPregnancyLayout() {
        return pregnancyLayout;
    }

    private void bindListeners() {
        if (nameEdit != null) {
            nameEdit.addTextChangedListener(nameWatcher);
        }
        // RxBinding's textChanges emits the current text on subscribe and then every change,
        // including text set from code by scanIdCard and fillPatient.
        Observable observable = RxTextView.textChanges(idNumberEdit).observeOn(AndroidSchedulers.mainThread());
        observable.subscribe(sequence -> onIdNumberChanged((CharSequence) sequence));
        if (scanButton != null) {
            scanButton.setOnClickListener(view -> PermissionRequester.with(this)
                    .permission("android.permission.CAMERA")
                    .request(new CameraPermissionCallback(this)));
        }
        if (submitButton != null) {
            submitButton.setOnClickListener(view -> submit());
        }
        if (nationView != null) {
            nationView.setOnClickListener(view -> showNationPicker());
        }
    }

    private void onIdNumberChanged(CharSequence sequence) {
        // Only an exact 18-character value is checked; at any other length the sections and
        // isChild keep whatever the last 18-character value set.
        if (sequence.length() == 18) {
            String idNo = StringsKt.trim(sequence.toString()).toString();
            int gender = IdCardUtils.getGender(idNo);
            boolean child = IdCardUtils.isChild(idNo);
            Logger.log("kai", "isChild = " + child);
            // Menopause and pregnancy sections only for gender 0 when not a child
            if (gender == 0 && !child) {
                LinearLayout layout = getMenopauseLayout();
                if (layout != null) {
                    ViewUtil.visible(layout);
                }
                LinearLayout layout1 = getPregnancyLayout();
                if (layout1 != null) {
                    ViewUtil.visible(layout1);
                }
            } else {
                LinearLayout layout = getMenopauseLayout();
                if (layout != null) {
                    ViewUtil.gone(layout);
                }
                LinearLayout layout1 = getPregnancyLayout();
                if (layout1 != null) {
                    ViewUtil.gone(layout1);
                }
            }
            // Guardian section only for children
            if (child) {
                // isChild stays set until the next 18-character value and decides whether submit
                // requires guardian fields.
                isChild = true;
                LinearLayout layout = getJhrLayout();
                if (layout != null) {
                    ViewUtil.visible(layout);
                }
            } else {
                isChild = false;
                LinearLayout layout = getJhrLayout();
                if (layout != null) {
                    ViewUtil.gone(layout);
                }
            }
        }
    }

    /**
     * Asks for camera and storage access together before an image is captured for the grid;
     * PermissionListener handles the result.
     */
    private void requestCameraPermissions() {
        PermissionRequester.with(this)
                .permission("android.permission.CAMERA")
                .permission("android.permission.READ_EXTERNAL_STORAGE")
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .request(new PermissionListener(this));
    }

    /**
     * Checks name, phone and ID number in that order and stops at the first empty one, showing
     * that field's hint as a toast. The request goes out only when every check passes, and the
     * child-only checks below also return before anything is sent.
     */
    private void submit() {
        String name = String.valueOf(nameEdit != null ? nameEdit.getText() : null);
        String phone = String.valueOf(phoneEdit != null ? phoneEdit.getText() : null);
        String idNo = String.valueOf(idNumberEdit != null ? idNumberEdit.getText() : null);
        String jhrName = String.valueOf(jhrNameEdit != null ? jhrNameEdit.getText() : null);
        String problem = String.valueOf(diseaseEdit != null ? diseaseEdit.getText() : null);
        if (name.length() == 0) {
            String hint = String.valueOf(nameEdit != null ? nameEdit.getHint() : null);
            ToastUtil.show(hint);
            if (nameEdit != null) {
                nameEdit.requestFocus();
                return;
            }
            return;
        }
        if (phone.length() == 0) {
            String hint = String.valueOf(phoneEdit != null ? phoneEdit.getHint() : null);
            ToastUtil.show(hint);
            if (phoneEdit != null) {
                phoneEdit.requestFocus();
                return;
            }
            return;
        }
        if (idNo.length() == 0) {
            String hint = String.valueOf(idNumberEdit != null ? idNumberEdit.getHint() : null);
            ToastUtil.show(hint);
            return;
        }

        // Keys and value types here are what submitHandRecipe receives; flags are sent as 1 or 0.
        Map payload = new HashMap();
        payload.put("name", name);
        payload.put("isChildren", Integer.valueOf(isChild ? 1 : 0));
        payload.put("phone", phone);
        payload.put("race", nation);
        payload.put("idNo", idNo);
        payload.put("idNoType", "01");
        payload.put("medDocInfoId", AccountManager.getMedDocInfoId());
        payload.put("usrUserId", AccountManager.getUserId());
        payload.put("ispregnancy", Integer.valueOf(pregnantYesRadio != null && pregnantYesRadio.isChecked() ? 1 : 0));
        // A disease description is added only when it was typed, so an empty field sends no
        // "problem" key.
        if (problem.length() > 0) {
            payload.put("problem", problem);
        }
        // Children also need a guardian name and guardian ID; a missing one shows its hint, and
        // the partly built payload is dropped.
        if (isChild) {
            if (android.text.TextUtils.isEmpty(jhrName)) {
                String hint = String.valueOf(jhrNameEdit != null ? jhrNameEdit.getHint() : null);
                ToastUtil.show(hint);
                if (jhrNameEdit != null) {
                    jhrNameEdit.requestFocus();
                    return;
                }
                return;
            }
            String jhrId = String.valueOf(jhrIdEdit != null ? jhrIdEdit.getText() : null);
            if (android.text.TextUtils.isEmpty(jhrId)) {
                String hint = String.valueOf(jhrIdEdit != null ? jhrIdEdit.getHint() : null);
                ToastUtil.show(hint);
                return;
            }
            payload.put("jhridNoType", "01");
            payload.put("jhrName", jhrName);
            // Guards the substring below, which needs at least 14 characters.
            if (idNo.length() < 14) {
                String hint = String.valueOf(idNumberEdit != null ? idNumberEdit.getHint() : null);
                ToastUtil.show(hint);
                return;
            }
            // Characters 7 to 14 of the ID number give the birthday; for example,
            // "110101201501011234" gives "20150101".
            String birthday = idNo.substring(6, 14);
            payload.put("birthday", birthday);
            payload.put("jhrIdNo", jhrId);
            // The guardian relation is 1 when the father option is checked and 2 otherwise.
            payload.put("jhrGx", fatherRadio.isChecked() ? 1 : 2);
        }
        if (!imageUrls.isEmpty()) {
            // URLs are sent as one comma-separated string, for example "a.jpg,b.jpg".
            payload.put("imgUrls", TextUtils.join(",", imageUrls));
        }
        // The request runs through RxSchedulers.ioToMain so the observer receives its result on
        // the main thread, and bindToLifecycle ties the subscription to this fragment's lifecycle.
        io.reactivex.Observable observable = ApiClient.getInstance().getApi().submitHandRecipe(payload)
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle());
        Activity activity = this.activity;
        observable.subscribe(new ApiObserver<HandRecipe>(activity, true) {
            @Override
            protected void onSuccess(HandRecipe result) {
                // The listener is optional. Name and description come from the form values read
                // above, while order ID, sex, ages and patient ID come from the server reply.
                if (submitListener != null) {
                    SubmitListener listener = submitListener;
                    String orderId = result.getOrderId();
                    String name2 = name;
                    String sex = result.getSex();
                    String ages = result.getAges();
                    String description = problem;
                    String patientId = result.getUsrPersonalId();
                    listener.onSubmit(orderId, name2, sex, ages, description, patientId);
                }
            }
        });
    }

    /**
     * Runs OCR on the front side of the captured card and copies the recognized name and ID number
     * into the form. Setting the ID text goes through the textChanges subscription, so section
     * visibility updates too. Setting the name can start a patient search when the new name is
     * longer than the old one.
     */
    private void scanIdCard() {
        loadingDialog.show();
        IdCardHelper.INSTANCE.recognize(requireContext().getApplicationContext(), "front", new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                loadingDialog.dismiss();
                if (result != null) {
                    if (result.getName() != null) {
                        // The OCR result is kept only when a name was recognized.
                        idCardResult = result;
                        TextView name = nameEdit;
                        if (name != null) {
                            name.setText(result.getName().getWords());
                        }
                    }
                    if (result.getIdNumber() != null) {
                        TextView idNo = idNumberEdit;
                        if (idNo != null) {
                            idNo.setText(result.getIdNumber().getWords());
                        }
                    }
                }
            }

            @Override
            public void onError(OCRError p0) {
                // The loading dialog is dismissed on error as well, so it does not stay on screen
                // after a failed recognition.
                loadingDialog.dismiss();
                Logger.log("CompletePatientInfoFragment", p0.getMessage());
                ToastUtil.show("身份证识别失败,请稍后再试");
            }
        });
    }

    /**
     * Searches this doctor's patients by name: no match does nothing, one match fills the form
     * directly, and several matches open a picker.
     */
    private void queryPatients(String keyword) {
        io.reactivex.Observable observable = ApiClient.getInstance().getApi().searchPatients(keyword, AccountManager.getMedDocInfoId())
                .compose(RxSchedulers.ioToMain())
                .compose(bindToLifecycle());
        FragmentActivity activity = getActivity();
        observable.subscribe(new ApiObserver<List<PrescribedPatient>>(activity) {
            @Override
            protected void onSuccess(List result) {
                if (!result.isEmpty()) {
                    if (result.size() == 1) {
                        fillPatient((PrescribedPatient) result.get(0));
                    } else {
                        showPatientPicker(result);
                    }
                }
            }
        });
    }

    private void showNationPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        String[] items = nations;
        builder.setItems(items, (dialog, which) -> {
            // Updates both the submitted nation and its label from the tapped index into nations.
            String value = nation = nations[which];
            TextView textView = nationView;
            if (textView != null) {
                textView.setText(value);
            }
        }).create().show();
    }

    /**
     * Copies a found patient's name, ID and phone into the form. The watcher is removed first and
     * added back last, so the name set here does not start another search. The ID text still goes
     * through the ID-number handling.
     */
    private void fillPatient(PrescribedPatient patient) {
        TextView nameView = nameEdit;
        if (nameView != null) {
            nameView.removeTextChangedListener(nameWatcher);
        }
        TextView nameSet = nameEdit;
        if (nameSet != null) {
            nameSet.setText(patient.getName());
        }
        if (nameEdit != null) {
            EditText editText = nameEdit;
            // Places the cursor after the filled name so further typing appends to it.
            editText.setSelection(editText.getText() != null ? editText.getText().length() : 0);
        }
        TextView idView = idNumberEdit;
        if (idView != null) {
            idView.setText(patient.getIdentity());
        }
        TextView phoneSet = phoneEdit;
        if (phoneSet != null) {
            phoneSet.setText(patient.getMobile());
        }
        TextView watcherView = nameEdit;
        if (watcherView != null) {
            watcherView.addTextChangedListener(nameWatcher);
        }
    }

    /**
     * Lists each match as "name (identity)". The tapped index maps straight back into result
     * because the labels keep the list order.
     */
    private void showPatientPicker(List result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        List names = new ArrayList(result.size());
        for (Object item : result) {
            PrescribedPatient patient = (PrescribedPatient) item;
            String label = patient.getName() + " (" + patient.getIdentity() + ")";
            names.add(label);
        }
        builder.setItems((String[]) names.toArray(new String[0]), (dialog, which) -> fillPatient((PrescribedPatient) result.get(which)))
                .create()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("CompletePatientInfoFragment", "requestCode =" + requestCode + ",resultCode=" + resultCode);
        // Cancelled or failed activities are ignored for both request codes.
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        // Code 342 matches the capture started by CameraPermissionCallback; recognition runs only
        // when the capture reports the card front.
        if (requestCode == 342) {
            String type = data.getStringExtra("contentType");
            if (!android.text.TextUtils.isEmpty(type) && "IDCardFront".equals(type)) {
                scanIdCard();
            }
        }
        // Code 344 is an image captured for the grid; it is shown first and then uploaded from the
        // shared CapturePath.filePath.
        if (requestCode == 344) {
            imageAdapter.addImage(CapturePath.filePath);
            String filePath = CapturePath.filePath;
            uploadImage(filePath);
        }
    }

    /**
     * Upload callbacks are switched to the UI thread before touching the dialog, the URL list or
     * toasts. They are skipped once the fragment has no activity.
     */
    private void uploadImage(String filePath) {
        loadingDialog.show();
        ImageUploader.UploadListener listener = new ImageUploader.UploadListener() {
            @Override
            public void onSuccess(String ossImagePath) {
                Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    // Only a successful upload adds a URL, so a failed image stays in the grid
                    // without being sent.
                    imageUrls.add(ossImagePath);
                });
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onFailure() {
                Activity host = getActivity();
                if (host == null) {
                    return;
                }
                host.runOnUiThread(() -> {
                    loadingDialog.dismiss();
                    ToastUtil.show("图片上传失败,请稍后再试");
                });
            }
        };
        ImageUploader.INSTANCE.upload(filePath, listener);
    }

    @Override
    public void onDestroyView() {
        // Frees the recognizer set up in initViews before the view is torn down.
        IdCardHelper.INSTANCE.release();
        super.onDestroyView();
    }

    /**
     * Gets the server's order ID, sex, ages and patient ID, together with the submitted name and
     * description, after a successful submit.
     */
    public interface SubmitListener {
        void onSubmit(String recipeId, String patientName, String gender, String age, String symptoms, String patientId);
    }

    /**
     * Has no members, and its private constructor leaves the static Companion field as its only
     * instance.
     */
    public static final class Companion {

        private Companion() {
        }
    }
}
