/*
 * Builds a scrolling list of system notices from the message list passed in the infoListAllmsg
 * extra. Only items whose msgtype is 系统通知 are kept, and each one is shown once, in the order it
 * was passed. Each notice is shown as time, title, content and an optional picture, and a
 * placeholder appears when none qualify.
 */
package com.welbebex.doctor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welbebex.doctor.dataclass.ItemMessageDataClass;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息: 逐条显示消息中心传来的系统通知("infoListAllmsg")的标题、时间、内容和配图
 */
public class SystemMsgDetailActivity extends MyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = newContentLayout();
        List<ItemMessageDataClass.ItemMessageInfo> shown = new ArrayList<>();
        // A missing extra gives null and shows only the placeholder; every element is cast to
        // ItemMessageInfo, so an element of another type throws here.
        List<?> infoList = (List<?>) getIntent().getSerializableExtra("infoListAllmsg");
        if (infoList != null) {
            for (Object item : infoList) {
                ItemMessageDataClass.ItemMessageInfo info = (ItemMessageDataClass.ItemMessageInfo) item;
                // contains relies on ItemMessageInfo's equals, so items equal under it appear
                // once, at their first position; items of any other msgtype are skipped.
                if (shown.contains(info) || !"系统通知".equals(info.msgtype)) {
                    continue;
                }
                shown.add(info);
                addMessage(content, info);
            }
        }
        // Judged by the shown list, not by the child count, because each notice adds several
        // views.
        if (shown.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无系统消息");
            content.addView(empty);
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setTitledContent("系统消息", scrollView);
    }

    private void addMessage(LinearLayout content, ItemMessageDataClass.ItemMessageInfo info) {
        TextView time = new TextView(this);
        time.setText(info.time);
        time.setPadding(0, 24, 0, 8);
        content.addView(time);
        TextView title = new TextView(this);
        title.setText(info.msgtitle);
        title.setTextSize(16);
        content.addView(title);
        TextView text = new TextView(this);
        text.setText(info.content);
        content.addView(text);
        // The image view is added only when there is a URL; Glide fills it later, when the load
        // finishes.
        if (!TextUtils.isEmpty(info.imageurl)) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            content.addView(image);
            Glide.with(this).load(info.imageurl).into(image);
        }
    }
}
