/*
 * Shows diagnosis names and colours every occurrence of the keyword set by setKeywordHighlight. An
 * optional delete view reports its row's position through OnRemoveListener. The adapter removes
 * nothing itself; the listener decides what to do.
 */
package adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.NameIdModel;

import java.util.List;

/**
 * 疾病（诊断）列表：搜索结果高亮关键字，已选列表可侧滑删除
 */
public class DiseaseAdapter extends CommonAdapter<NameIdModel> {
    private OnRemoveListener onRemoveListener;
    private String keyword;
    private int highlightColor;

    public DiseaseAdapter(Context context, List<NameIdModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public void setOnRemoveListener(OnRemoveListener onRemoveListener) {
        this.onRemoveListener = onRemoveListener;
    }

    public void setKeywordHighlight(String keyword, int color) {
        this.keyword = keyword;
        this.highlightColor = color;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder helper, NameIdModel item) {
        // A null name is shown as empty, so the span loop always has a string to search.
        String name = item.getName() == null ? "" : item.getName();
        SpannableString text = new SpannableString(name);
        if (!TextUtils.isEmpty(keyword)) {
            // The search resumes after each match, so matches never overlap. For example, keyword
            // "aa" in "aaaa" highlights positions 0 and 2.
            for (int start = name.indexOf(keyword); start >= 0; start = name.indexOf(keyword, start + keyword.length())) {
                text.setSpan(new ForegroundColorSpan(highlightColor), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        helper.setText(R.id.item_tv, text);

        // Layouts without tv_delete get no click handler, so the same adapter serves lists with
        // and without delete.
        View deleteView = helper.getView(R.id.tv_delete);
        if (deleteView != null) {
            // Captured on each bind, and binding reruns after each data change, so the listener
            // receives the position from the latest refresh.
            final int position = helper.getPosition();
            deleteView.setOnClickListener(v -> {
                if (onRemoveListener != null) onRemoveListener.removeDiseaseAt(position);
            });
        }
    }

    public interface OnRemoveListener {
        void removeDiseaseAt(int pos);
    }
}
