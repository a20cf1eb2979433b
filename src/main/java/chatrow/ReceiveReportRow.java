/*
 * Builds the card for a test report a patient sent. The JSON string attribute report is parsed
 * into a ReportModel; the patient name, upload time and image are then added, followed by a
 * tap-to-interpret footer.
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

import java.text.SimpleDateFormat;

/**
 * 患者发来的检查单，点击后解读
 */
public class ReceiveReportRow extends EaseChatRowPresenter {

    @Override
    protected View onCreateChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        ReportModel report = new Gson().fromJson(message.getStringAttribute("report", ""), ReportModel.class);
        LinearLayout card = RowViews.card(context, "检查单");
        // A missing attribute defaults to the empty string, which Gson parses to null, so the card
        // then shows only the title and footer.
        if (report != null) {
            RowViews.addLine(card, "就诊人：" + report.getPersonalName(), Color.parseColor("#666666"));
            RowViews.addLine(card, "上传时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(report.getGmtCreateDate()), Color.parseColor("#999999"));
            RowViews.addImage(card, report.getImgUrl());
        }
        RowViews.addFooter(card, "点击解读");
        return RowViews.row(context, message, card);
    }
}
