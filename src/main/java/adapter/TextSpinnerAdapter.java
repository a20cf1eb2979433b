/*
 * Supplies the rows of a drop-down for dosage methods and frequencies, showing the detail text of
 * each Frequency.
 */
package adapter;

import android.content.Context;
import android.widget.TextView;

import com.welbebex.doctor.model.DrugUseModel;

import java.util.List;

/**
 * 服用方式、用药频次下拉框
 */
public class TextSpinnerAdapter extends CommonAdapter<DrugUseModel.Frequency> {

    public TextSpinnerAdapter(Context context, List<DrugUseModel.Frequency> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * The root view of the row layout must itself be a TextView, because the convert view is cast
     * directly.
     */
    @Override
    public void convert(BaseViewHolder helper, DrugUseModel.Frequency item) {
        ((TextView) helper.getConvertView()).setText(item.getDetail());
    }
}
