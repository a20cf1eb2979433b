/*
 * Builds a card for a prescription that awaits changes: the title, the message text in gray (left
 * out when empty or when the body is not text), and a tap hint. The card is aligned by send
 * direction.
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
 * 待修改处方的消息，点击后修改处方
 */
public class EditRecipeRow extends EaseChatRowPresenter {

    @Override
    protected View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        LinearLayout card = RowViews.card(context, "处方待修改");
        RowViews.addLine(card, RowViews.body(message), Color.parseColor("#666666"));
        RowViews.addFooter(card, "点击修改处方");
        return RowViews.row(context, message, card);
    }
}
