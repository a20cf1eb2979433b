/*
 * Shows per-drug statistics: name, specification with provider, and the counted number of boxes.
 */
package adapter;

import android.content.Context;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugStatisticsModel;

import java.util.List;

/**
 * 药品统计：按药品
 */
public class DrugStatisticsAdapter extends CommonAdapter<DrugStatisticsModel.DrugStatisticsByDrug> {

    public DrugStatisticsAdapter(Context context, List<DrugStatisticsModel.DrugStatisticsByDrug> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, DrugStatisticsModel.DrugStatisticsByDrug item) {
        helper.setText(R.id.tv_drug_name, item.getDrugName());
        // Specification and provider are joined by two spaces; string concatenation prints "null"
        // for a missing part.
        helper.setText(R.id.tv_drug_standard, item.getDrugSpecificationName() + "  " + item.getDrugProviderName());
        helper.setText(R.id.tv_drug_num, item.getDrugSpecificationCount() + "盒");
    }
}
