/*
 * Writes a drug's dose count back to its model as the user edits a text field; empty text sets the
 * count to 0.
 */
package com.welbebex.doctor.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.welbebex.doctor.model.DrugModel;

public final class SelectedDrugDoseWatcher implements TextWatcher {
    /**
     * The drug this watcher writes to, fixed when the watcher is created for a bound row.
     */
    final DrugModel.Drug drug;

    SelectedDrugDoseWatcher(DrugModel.Drug drug) {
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
            // The text is parsed as a whole number, so "15" sets 15.
            this.drug.setNum(Integer.parseInt(String.valueOf(s)));
        } else {
            this.drug.setNum(0);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
