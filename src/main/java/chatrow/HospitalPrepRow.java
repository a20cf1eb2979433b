/*
 * Builds a titled card for an in-hospital preparation message, with the message text as its only
 * line. No footer is added, and a body that is not text leaves just the title.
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
 * 院内制剂消息
 */
public class HospitalPrepRow extends EaseChatRowPresenter {

    @Override
    protected View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        LinearLayout card = RowViews.card(context, "院内制剂");
        RowViews.addLine(card, RowViews.body(message), Color.parseColor("#666666"));
        return RowViews.row(context, message, card);
    }
}
