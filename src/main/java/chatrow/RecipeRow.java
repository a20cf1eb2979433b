/*
 * Builds a prescription card with the message text, the prescription code from the recipeId
 * attribute and a tap hint for details. The code line is added even when the attribute is empty,
 * because its label keeps the text non-empty.
 */
package chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * 处方消息，点击后查看处方详情
 */
public class RecipeRow extends EaseChatRowPresenter {

    @Override
    protected View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        LinearLayout card = RowViews.card(context, "处方");
        RowViews.addLine(card, RowViews.body(message), Color.parseColor("#666666"));
        RowViews.addLine(card, "处方编号：" + message.getStringAttribute("recipeId", ""), Color.parseColor("#999999"));
        RowViews.addFooter(card, "点击查看处方详情");
        return RowViews.row(context, message, card);
    }
}
