/*
 * Builds a signature verification card: the message text in gray when the body is non-empty text,
 * then a footer telling the doctor to tap to see the signature status.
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
 * 签名认证消息，点击后查看签名审核状态
 */
public class SignatureRow extends EaseChatRowPresenter {

    @Override
    protected View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        LinearLayout card = RowViews.card(context, "签名认证");
        RowViews.addLine(card, RowViews.body(message), Color.parseColor("#666666"));
        RowViews.addFooter(card, "点击查看签名状态");
        return RowViews.row(context, message, card);
    }
}
