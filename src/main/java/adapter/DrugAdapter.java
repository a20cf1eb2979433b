/*
 * Binds prescription drug rows: name, box count, specification, and a usage line built only when
 * both frequency and route are set. When editable, the edit and delete views are shown. Edit
 * re-fires the list's item click for that row, and delete calls onDelete, which does nothing in
 * this class and is overridden in DrugListAdapter.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugModel;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 处方的药品列表；可编辑时显示编辑、删除（删除交给子类的监听器）
 */
public class DrugAdapter extends CommonAdapter<DrugModel.Drug> {
    /**
     * Prints up to two decimals without trailing zeros: 3.0 shows as "3", 2.5 as "2.5" and 1.234
     * as "1.23".
     */
    private final DecimalFormat decimalFormat = new DecimalFormat("#.##");
    private final boolean editable;

    public DrugAdapter(Context context, List<DrugModel.Drug> datas, int layoutId, boolean editable) {
        super(context, datas, layoutId);
        this.editable = editable;
    }

    @Override
    public void convert(final BaseViewHolder helper, DrugModel.Drug drug) {
        helper.setText(R.id.tv_drug_name, drug.getDrugName());
        helper.setText(R.id.tv_drug_num, "X" + drug.getNum() + "盒");
        helper.setText(R.id.tv_drug_standard, TextUtils.isEmpty(drug.getDrugSpecificationName()) ? "" : drug.getDrugSpecificationName());

        // Requires both frequency and route to be non-empty; otherwise the usage view is cleared,
        // which also removes text left from a recycled row.
        if (!TextUtils.isEmpty(drug.getDrugFrequency()) && !TextUtils.isEmpty(drug.getDrugRoute())) {
            // A null use time prints as an empty day count, while a null dosage or route prints as
            // "null".
            String usage = "用法: " + drug.getDrugRoute() + "," + drug.getDrugDosage()
                    + "/次,用" + (drug.getUseTime() == null ? "" : decimalFormat.format(drug.getUseTime()))
                    + "天," + drug.getDrugFrequency();
            if (!TextUtils.isEmpty(drug.getRemark()))
                usage += "  注意: " + drug.getRemark();
            helper.setText(R.id.tv_usage, usage);
        } else {
            helper.setText(R.id.tv_usage, "");
        }

        helper.setVisible(R.id.tv_edit, editable);
        helper.setVisible(R.id.tv_delete, editable);
        // Read-only rows stop here, after both action views have been hidden.
        if (!editable) return;
        final int position = helper.getPosition();
        // 编辑与点击条目相同：打开药品详情
        helper.setOnClickListener(R.id.tv_edit, v -> {
            View itemView = helper.getConvertView();
            // performItemClick goes through the AdapterView's own OnItemClickListener, so edit
            // acts exactly like tapping the row. If the row has no AdapterView parent, nothing
            // happens.
            if (itemView.getParent() instanceof AdapterView)
                ((AdapterView<?>) itemView.getParent()).performItemClick(itemView, position, getItemId(position));
        });
        helper.setOnClickListener(R.id.tv_delete, v -> onDelete(position));
    }

    /**
     * Hook for subclasses; the base class ignores delete taps.
     */
    protected void onDelete(int position) {
    }
}
