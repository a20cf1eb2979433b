/*
 * Lists added inspection items with body part, department, a quantity and a unit price. The delete
 * view removes the item from the shared list itself and then informs the listener.
 */
package adapter;

import android.content.Context;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.InspectListModel;

import java.util.List;

/**
 * 检查检验处方中已添加的项目，侧滑删除
 */
public class InspectAddAdapter extends CommonAdapter<InspectListModel> {
    private OnItemActionListener onItemActionListener;

    public InspectAddAdapter(Context context, List<InspectListModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    @Override
    public void convert(BaseViewHolder helper, InspectListModel item) {
        helper.setText(R.id.tv_jcbwmc, item.getJcbwmc());
        helper.setText(R.id.tv_jcks, item.getKsmc());
        // Every item is shown with a quantity of x1.
        helper.setText(R.id.tv_number, "x1");
        helper.setText(R.id.tv_jcdj, item.getSfxmdj() + " ￥");
        final int position = helper.getPosition();
        helper.setOnClickListener(R.id.tv_delete, v -> {
            // Edits mDatas in place, which is the list the caller passed in, so the caller sees
            // the removal before onItemAction receives the removed index.
            mDatas.remove(position);
            notifyDataSetChanged();
            if (onItemActionListener != null) onItemActionListener.onItemAction(position);
        });
    }

    public interface OnItemActionListener {
        void onItemAction(int position);
    }
}
