/*
 * Shows one drug's details and collects the prescribing fields (dosage, unit, days, quantity,
 * frequency, route and notes), then hands the edited drug back to the caller. The drug passed in
 * is both what the screen shows and the object being edited. initViews fills the views from it,
 * network calls refine it (full details, frequency and route options, and either units or route
 * suggestions), listeners write choices back into it, and submit copies the text fields in and
 * returns it as the "select_drugs" result. In pharmacy mode the unit becomes a fixed label and the
 * route becomes a free-text box with server suggestions instead of a spinner.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.AdministrationRoute;
import com.welbebex.doctor.model.DrugModel;
import com.welbebex.doctor.model.DrugUseModel;
import com.welbebex.doctor.model.NameIdModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import adapter.AutoCompleteAdapter;
import adapter.TextSpinnerAdapter;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import util.AppConfig;
import util.Logger;
import util.ToastUtil;

/**
 * 药品详情：填写用量、天数、频次等后返回所选药品
 */

public class DrugDetailActivity extends BaseActivity {


    TextView drugNameView;

    TextView unitView;

    /**
     * Formats the day count with at most two decimals and no trailing zeros, so 7 shows as "7" and
     * 3.456 as "3.46".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");

    private DrugModel.Drug drug;

    /**
     * Holds the specification id exactly as the drug arrived. Being an int copy, it does not
     * change when initViews later sets the drug's specification to the first listed one, and
     * loadDrugDetail sends this value.
     */
    private int pharmacyId;

    /**
     * Stays null until loadUnits succeeds with a non-empty list, and showUnitDialog does nothing
     * while it is null.
     */
    private String[] unitOptions; // 用量单位可选列表
    /**
     * The unit part of the stored dosage text, derived in initViews by removing the dosage from
     * the drug's unit string. When set, it takes priority over the first loaded unit option.
     */
    private String unitSuffix;

    TextView providerView;

    TextView originView;

    TextView standardView;

    TextView quantityView;

    TextView noticeView;

    TextView codeView;

    EditText dosageEdit;

    TextView pharmacyUnitView;

    EditText daysEdit;

    Spinner routeSpinner;

    // 服用途径（自动完成输入框）
    AutoCompleteTextView routeInput;

    Spinner frequencySpinner;

    /**
     * Created only once the options request succeeds; until then both spinners have no adapter.
     */
    private TextSpinnerAdapter routeAdapter;
    private TextSpinnerAdapter frequencyAdapter;

    /**
     * Opens the screen for a result under the given request code, passing the drug in the "drug"
     * extra.
     */
    public static void start(final Activity parent, DrugModel.Drug drug, int requestCode) {
        final Intent intent = new Intent(parent, DrugDetailActivity.class);
        intent.putExtra("drug", drug);
        parent.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drug_detail;
    }

    @Override
    protected void readIntent(Intent intent) {
        // The intent must carry a "drug" extra, because every later step dereferences it.
        drug = (DrugModel.Drug) getIntent().getSerializableExtra("drug");

        pharmacyId = drug.getDrugSpecificationId();
    }


    @Override
    protected void initViews(final Bundle savedInstanceState) {

        drugNameView = (TextView) findViewById(R.id.tv_drug_name);
        unitView = (TextView) findViewById(R.id.tv_unit);
        providerView = (TextView) findViewById(R.id.tv_provider);
        originView = (TextView) findViewById(R.id.tv_from_of_drug);
        standardView = (TextView) findViewById(R.id.tv_drug_standard);
        quantityView = (TextView) findViewById(R.id.tv_drug_num);
        noticeView = (TextView) findViewById(R.id.et_notice);
        codeView = (TextView) findViewById(R.id.tv_name_code);
        dosageEdit = (EditText) findViewById(R.id.et_dosage);
        pharmacyUnitView = (TextView) findViewById(R.id.textPharmacyUnit);
        daysEdit = (EditText) findViewById(R.id.et_day);
        routeSpinner = (Spinner) findViewById(R.id.route_of_medication);
        routeInput = (AutoCompleteTextView) findViewById(R.id.autoCompleteText);
        frequencySpinner = (Spinner) findViewById(R.id.frequency);

        setHeaderTitle("药品详情");

        codeView.setText(drug.getNameCode());

        drugNameView.setText(drug.getDrugName());
        providerView.setText(drug.getDrugProviderName());
        quantityView.setText(String.valueOf(drug.getNum()));

        if (!TextUtils.isEmpty(drug.getDrugDosageType())) {
            originView.setText(drug.getDrugDosageType());
        }

        // When the drug lists specifications, the first one becomes the selected specification and
        // its name is shown. With none listed, the specification stays as it was passed in.
        if (drug.getSpecificationInfoVO() != null && drug.getSpecificationInfoVO().size() > 0) {
            // 默认选中第一项
            drug.setDrugSpecificationId(drug.getSpecificationInfoVO().get(0).getDrugSpecificationId());
            standardView.setText(drug.getSpecificationInfoVO().get(0).getDrugSpecificationName());
        }

        if (!TextUtils.isEmpty(drug.getRemark())) {
            noticeView.setText(drug.getRemark());
        }

        if (drug.getUseTime() != null) {
            daysEdit.setText(decimalFormat.format(drug.getUseTime()));
        }

        if (drug.getDrugDosage() != null) {

            String dosage = drug.getDrugDosage();
            dosageEdit.setText(dosage);

            String drugUnit = drug.getDrugUnit() != null ? drug.getDrugUnit() : "";

            // Strips the dosage out of the combined unit text to leave only the unit: dosage "2"
            // with unit "2mg" gives "mg". A missing unit gives an empty suffix, and this only runs
            // when a dosage is already set.
            unitSuffix = drugUnit.replace(dosage, "");
        }

        // 药房药品
        // 用量单位固定
        if (AppConfig.isPharmacyMode() && !TextUtils.isEmpty(drug.getDrugUnit())) {
            // In pharmacy mode with a unit already set, the unit is fixed: its drawable is removed
            // and the view is disabled. No unit list is requested, so unitOptions stays null and
            // showUnitDialog would return early anyway.
            pharmacyUnitView.setText(drug.getPharmacyUnitMc());

            unitView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            unitView.setText(drug.getDrugUnit());
            unitView.setEnabled(false);
        } else {
            // Otherwise the unit list is fetched so the unit can be picked from a dialog; the
            // drug's officina reference id is the value sent.
            loadUnits(drug.getOfficinaDrugRefId());
        }

        // 加载药品详细信息
        loadDrugDetail();

        // 加载服用方式、用药频次列表数据
        loadFrequencies();

        // 设置服用途径自动完成输入框
        setupRouteInput();

        if (AppConfig.isPharmacyMode()) { // 服用途径使用文本框
            routeSpinner.setVisibility(View.GONE);
            routeInput.setVisibility(View.VISIBLE);

            // This runs after setupRouteInput has attached its watcher, so setting the text also
            // triggers a route search for the current route.
            routeInput.setText(drug.getDrugRoute());
        } else {
            routeSpinner.setVisibility(View.VISIBLE);
        }

        // All four clickable views share onClick, which dispatches on the view id.
        this.findViewById(R.id.tv_subtract).setOnClickListener(this::onClick);
        this.findViewById(R.id.tv_add).setOnClickListener(this::onClick);
        this.findViewById(R.id.btn_ensure).setOnClickListener(this::onClick);
        this.findViewById(R.id.tv_unit).setOnClickListener(this::onClick);
    }


    /**
     * 加载服用方式、用药频次列表数据
     */
    private void loadFrequencies() {

        // Fetches the route and frequency option lists, binds them to the two spinners, preselects
        // the drug's current values, and then keeps the drug in sync with later spinner choices.
        ApiClient.getInstance().getService()
                .getDrugUseOptions()
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<DrugUseModel>(this) {
                    @Override
                    protected void onSuccess(DrugUseModel drugUseModel) {
                        bindUseModel(drugUseModel);
                    }

                    protected void bindUseModel(DrugUseModel model) {
                        routeAdapter = new TextSpinnerAdapter(DrugDetailActivity.this.mActivity, model.getRouteList(), R.layout.listitem_textview);
                        frequencyAdapter = new TextSpinnerAdapter(DrugDetailActivity.this.mActivity, model.getFrequencyList(), R.layout.listitem_textview);
                        routeSpinner.setAdapter(routeAdapter);
                        frequencySpinner.setAdapter(frequencyAdapter);

                        Logger.debug("DrugDetailActivity", drug.getDrugFrequency());
                        Logger.debug("DrugDetailActivity", drug.getDrugRoute());

                        // 设置已选中项

                        if (!TextUtils.isEmpty(drug.getDrugFrequency())) {
                            // An existing frequency is matched by its detail text; if nothing
                            // matches, the spinner is left at its default position.
                            selectFrequency(frequencySpinner, drug.getDrugFrequency());
                        } else {
                            // With no frequency yet, the drug takes the first option's detail,
                            // matching the spinner's default first item. This needs a non-empty
                            // frequency list.
                            drug.setDrugFrequency(model.getFrequencyList().get(0).getDetail());
                        }

                        if (!TextUtils.isEmpty(drug.getDrugRoute())) {
                            selectFrequency(routeSpinner, drug.getDrugRoute());
                        } else {
                            drug.setDrugRoute(model.getRouteList().get(0).getDetail());
                        }

                        // Listeners are attached after preselection. Each selection writes the
                        // chosen item's detail back into the drug, which is what submit returns.
                        // Route items are DrugUseModel.Frequency objects as well.
                        routeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                DrugUseModel.Frequency frequency = model.getRouteList().get(position);

                                drug.setDrugRoute(frequency.getDetail());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                        frequencySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                DrugUseModel.Frequency frequency = model.getFrequencyList().get(position);

                                drug.setDrugFrequency(frequency.getDetail());
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });

                    }
                });
    }


    /**
     * 设置服用途径自动完成文本框适配器
     */
    private void setupRouteInput() {

        // The suggestion adapter starts empty and shows each route by its name; searchRoutes fills
        // it later.
        routeInput.setAdapter(new AutoCompleteAdapter<AdministrationRoute>(mActivity, new ArrayList<>(), R.layout.listitem_textview) {
            @Override
            public String getItemText(final AdministrationRoute item) {
                return item.getRouteName();
            }
        });

        routeInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only picking a suggestion changes the drug's route. The chosen name is then
                // written back into the box, which itself triggers another search.
                AdministrationRoute route = (AdministrationRoute) ((AutoCompleteAdapter) routeInput.getAdapter()).getItem(position);

                drug.setDrugRoute(route.getRouteName());

                routeInput.setText(drug.getDrugRoute());
            }
        });

        routeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                final String keyword = s.toString();

                // Every text change, including programmatic setText calls, sends a new search
                // using the whole current text as the keyword.
                searchRoutes(keyword);
            }
        });
    }

    /**
     * 搜索服用方式
     */
    private void searchRoutes(final String keyword) {
        ApiClient.getInstance().getService()
                .searchAdministrationRoutes(keyword)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<List<AdministrationRoute>>(this) {
                    @Override
                    protected void onSuccess(List<AdministrationRoute> result) {
                        bindRoutes(result);
                    }

                    protected void bindRoutes(final List<AdministrationRoute> routes) {

                        // The cast assumes the AutoCompleteAdapter installed by setupRouteInput,
                        // so searches only work after that has run. The results replace the
                        // adapter's data.
                        AutoCompleteAdapter<AdministrationRoute> adapter =
                                (AutoCompleteAdapter<AdministrationRoute>) routeInput.getAdapter();

                        adapter.setData(routes);
                    }
                });
    }

    /**
     * 用量单位信息
     */
    private void loadUnits(final int specificationId) {


        // Fetches the selectable unit names for the given id and decides the initial unit label.
        ApiClient.getInstance().getService()
                .getDrugUnits(specificationId)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<List<NameIdModel>>(this, true) {
                    @Override
                    protected void onSuccess(List<NameIdModel> result) {
                        bindUnits(result);
                    }

                    protected void bindUnits(final List<NameIdModel> units) {

                        // An empty or missing result leaves unitOptions null and the label
                        // unchanged.
                        if (units == null || units.size() <= 0) return;

                        List<String> result = new ArrayList<>();

                        for (NameIdModel item : units) {
                            result.add(item.getName());
                        }

                        // 获取单位列表
                        unitOptions = new String[result.size()];
                        // Names keep the server's order, so positions here match the dialog item
                        // index received in onUnitPicked.
                        result.toArray(unitOptions);

                        // A unit parsed from the existing dosage takes priority; otherwise the
                        // first option is shown, so options ["mg", "g"] with no suffix show "mg".
                        if (!TextUtils.isEmpty(unitSuffix)) {
                            unitView.setText(unitSuffix);
                        } else if (unitOptions != null) {
                            unitView.setText(unitOptions[0]);
                        }
                    }
                });
    }


    public void onClick(final View view) {
        // Ids not listed fall through without any action.
        switch (view.getId()) {
            case R.id.tv_add:
                adjustQuantity(true);
                break;

            case R.id.tv_subtract:
                adjustQuantity(false);
                break;

            case R.id.btn_ensure:
                submit();
                break;

            case R.id.tv_unit:
                showUnitDialog();
                break;
        }
    }

    /**
     * 调整药品数量
     */
    private void adjustQuantity(final boolean isAdding) {
        // Add always increments. Subtract only acts from 2 upward, so 2 becomes 1 and 1 stays 1.
        // The label is refreshed either way.
        if (isAdding) {
            drug.setNum(drug.getNum() + 1);
        } else {
            if (drug.getNum() >= 2)
                drug.setNum(drug.getNum() - 1);
        }

        quantityView.setText(String.valueOf(drug.getNum()));
    }

    /**
     * 提交数据
     */
    private void submit() {
        // Validates dosage first and days second, and only the first missing field is reported and
        // focused. For example, if both are empty, the dosage box gets focus and its message.
        View focusView = null;
        boolean cancel = false;
        String message = "";

        String dosage = dosageEdit.getText().toString();
        String days = daysEdit.getText().toString();

        String notice = noticeView.getText().toString();

        if (TextUtils.isEmpty(dosage)) {
            focusView = dosageEdit;
            message = "请填写用量";
            cancel = true;
        } else if (TextUtils.isEmpty(days)) {
            focusView = daysEdit;
            message = "请填写天数";
            cancel = true;
        }

        if (cancel) {
            if (focusView != null)
                focusView.requestFocus();

            ToastUtil.show(message);
            return;
        }

        // Fields are copied into the drug only after validation passes. Days are parsed as a
        // BigDecimal, and the unit comes from the label, whether it was fixed, preselected or
        // picked.
        drug.setRemark(notice);
        drug.setUseTime(new BigDecimal(days));
        drug.setDrugDosage(dosage);
        drug.setDrugUnit(unitView.getText().toString());

        // The result reuses the launching intent, so it still carries the "drug" extra alongside
        // "select_drugs".
        final Intent intent = getIntent();
        intent.putExtra("select_drugs", drug);

        setResult(RESULT_OK, intent);

        finish();
    }

    /**
     * 加载药品详细信息
     */
    private void loadDrugDetail() {

        // Refreshes name, provider, code, dosage form and specification name from the server. An
        // empty code, an empty dosage form or an empty specification list keeps what initViews
        // showed.
        ApiClient.getInstance().getService()
                .getDrugDetail(drug.getDrugId(), pharmacyId)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<DrugModel.Drug>(this) {
                    @Override
                    protected void onSuccess(DrugModel.Drug result) {
                        bindDetail(result);
                    }

                    protected void bindDetail(final DrugModel.Drug result) {

                        if (!TextUtils.isEmpty(result.getNameCode())) {
                            codeView.setText(result.getNameCode());
                        }

                        drugNameView.setText(result.getDrugName());
                        providerView.setText(result.getDrugProviderName());

                        if (!TextUtils.isEmpty(result.getDrugDosageType())) {
                            originView.setText(result.getDrugDosageType());
                        }

                        // Only the display changes here; the specification id selected in
                        // initViews is left as it is.
                        if (result.getSpecificationInfoVO() != null && result.getSpecificationInfoVO().size() > 0) {
                            standardView.setText(result.getSpecificationInfoVO().get(0).getDrugSpecificationName());
                        }
                    }
                });
    }

    /**
     * 弹出单位选择列表
     */
    private void showUnitDialog() {
        // Nothing happens until units have loaded, which never happens in the fixed-unit pharmacy
        // case.
        if (unitOptions == null) return;

        new AlertDialog.Builder(this)
                .setTitle("选择用量单位")
                .setItems(unitOptions, (dialog, which) -> onUnitPicked(dialog, which)).create()
                .show();
    }

    /**
     * 单位被选择
     */
    private void onUnitPicked(DialogInterface dialogInterface, int position) {
        // The position indexes unitOptions directly. The picked name only reaches the drug when
        // submit runs.
        String unit = unitOptions[position];

        unitView.setText(unit);
    }


    /**
     * 选中 Spinner 中与 text 对应的频次/服用方式项
     */
    public static void selectFrequency(final Spinner spinner, final String text) {
        // Scans adapter items in order and selects the first whose detail equals text; if none
        // matches, nothing changes. text must be non-null, and every item must be a
        // DrugUseModel.Frequency.
        final Adapter adapter = spinner.getAdapter();
        final int n = adapter.getCount();
        for (int i = 0; i < n; i++) {
            DrugUseModel.Frequency item = (DrugUseModel.Frequency) adapter.getItem(i);
            if (text.equals(item.getDetail())) {
                spinner.setSelection(i, true);
                break;
            }
        }
    }

}
