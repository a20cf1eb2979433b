/*
 * Builds the card for a report interpretation the doctor sent. The JSON of the report attribute is
 * parsed, and when that yields an object the card gets the patient name and the remark as the
 * interpretation; a tap-to-view footer comes last. Both lines always carry their labels, so
 * addLine never skips them.
 */
package chatrow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;
import com.welbebex.doctor.model.ReportModel;

/**
 * 医生发出的检查单解读结果
 */
public class SendReportRow extends EaseChatRowPresenter {

    @Override
    protected View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        ReportModel report = new Gson().fromJson(message.getStringAttribute("report", ""), ReportModel.class);
        LinearLayout card = RowViews.card(context, "检查单解读结果");
        if (report != null) {
            RowViews.addLine(card, "就诊人：" + report.getPersonalName(), Color.parseColor("#666666"));
            RowViews.addLine(card, "解读：" + report.getRemark(), Color.parseColor("#666666"));
        }
        RowViews.addFooter(card, "点击查看");
        return RowViews.row(context, message, card);
    }
}
