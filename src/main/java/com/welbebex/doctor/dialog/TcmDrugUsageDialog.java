/*
 * Collects a drug usage entry (frequency, days, usage method with water amount, unit dose and
 * total dose) and hands it to a UsageListener as strings. initView loads the option arrays from
 * resources, choosing channel-specific arrays when ChannelUtil.isQionglai() is true, binds them to
 * spinners, and presets the water text from the usage method. onEnsureClick validates the three
 * text fields, builds the strings by indexing the cached arrays with each spinner's selected
 * position, calls the listener and dismisses. onDestroyView clears the listener, so it must be set
 * again for a new view.
 */
package com.welbebex.doctor.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.welbebex.doctor.R;

import kotlin.jvm.internal.Intrinsics;

import util.ChannelUtil;
import util.ToastUtil;

public final class TcmDrugUsageDialog extends BaseDialogFragment {
    private UsageListener listener;
    /**
     * Filled at the start of initView and later indexed by spinner positions in onEnsureClick, so
     * each array must hold the same items, in the same order, as the spinner it is indexed with.
     */
    private String[] methodOptions;
    private String[] frequencyOptions;
    /**
     * Loaded on every channel but read only when ChannelUtil.isQionglai() is true.
     */
    private String[] frequencyOptionsTwo;
    private String[] unitOptions;
    private String[] doseOptions;

    public final void setListener(UsageListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tcm_drug_usage;
    }

    @Override
    public int getWidth() {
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
    public void onDestroyView() {
        Log.d("devuser", " onDestroyView");
        if (this.listener != null) {
            // Dropping the listener releases the host once the view is gone; a dialog that builds
            // a new view sends nothing unless setListener is called again.
            this.listener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void initView() {
        String[] methodArray = getResources().getStringArray(R.array.tcm_drug_use_method);
        Intrinsics.checkNotNullExpressionValue(methodArray, "resources.getStringArray\u2026rray.tcm_drug_use_method)");
        this.methodOptions = methodArray;
        // On the Qionglai channel the frequency, unit and dose arrays come from their
        // channel-specific resources, while the method array and the second frequency array are
        // the same on every channel.
        String[] frequencyArray = getResources()
                .getStringArray(ChannelUtil.isQionglai() ? R.array.tcm_drug_use_frequency_qionglai_one : R.array.tcm_drug_use_frequency);
        Intrinsics.checkNotNullExpressionValue(frequencyArray, "resources.getStringArray\u2026y.tcm_drug_use_frequency)");
        this.frequencyOptions = frequencyArray;
        String[] frequencyTwoArray = getResources().getStringArray(R.array.tcm_drug_use_frequency_qionglai_two);
        Intrinsics.checkNotNullExpressionValue(frequencyTwoArray, "resources.getStringArray\u2026e_frequency_qionglai_two)");
        this.frequencyOptionsTwo = frequencyTwoArray;
        String[] unitArray = getResources()
                .getStringArray(ChannelUtil.isQionglai() ? R.array.tcm_drug_use_unit_qionglai : R.array.tcm_drug_use_unit);
        Intrinsics.checkNotNullExpressionValue(unitArray, "resources.getStringArray\u2026.array.tcm_drug_use_unit)");
        this.unitOptions = unitArray;
        String[] doseArray = getResources()
                .getStringArray(ChannelUtil.isQionglai() ? R.array.tcm_drug_use_dose_qionglai : R.array.tcm_drug_use_dose);
        Intrinsics.checkNotNullExpressionValue(doseArray, "resources.getStringArray\u2026.array.tcm_drug_use_dose)");
        this.doseOptions = doseArray;

        View frequencyRoot = getView();
        Spinner frequencySpinner = frequencyRoot != null ? (Spinner) frequencyRoot.findViewById(R.id.tv_use_frequency) : null;
        Context context = getContext();
        ArrayAdapter<String> frequencyAdapter;
        if (context != null) {
            String[] options = this.frequencyOptions;
            if (options == null) {
                // Guards against reading the array before it is assigned; it was set just above,
                // so this path does not throw here.
                Intrinsics.throwUninitializedPropertyAccessException("useFrequencyArr");
                options = null;
            }
            frequencyAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, options);
        } else {
            // Without a context no adapter is built, and the spinner receives a null adapter and
            // stays empty.
            frequencyAdapter = null;
        }
        if (frequencyAdapter != null) {
            frequencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        if (frequencySpinner != null) {
            frequencySpinner.setAdapter(frequencyAdapter);
        }
        if (frequencySpinner != null) {
            // Selecting index 0 gives onEnsureClick a valid position to index with as long as the
            // array is non-empty; with an empty array the selected position is -1 and the later
            // array lookup throws.
            frequencySpinner.setSelection(0);
        }

        // The second frequency selector is only shown for the Qionglai build
        View qionglaiRoot = getView();
        Spinner qionglaiSpinner = qionglaiRoot != null ? (Spinner) qionglaiRoot.findViewById(R.id.tv_use_frequency_qionglai) : null;
        if (qionglaiSpinner != null) {
            qionglaiSpinner.setVisibility(ChannelUtil.isQionglai() ? View.VISIBLE : View.GONE);
        }

        View unitRoot = getView();
        Spinner unitSpinner = unitRoot != null ? (Spinner) unitRoot.findViewById(R.id.tv_unit) : null;
        Context unitContext = getContext();
        ArrayAdapter<String> unitAdapter;
        if (unitContext != null) {
            String[] options = this.unitOptions;
            if (options == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userUnit");
                options = null;
            }
            unitAdapter = new ArrayAdapter<>(unitContext, android.R.layout.simple_spinner_item, options);
        } else {
            unitAdapter = null;
        }
        if (unitAdapter != null) {
            unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        if (unitSpinner != null) {
            unitSpinner.setAdapter(unitAdapter);
        }
        if (unitSpinner != null) {
            unitSpinner.setSelection(0);
        }

        View doseRoot = getView();
        Spinner doseSpinner = doseRoot != null ? (Spinner) doseRoot.findViewById(R.id.tv_unit_dose) : null;
        Context doseContext = getContext();
        ArrayAdapter<String> doseAdapter;
        if (doseContext != null) {
            String[] options = this.doseOptions;
            if (options == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userDose");
                options = null;
            }
            doseAdapter = new ArrayAdapter<>(doseContext, android.R.layout.simple_spinner_item, options);
        } else {
            doseAdapter = null;
        }
        if (doseAdapter != null) {
            doseAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        if (doseSpinner != null) {
            doseSpinner.setAdapter(doseAdapter);
        }
        if (doseSpinner != null) {
            doseSpinner.setSelection(0);
        }

        View methodRoot = getView();
        Spinner methodSpinner = methodRoot != null ? (Spinner) methodRoot.findViewById(R.id.tv_use_method) : null;
        if (methodSpinner != null) {
            // Preset the water amount that belongs to the chosen usage method
            methodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 presets "450mL水", position 1 presets "150mL水" and every later
                    // position clears the field. For example, choosing position 1 and leaving the
                    // field as is submits usage as the method name followed by ",150mL水".
                    if (position == 0) {
                        View root = TcmDrugUsageDialog.this.getView();
                        EditText waterInput = root != null ? (EditText) root.findViewById(R.id.etWater) : null;
                        if (waterInput != null) {
                            waterInput.setText("450mL水");
                        }
                    } else if (position != 1) {
                        View root = TcmDrugUsageDialog.this.getView();
                        EditText waterInput = root != null ? (EditText) root.findViewById(R.id.etWater) : null;
                        if (waterInput != null) {
                            waterInput.setText("");
                        }
                    } else {
                        View root = TcmDrugUsageDialog.this.getView();
                        EditText waterInput = root != null ? (EditText) root.findViewById(R.id.etWater) : null;
                        if (waterInput != null) {
                            waterInput.setText("150mL水");
                        }
                    }
                }
            });
        }

        View ensureRoot = getView();
        if (ensureRoot != null) {
            Button ensureButton = (Button) ensureRoot.findViewById(R.id.btn_ensure);
            if (ensureButton != null) {
                // The lambda passes this dialog explicitly to the static handler, which reads its
                // views and fields.
                ensureButton.setOnClickListener(clicked -> onEnsureClick(this, clicked));
            }
        }
    }

    /**
     * Runs on the confirm button. It checks the three text fields in order and shows a toast for
     * the first empty one, returning without dismissing. Only when all three are filled does it
     * build the values, call the listener if one is set and then dismiss.
     */
    private static void onEnsureClick(TcmDrugUsageDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        View numRoot = dialog.getView();
        EditText numInput = numRoot != null ? (EditText) numRoot.findViewById(R.id.et_num) : null;
        // String.valueOf on a null reference yields the four-character text "null", so a field
        // missing from the layout passes the emptiness check below instead of counting as empty.
        String num = String.valueOf(numInput != null ? numInput.getText() : null);
        View dayRoot = dialog.getView();
        EditText dayInput = dayRoot != null ? (EditText) dayRoot.findViewById(R.id.et_day) : null;
        String days = String.valueOf(dayInput != null ? dayInput.getText() : null);
        View doseRoot = dialog.getView();
        EditText doseInput = doseRoot != null ? (EditText) doseRoot.findViewById(R.id.et_dose) : null;
        String dose = String.valueOf(doseInput != null ? doseInput.getText() : null);
        // Each check tests only for empty text, so whitespace or non-numeric input passes.
        if (num.length() == 0) {
            ToastUtil.show("请输入单位给药剂量");
        } else if (days.length() == 0) {
            ToastUtil.show("请输入执行天数");
        } else if (dose.length() == 0) {
            ToastUtil.show("请输入处方用量");
        } else {
            String[] frequencyArr = dialog.frequencyOptions;
            if (frequencyArr == null) {
                Intrinsics.throwUninitializedPropertyAccessException("useFrequencyArr");
                frequencyArr = null;
            }
            View frequencyRoot = dialog.getView();
            Spinner frequencySpinner = frequencyRoot != null ? (Spinner) frequencyRoot.findViewById(R.id.tv_use_frequency) : null;
            Intrinsics.checkNotNull(frequencySpinner);
            // Indexes the cached array with the spinner's position and relies on the spinner
            // showing that same array; for example, position 2 yields frequencyOptions[2].
            String frequency = frequencyArr[frequencySpinner.getSelectedItemPosition()];
            String[] frequencyTwoArr = dialog.frequencyOptionsTwo;
            if (frequencyTwoArr == null) {
                Intrinsics.throwUninitializedPropertyAccessException("useFrequencyArrTwo");
                frequencyTwoArr = null;
            }
            View frequencyTwoRoot = dialog.getView();
            Spinner frequencyTwoSpinner = frequencyTwoRoot != null ? (Spinner) frequencyTwoRoot.findViewById(R.id.tv_use_frequency_qionglai) : null;
            // This null check runs on every channel, so the layout must contain
            // tv_use_frequency_qionglai even when it is hidden; off Qionglai the second frequency
            // is an empty string.
            Intrinsics.checkNotNull(frequencyTwoSpinner);
            String frequencyTwo = ChannelUtil.isQionglai() ? frequencyTwoArr[frequencyTwoSpinner.getSelectedItemPosition()] : "";
            View waterRoot = dialog.getView();
            EditText waterInput = waterRoot != null ? (EditText) waterRoot.findViewById(R.id.etWater) : null;
            Intrinsics.checkNotNull(waterInput);
            CharSequence waterText = waterInput.getText();
            Intrinsics.checkNotNullExpressionValue(waterText, "view?.findViewById<EditText>(R.id.etWater)!!.text");
            String usage;
            // A non-empty water field is joined to the method with a comma, so method M with water
            // "450mL水" gives "M,450mL水"; an empty field gives the method name alone.
            if (waterText.length() > 0) {
                String[] methodArr = dialog.methodOptions;
                if (methodArr == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("useMethodArr");
                    methodArr = null;
                }
                View methodRoot = dialog.getView();
                Spinner methodSpinner = methodRoot != null ? (Spinner) methodRoot.findViewById(R.id.tv_use_method) : null;
                Intrinsics.checkNotNull(methodSpinner);
                String method = methodArr[methodSpinner.getSelectedItemPosition()];
                View waterRoot2 = dialog.getView();
                EditText waterInput2 = waterRoot2 != null ? (EditText) waterRoot2.findViewById(R.id.etWater) : null;
                Intrinsics.checkNotNull(waterInput2);
                usage = method + "," + waterInput2.getText();
            } else {
                String[] methodArr = dialog.methodOptions;
                if (methodArr == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("useMethodArr");
                    methodArr = null;
                }
                View methodRoot = dialog.getView();
                Spinner methodSpinner = methodRoot != null ? (Spinner) methodRoot.findViewById(R.id.tv_use_method) : null;
                Intrinsics.checkNotNull(methodSpinner);
                usage = methodArr[methodSpinner.getSelectedItemPosition()];
            }
            String[] unitArr = dialog.unitOptions;
            if (unitArr == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userUnit");
                unitArr = null;
            }
            View unitRoot = dialog.getView();
            Spinner unitSpinner = unitRoot != null ? (Spinner) unitRoot.findViewById(R.id.tv_unit) : null;
            Intrinsics.checkNotNull(unitSpinner);
            // Concatenated without a separator, so num "3" with unit U gives "3U".
            String unitDose = num + unitArr[unitSpinner.getSelectedItemPosition()];
            UsageListener usageListener = dialog.listener;
            if (usageListener != null) {
                // On Qionglai both frequencies are joined with a comma, so A and B give "A,B";
                // elsewhere only the first is sent. The total dose is the raw et_dose text.
                usageListener.onSubmit(ChannelUtil.isQionglai() ? frequency + "," + frequencyTwo : frequency, days, usage, unitDose, dose);
            }
            // Dismisses even when no listener is set, and the entry is then discarded.
            dialog.dismiss();
        }
    }

    /**
     * All values arrive as display strings assembled in onEnsureClick, not as indices or numbers.
     */
    public interface UsageListener {
        void onSubmit(String frequency, String days, String usage, String unitDose, String totalDose);
    }
}
