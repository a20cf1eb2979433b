/*
 * Binds one patient check-in row per item: the avatar loaded by Glide, a display name, the
 * creation date as yyyy.MM.dd, and a remark line. The type given to the constructor fixes one
 * state label for the whole list.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.PatientReportModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 患者报到列表
 *
 * type：2 待接诊，1 已接诊，0 已拒绝
 */
public class PatientReportAdapter extends CommonAdapter<PatientReportModel> {
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private final int type;

    public PatientReportAdapter(Context context, List<PatientReportModel> datas, int type) {
        super(context, datas, R.layout.item_patient_list);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder helper, PatientReportModel item) {
        Glide.with(mContext).load(item.getHead()).into((ImageView) helper.getView(R.id.civ_user_head));
        // When the nickname is empty, the patient's mobile number is shown instead.
        helper.setText(R.id.tv_user_name, TextUtils.isEmpty(item.getNickname()) ? item.getUsrmobile() : item.getNickname());
        helper.setText(R.id.tv_date, dateFormat.format(item.getGmtCreateDate()));
        // Any type other than 2 or 1 falls through to the refused label.
        String state = type == 2 ? "待接诊" : type == 1 ? "已接诊" : "已拒绝";
        // Example: sex 1, age 30, tags "高血压" and type 2 give "男  30  高血压  待接诊"; empty tags drop
        // both their segment and its separator.
        helper.setText(R.id.tv_remark, (item.getSex() == 0 ? "女" : "男") + "  " + item.getAge() + "  "
                + (TextUtils.isEmpty(item.getTags()) ? "" : item.getTags() + "  ") + state);
    }
}
