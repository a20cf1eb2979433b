/*
 * Saves the doctor's personal introduction. The doctor id is read once from shared preferences
 * under docId. Tapping save shows a progress dialog and starts a task that URL-encodes the edit
 * text as UTF-8 and posts it with the id. On success the unencoded text is returned to the caller
 * under personmsgStr and the screen closes; otherwise a failure toast is shown.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welbebex.doctor.R;
import com.welbebex.doctor.dataclass.EditIntroducechangeMsgDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangePersonMsgActivity extends IjActivity implements View.OnClickListener {

    @ID("etinputpersonmsg")
    private EditText etinputpersonmsg;

    @ID("btinputpersonmsgsave")
    private Button btinputpersonmsgsave;

    private String personmsgStr;
    private String docId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_person_msg);
        initControl();
    }

    /**
     * 初始化响应代码
     */
    private void initControl() {
        setTitleStr("修改个人信息");
        setLeftBtnClick();

        docId = SPreferencesmyy.getData(mContext, "docId", "").toString();
        btinputpersonmsgsave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btinputpersonmsgsave:

                // No empty-input check is made here, so an empty introduction is posted as an
                // empty value.
                showProgressDialog();
                new EditIntroducechangeMsgTask().execute();

                break;

            default:
                break;
        }

    }

    private class EditIntroducechangeMsgTask extends AsyncTask<Void, Void, String> {

        RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
        EditIntroducechangeMsgDataClass dc = new EditIntroducechangeMsgDataClass();

        @Override
        protected String doInBackground(Void... params) {
            mObject.method = "per/editIntroduce";

            List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
            paramspost.add(new BasicNameValuePair("docId", docId));
            try {
                // The edit text is read inside doInBackground, so its value is taken when the task
                // runs rather than at the moment save was tapped.
                paramspost.add(new BasicNameValuePair("introduce", URLEncoder.encode(etinputpersonmsg.getText()
                        .toString(), "utf-8")));
            } catch (UnsupportedEncodingException e) {
                // If encoding fails, the introduce parameter is never added and only docId is
                // posted.
                e.printStackTrace();
            }
            return requestDataAndGetErrorMsgPost(mObject, dc, paramspost);

        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            dismissProgressDialog();

            // An empty result from the post helper means success.
            if (TextUtils.isEmpty(result)) {
                showToast("个人信息保存成功");
                Intent intent = new Intent();
                intent.putExtra("personmsgStr", etinputpersonmsg.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast("个人信息保存失败");
            }
        }
    }

}
