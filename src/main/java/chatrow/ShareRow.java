/*
 * Builds a shared article card from the string attributes title, content and imageUrl. Missing
 * content or a missing image is left out of the card, while the title view is always created and
 * stays empty when the title is absent.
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
 * 分享的文章：标题、摘要和图片
 */
public class ShareRow extends EaseChatRowPresenter {

    @Override
    protected View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        LinearLayout card = RowViews.card(context, message.getStringAttribute("title", ""));
        RowViews.addLine(card, message.getStringAttribute("content", ""), Color.parseColor("#666666"));
        RowViews.addImage(card, message.getStringAttribute("imageUrl", ""));
        return RowViews.row(context, message, card);
    }
}
