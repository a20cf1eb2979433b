/*
 * Edits the doctor's main specialty text. The doctor id comes from shared preferences under
 * medDocInfoId. Tapping save checks that the input is not empty, URL-encodes it as UTF-8 and posts
 * it with the id through a background task. On success the task returns the unencoded input to the
 * caller under returnaa and finishes; on failure it shows a toast and the screen stays open.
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
import com.welbebex.doctor.dataclass.EditDocmajorChangeEditDocmajorDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangeEditDocmajorActivty extends IjActivity implements View.OnClickListener {

    private String docId;
    @ID("bteditdocmajor")
    private Button bteditdocmajor;

    @ID("eteditdocmajor")
    private EditText eteditdocmajor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_editdocmajor);
        initControl();
    }

    private void initControl() {
        setTitleStr("主治修改");
        setLeftBtnClick();
        bteditdocmajor.setOnClickListener(this);

        docId = SPreferencesmyy.getData(mContext, "medDocInfoId", "").toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bteditdocmajor:

                // Empty input only triggers a prompt; no request and no progress dialog are
                // started.
                if (TextUtils.isEmpty(eteditdocmajor.getText().toString())) {
                    showToast("请输入修改内容");
                } else {
                    showProgressDialog();
                    try {
                        // The text is URL-encoded before it is posted, so a space in the input
                        // arrives as a plus sign and non-ASCII characters as percent-escaped UTF-8
                        // bytes.
                        new EditDocmajorChangeEditDocmajorTask(docId, URLEncoder.encode(eteditdocmajor.getText()
                                .toString(), "utf-8")).execute();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                break;
        }
    }

    /**
     * Holds its own copies of docId and the encoded text, both fixed when the task is created on
     * the UI thread.
     */
    private class EditDocmajorChangeEditDocmajorTask extends AsyncTask<Void, Void, String> {

        RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
        EditDocmajorChangeEditDocmajorDataClass dc = new EditDocmajorChangeEditDocmajorDataClass();
        private String docId;
        private String docmajor;

        public EditDocmajorChangeEditDocmajorTask(String docId, String docmajor) {
            this.docId = docId;
            this.docmajor = docmajor;
        }

        @Override
        protected String doInBackground(Void... params) {
            // An empty string back from the post helper is treated as success in onPostExecute.
            mObject.method = "per/editDocmajor";
            List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
            paramspost.add(new BasicNameValuePair("docId", docId));
            paramspost.add(new BasicNameValuePair("docmajor", docmajor));
            return requestDataAndGetErrorMsgPost(mObject, dc, paramspost);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            dismissProgressDialog();

            if (TextUtils.isEmpty(result)) {
                showToast("主治修改成功");

                Intent intent = new Intent();
                // The caller receives the raw edit text, not the URL-encoded value that was sent.
                intent.putExtra("returnaa", eteditdocmajor.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast("主治修改失败");
            }
        }
    }
}
