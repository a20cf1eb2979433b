/*
 * Binds each pharmacy consultation in the queue: avatar via Glide, nickname, booking time, problem
 * and disease.
 */
package adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.PharmacyConsultModel;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 药房问诊排队列表
 */
public class ConsultAdapter extends CommonAdapter<PharmacyConsultModel.PharmacyConsult> {
    /**
     * Created once per adapter and used only from convert; format accepts either a Date or a
     * Number of epoch milliseconds.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public ConsultAdapter(Context context, List<PharmacyConsultModel.PharmacyConsult> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, PharmacyConsultModel.PharmacyConsult item) {
        // Glide loads the image asynchronously and replaces any earlier request on the recycled
        // view.
        Glide.with(mContext).load(item.getHead()).into((ImageView) helper.getView(R.id.civ_user_head));
        helper.setText(R.id.tv_user_name, item.getNickname());
        helper.setText(R.id.tv_order_time, "预约时间：" + timeFormat.format(item.getBooktime()));
        helper.setText(R.id.tv_question, "[ 问题 ]  " + item.getProblem());
        helper.setText(R.id.tv_remark, "疾病：" + item.getDisease());
    }
}
