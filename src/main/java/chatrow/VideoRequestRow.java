/*
 * Shows the message text as a centered gray hint at full width, with no bubble and no left or
 * right placement by direction.
 */
package chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * 居中的提示消息（视频问诊请求、处方已开具等）
 */
public class VideoRequestRow extends EaseChatRowPresenter {

    @Override
    protected View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        return RowViews.hint(context, RowViews.body(message));
    }
}
