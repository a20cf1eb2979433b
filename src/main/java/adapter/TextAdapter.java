/*
 * Shows search results of mixed types as one text line each. The text is the name for a
 * NameIdModel, the value of getSfxmmc for an InspectDiseList, and String.valueOf for any other
 * item, so a null item shows "null".
 */
package adapter;

import android.content.Context;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.InspectDiseList;
import com.welbebex.doctor.model.NameIdModel;

import java.util.List;

/**
 * 搜索结果的文字列表（诊断、检查项目）
 */
public class TextAdapter extends CommonAdapter<Object> {

    public TextAdapter(Context context, List datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        String text;
        if (item instanceof NameIdModel) {
            text = ((NameIdModel) item).getName();
        } else if (item instanceof InspectDiseList) {
            text = ((InspectDiseList) item).getSfxmmc();
        } else {
            text = String.valueOf(item);
        }
        helper.setText(R.id.tv_name, text);
    }
}
