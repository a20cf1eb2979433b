/*
 * Shows the doctor's profile as tappable text rows inside a scrolling column. Name, sex and mobile
 * are display-only. The hospital, title, major and introduction rows open their edit screens. Data
 * is fetched in onResume rather than onCreate, so returning from any edit screen reloads the whole
 * profile and redraws every row through showData.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welbebex.doctor.dataclass.FindByDocIdDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

/**
 * 个人资料: 显示医生资料, 点击医院科室 / 职称 / 主治 / 个人简介进入对应修改页, 回到本页时重新读取
 */
public class PersonalDataActivity extends MyActivity {

    private TextView nameText;
    private TextView sexText;
    private TextView mobileText;
    private TextView hospitalText;
    private TextView titleText;
    private TextView majorText;
    private TextView introduceText;
    /**
     * Null until the first successful load, so a tap on the title row before then passes a null
     * doctitle extra.
     */
    private String docTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // A null listener leaves these three rows without a click action.
        nameText = addRow(content, null);
        sexText = addRow(content, null);
        mobileText = addRow(content, null);
        hospitalText = addRow(content, v -> startActivity(new Intent(mContext, ChangeBaseDeptActivity.class)));
        titleText = addRow(content, v -> {
            Intent intent = new Intent(mContext, ChangeDocTitleActivity.class);
            intent.putExtra("doctitle", docTitle);
            startActivity(intent);
        });
        majorText = addRow(content, v -> startActivity(new Intent(mContext, ChangeEditDocmajorActivty.class)));
        introduceText = addRow(content, v -> startActivity(new Intent(mContext, ChangePersonMsgActivity.class)));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(content);
        setTitledContent("个人资料", scrollView);
    }

    private TextView addRow(LinearLayout content, View.OnClickListener listener) {
        TextView row = new TextView(this);
        row.setTextSize(16);
        row.setPadding(32, 24, 32, 24);
        row.setOnClickListener(listener);
        content.addView(row);
        return row;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, which is what refreshes
        // the rows after an edit screen closes.
        showProgressDialog();
        // The id is read from preferences under docId; if none is saved, an empty string is sent.
        new FindByDocIdTask(SPreferencesmyy.getData(mContext, "docId", "").toString()).execute();
    }

    /**
     * Keeps the title for the title row's edit screen, and writes each row as a label plus value,
     * so a field that is null shows its label alone.
     */
    private void showData(FindByDocIdDataClass.ResultInfo info) {
        docTitle = info.title;
        nameText.setText("姓名    " + valueOf(info.name));
        sexText.setText("性别    " + valueOf(info.sex));
        mobileText.setText("手机号    " + valueOf(info.mobile));
        hospitalText.setText("医院科室    " + valueOf(info.hospitalName) + " " + valueOf(info.deptName));
        titleText.setText("职称    " + valueOf(info.title));
        majorText.setText("主治    " + valueOf(info.disease));
        introduceText.setText("个人简介    " + valueOf(info.introduce));
    }

    /**
     * Null or empty becomes "", so the labels never show the text null.
     */
    private static String valueOf(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    private class FindByDocIdTask extends AsyncTask<Void, Void, String> {
        FindByDocIdDataClass dc = new FindByDocIdDataClass();
        private String docId;

        public FindByDocIdTask(String docId) {
            this.docId = docId;
        }

        @Override
        protected String doInBackground(Void... params) {
            RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
            mObject.method = "per/findByDocId";
            mObject.map.put("docId", docId);
            return requestDataAndGetErrorMsg(mObject, dc);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            // An error message is shown as a toast and the rows keep their previous text; a
            // success without a result body leaves them unchanged as well.
            if (!TextUtils.isEmpty(result)) {
                showToast(result);
            } else if (dc.result != null) {
                showData(dc.result);
            }
        }
    }
}
