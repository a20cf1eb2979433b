/*
 * Lists patient groups by usrSubgroupname, one text per row.
 */
package adapter;

import android.content.Context;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.PatientGroup;

import java.util.List;

/**
 * 分组选择列表
 */
public class CityAdapter extends CommonAdapter<PatientGroup> {

    public CityAdapter(Context context, List<PatientGroup> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, PatientGroup item) {
        helper.setText(R.id.item_tv, item.usrSubgroupname);
    }
}
