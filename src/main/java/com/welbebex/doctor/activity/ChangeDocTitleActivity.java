/*
 * Lets the signed-in doctor pick a professional title from a server list and submit it. On
 * creation it reads the current title from the intent extra "doctitle" and the doctor id from
 * shared preferences, then runs BaseStatstdTask to fill the adapter's list. Tapping a row stores
 * its id and text and redraws the list so that rows whose text matches are shown as selected. The
 * button then runs EditTitlePersonTask with that id; on success it returns the chosen text under
 * "detail" with RESULT_OK and closes the screen.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.dataclass.BaseStatstdDataClass;
import com.welbebex.doctor.dataclass.EditTitlePersonDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChangeDocTitleActivity extends IjActivity implements View.OnClickListener {

    private String docId;

    /**
     * Title text shown as selected. It starts as the intent extra and is replaced by the text of
     * each tapped row.
     */
    private String doctitle;

    /**
     * Set only by a row tap, so it stays null until the user taps a row. The button handler treats
     * that as no choice, so the current title cannot be resubmitted without tapping it again.
     */
    private String titleId;

    /**
     * Text of the last tapped row, sent back to the caller when the edit succeeds.
     */
    private String detail;

    @ID("btchangedoctitle")
    private Button btchangedoctitle;

    @ID("lvchangeedittext")
    private ListView lvchangeedittext;

    private CommonAdapter mAdapterChangeDocTitle;
    private List<BaseStatstdDataClass.ResultPersonChangeInfo> mListDataInfoperson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changedoctitle);
        initControl();
    }

    private void initControl() {
        setTitleStr("修改医生职称");
        setLeftBtnClick();

        btchangedoctitle.setOnClickListener(this);
        doctitle = getIntent().getStringExtra("doctitle");
        mListDataInfoperson = new ArrayList<BaseStatstdDataClass.ResultPersonChangeInfo>();

        // Read once here; when the preference is missing the empty default is sent as docId
        // unchanged.
        docId = SPreferencesmyy.getData(mContext, "medDocInfoId", "").toString();

        mAdapterChangeDocTitle = new CommonAdapter(mContext, mListDataInfoperson, R.layout.layout_recommoend_list_person,
                ViewHolder.class, mHandleCallBack);
        lvchangeedittext.setAdapter(mAdapterChangeDocTitle);

        // The dialog stays up until BaseStatstdTask.onPostExecute dismisses it, whether the
        // request succeeded or failed.
        showProgressDialog();
        new BaseStatstdTask().execute();
    }

    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(final int position, View convertView, ViewGroup parent, Object holder,
                final Object item) {
            ViewHolder viewHolder = (ViewHolder) holder;
            BaseStatstdDataClass.ResultPersonChangeInfo info = (BaseStatstdDataClass.ResultPersonChangeInfo) item;
            // Selection is recomputed on every bind by comparing texts, so a recycled row view
            // never keeps the state of the row it showed before.
            viewHolder.tvRecommoend.setText(info.detail);

            // 行视图会被复用，选中状态按职称名记在 doctitle 中，每次绘制时重新设置
            if (!TextUtils.isEmpty(info.detail) && !TextUtils.isEmpty(doctitle) && doctitle.equals(info.detail)) {

                viewHolder.ivselectordoctitle.setSelected(true);

            } else {
                viewHolder.ivselectordoctitle.setSelected(false);
            }

            // A new listener is attached on each bind, so a reused view always refers to the
            // position it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    titleId = mListDataInfoperson.get(position).id;
                    detail = mListDataInfoperson.get(position).detail;
                    doctitle = detail;
                    // Redrawing every row clears the old highlight and sets the new one through
                    // the text comparison above.
                    mAdapterChangeDocTitle.notifyDataSetChanged();
                }
            });

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btchangedoctitle:
                if (!TextUtils.isEmpty(titleId)) {
                    showProgressDialog();
                    new EditTitlePersonTask(titleId).execute();
                } else {

                    showToast("请选择一个职称");
                }
                break;
        }

    }

    private class BaseStatstdTask extends AsyncTask<Void, Void, String> {

        BaseStatstdDataClass dc = new BaseStatstdDataClass();
        RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();

        @Override
        protected String doInBackground(Void... params) {
            mObject.method = "baseStatstd/getTitle";

            // An empty return means success and that dc has been filled; anything else is treated
            // as an error message.
            return requestDataAndGetErrorMsg(mObject, dc);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            dismissProgressDialog();

            if (TextUtils.isEmpty(result)) {
                // The list is cleared even when the server returns no titles, which leaves an
                // empty list rather than stale rows.
                mListDataInfoperson.clear();
                if (dc.result != null && dc.result.size() > 0) {
                    mListDataInfoperson.addAll(dc.result);

                }

                mAdapterChangeDocTitle.notifyDataSetChanged();
            } else {
                showToast("查询医生职称列表失败");
            }
        }
    }

    private class EditTitlePersonTask extends AsyncTask<Void, Void, String> {

        RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
        EditTitlePersonDataClass dc = new EditTitlePersonDataClass();
        /**
         * Shadows the outer field and is fixed at construction, so taps made while the request
         * runs do not change the id that is sent.
         */
        private String titleId;

        public EditTitlePersonTask(String titleId) {
            this.titleId = titleId;
        }

        @Override
        protected String doInBackground(Void... params) {
            mObject.method = "per/editTitle";
            List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
            paramspost.add(new BasicNameValuePair("docId", docId));
            paramspost.add(new BasicNameValuePair("titleId", titleId));
            // The doctor and title ids go in the POST body, while the method path selects the
            // endpoint.
            return requestDataAndGetErrorMsgPost(mObject, dc, paramspost);
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            dismissProgressDialog();

            if (TextUtils.isEmpty(result)) {
                showToast("修改医生职称成功");
                Intent intent = new Intent();
                // Uses the outer detail field, which holds the text of the last tapped row.
                intent.putExtra("detail", detail);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                showToast("修改医生职称失败");
            }
        }
    }

    public static class ViewHolder {
        ImageView ivselectordoctitle;

        TextView tvRecommoend;
    }
}
