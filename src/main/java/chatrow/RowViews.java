/*
 * Builds chat row views in code for the custom row presenters. A presenter creates its content
 * with bubble or card, fills a card through addLine, addImage and addFooter, and then passes the
 * content to row. row aligns it right for sent messages and left for received ones. hint instead
 * returns a standalone centered line. All sizes go through DensityUtil.dp2px, and the helpers keep
 * no state.
 */
package chatrow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import util.DensityUtil;

/**
 * 自定义消息行的视图：发出的消息靠右、收到的靠左，卡片带标题，提示居中
 */
final class RowViews {

    private RowViews() {
    }

    /** 消息的文字内容 */
    static String body(EMMessage message) {
        // Bodies that are not text give the empty string, which addLine then skips.
        return message.getBody() instanceof EMTextMessageBody ? ((EMTextMessageBody) message.getBody()).getMessage() : "";
    }

    /** 一行消息：气泡按收发方向靠左或靠右 */
    static View row(Context context, EMMessage message, View bubble) {
        FrameLayout row = new FrameLayout(context);
        // AbsListView.LayoutParams are used because the row is returned to a list adapter as a
        // list item.
        row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int margin = DensityUtil.dp2px(10);
        // The sides get 10dp of padding, and the top and bottom get half of that.
        row.setPadding(margin, margin / 2, margin, margin / 2);
        int gravity = message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        row.addView(bubble, params);
        return row;
    }

    /** 文字气泡 */
    static TextView bubble(Context context, EMMessage message, CharSequence text) {
        TextView bubble = text(context, text, 15, Color.parseColor("#333333"));
        int padding = DensityUtil.dp2px(10);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.setMaxWidth(DensityUtil.dp2px(240));
        // Sent messages get a light blue fill and received ones white; both share the rounded,
        // bordered background.
        bubble.setBackground(background(message.direct() == EMMessage.Direct.SEND ? "#C8ECFA" : "#FFFFFF"));
        return bubble;
    }

    /** 卡片：标题在上，内容由调用方添加 */
    static LinearLayout card(Context context, String title) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtil.dp2px(10);
        card.setPadding(padding, padding, padding, padding);
        // The minimum width keeps short cards from shrinking to the width of their title.
        card.setMinimumWidth(DensityUtil.dp2px(200));
        card.setBackground(background("#FFFFFF"));
        // The title is added even when it is empty, so every card has this view as its first
        // child.
        TextView titleView = text(context, title, 16, Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(titleView);
        return card;
    }

    /** 卡片中的一行文字，内容为空时不添加 */
    static void addLine(LinearLayout card, CharSequence text, int color) {
        // Skipping empty text keeps absent fields from leaving blank gaps. This also applies to
        // footers, which go through here.
        if (TextUtils.isEmpty(text)) return;
        TextView line = text(card.getContext(), text, 14, color);
        // Lines wrap at 220dp and are spaced by 6dp of top padding only.
        line.setMaxWidth(DensityUtil.dp2px(220));
        line.setPadding(0, DensityUtil.dp2px(6), 0, 0);
        card.addView(line);
    }

    /** 卡片中的图片，地址为空时不添加 */
    static void addImage(LinearLayout card, String url) {
        if (TextUtils.isEmpty(url)) return;
        ImageView image = new ImageView(card.getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(200), DensityUtil.dp2px(120));
        params.topMargin = DensityUtil.dp2px(6);
        // The view is added at a fixed 200 by 120dp before Glide loads the image, so the card
        // keeps its size while the image is loading.
        card.addView(image, params);
        Glide.with(card.getContext()).load(url).into(image);
    }

    /** 卡片底部的操作提示 */
    static void addFooter(LinearLayout card, String text) {
        addLine(card, text, Color.parseColor("#01B3E3"));
    }

    /** 居中的灰色提示 */
    static View hint(Context context, CharSequence text) {
        TextView hint = text(context, text, 12, Color.parseColor("#999999"));
        hint.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(10);
        // The hint gets 30dp on each side and 5dp above and below, at full list width.
        hint.setPadding(padding * 3, padding / 2, padding * 3, padding / 2);
        hint.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return hint;
    }

    private static TextView text(Context context, CharSequence text, int sp, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        // setTextSize(float) reads the value as sp.
        view.setTextSize(sp);
        view.setTextColor(color);
        return view;
    }

    private static GradientDrawable background(String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(DensityUtil.dp2px(6));
        // The stroke width is 1 pixel and is not converted through dp2px.
        drawable.setStroke(1, Color.parseColor("#E5E5E5"));
        return drawable;
    }
}
