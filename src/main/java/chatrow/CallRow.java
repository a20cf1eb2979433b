/*
 * Builds a call record chat row as a text bubble. The boolean attribute is_video_call picks the
 * video or voice label, with voice as the default, and the message text follows the label.
 */
package chatrow;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

/**
 * 语音、视频通话记录
 */
public class CallRow extends EaseChatRowPresenter {

    @Override
    protected View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        String callType = message.getBooleanAttribute("is_video_call", false) ? "[视频通话] " : "[语音通话] ";
        return RowViews.row(context, message, RowViews.bubble(context, message, callType + RowViews.body(message)));
    }
}
