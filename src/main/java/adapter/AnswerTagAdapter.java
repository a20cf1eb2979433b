/*
 * Turns each candidate answer string into a tag view for a FlowLayout.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 中医问诊题目的备选答案标签
 */
public class AnswerTagAdapter extends TagAdapter<String> {

    public AnswerTagAdapter(List<String> answers) {
        super(answers);
    }

    @Override
    public View getView(FlowLayout parent, int position, String answer) {
        // Inflated with attachToRoot false so the FlowLayout adds the view itself; a new view is
        // built for every position.
        TextView tagView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_tag, parent, false);
        tagView.setText(answer);
        return tagView;
    }
}
