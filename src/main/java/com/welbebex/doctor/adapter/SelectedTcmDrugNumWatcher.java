/*
 * Keeps a TcmDrug's count in step with a text field, setting 0 when the text is empty or is not a
 * valid int.
 */
package com.welbebex.doctor.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.welbebex.doctor.model.TcmDrug;

public final class SelectedTcmDrugNumWatcher implements TextWatcher {
    final TcmDrug drug;

    SelectedTcmDrugNumWatcher(TcmDrug drug) {
        this.drug = drug;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean hasText;
        if (String.valueOf(s).length() > 0) {
            hasText = true;
        } else {
            hasText = false;
        }

        if (hasText) {
            // Text such as "12a", or "99999999999" (beyond int range), makes parseInt throw, and
            // the count falls back to 0.
            try {
                this.drug.setDrugNum(Integer.parseInt(String.valueOf(s)));
            } catch (NumberFormatException e) {
                this.drug.setDrugNum(0);
            }
        } else {
            this.drug.setDrugNum(0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
