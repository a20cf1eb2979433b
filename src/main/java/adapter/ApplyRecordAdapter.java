/*
 * Lists profile change requests with their time and a review state label.
 */
package adapter;

import android.content.Context;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.ApplyRecordModel;

import java.util.List;

/**
 * 资料修改申请记录
 */
public class ApplyRecordAdapter extends CommonAdapter<ApplyRecordModel.ApplyRecord> {

    public ApplyRecordAdapter(Context context, List<ApplyRecordModel.ApplyRecord> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, ApplyRecordModel.ApplyRecord item) {
        helper.setText(R.id.tv_time, item.getTime());
        String state;
        // States 1 and 2 have their own labels; every other value, including 0, shows the approved
        // label.
        switch (item.getState()) {
            case 1:
                state = "审核中";
                break;
            case 2:
                state = "审核失败";
                break;
            default:
                state = "审核通过";
                break;
        }
        helper.setText(R.id.tv_state, state);
    }
}
