package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

/**
 * 药材特殊用法标签（先煎、后下……）
 */
public class UsageTagAdapter extends TagAdapter<String> {

    public UsageTagAdapter(List<String> usages) {
        super(usages);
    }

    @Override
    public View getView(FlowLayout parent, int position, String usage) {
        TextView tagView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_tag, parent, false);
        tagView.setText(usage);
        return tagView;
    }
}
