/*
 * Lists the names for one level of a cascading region picker and highlights a single selected row
 * by text color and background. The caller picks the row through setSelectedPosition, which
 * redraws every row; the start value -1 selects none.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;

import java.util.List;

/**
 * 地区选择的一级（省）、二级（市）、三级（区县）列表，选中项高亮
 */
public class SelectableAdapter extends CommonAdapter<NameIdModel> {
    // 各级列表的底色，选中项用下一级的底色
    private static final int[] LEVEL_COLORS = {Color.parseColor("#EEEEEE"), Color.parseColor("#F5F5F5"), Color.WHITE, Color.WHITE};

    private final int level;
    private int selectedPosition = -1;

    public SelectableAdapter(Context context, List<NameIdModel> datas, int layoutId, int level) {
        super(context, datas, layoutId);
        this.level = level;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void convert(BaseViewHolder helper, NameIdModel item) {
        boolean selected = helper.getPosition() == selectedPosition;
        TextView nameView = helper.getView(R.id.item_tv);
        nameView.setText(item.getName());
        nameView.setTextColor(selected ? Color.parseColor("#01B3E3") : Color.parseColor("#333333"));
        // Unselected rows take the color at index level - 1 and the selected row the color at
        // index level, so level must be 1 to 3. For level 1 that gives #EEEEEE unselected and
        // #F5F5F5 selected.
        helper.getConvertView().setBackgroundColor(LEVEL_COLORS[selected ? level : level - 1]);
    }
}
