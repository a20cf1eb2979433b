/*
 * Fills one row per pharmacy in the drug statistics: the pharmacy name, a line with the number of
 * drug kinds and the total fee, and the box count. The caller passes the row layout, which must
 * contain tv_drug_name, tv_drug_standard and tv_drug_num.
 */
package adapter;

import android.content.Context;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugStatisticsModel;

import java.util.List;

/**
 * 药品统计：按药房
 */
public class PharmacyStatisticsAdapter extends CommonAdapter<DrugStatisticsModel.DrugStatisticsByPharmacy> {

    public PharmacyStatisticsAdapter(Context context, List<DrugStatisticsModel.DrugStatisticsByPharmacy> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, DrugStatisticsModel.DrugStatisticsByPharmacy item) {
        helper.setText(R.id.tv_drug_name, item.getPharmacyName());
        helper.setText(R.id.tv_drug_standard, "药品" + item.getDrugSpeciesNum() + "种  共" + item.getDrugTotalFee() + "元");
        helper.setText(R.id.tv_drug_num, item.getDrugSpecificationCount() + "盒");
    }
}
