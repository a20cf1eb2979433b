/*
 * Lists a doctor's patient evaluations ten at a time. Each page is fetched by
 * GetDoctorEvaluateTask using the doctor id saved under medDocInfoId. On success the task appends
 * the page to the shared evaluations list and records it in current. It then shows the load-more
 * footer only while the server reports another page, and shows the empty text when nothing is
 * loaded.
 */
package com.welbebex.doctor.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.dataclass.GetDoctorEvaluateDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.util.SPreferencesmyy;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者评价: 分页列出患者对医生的评价(昵称、星级、分数、内容)
 */
public class PatientEvaluationActivity extends MyActivity {

    /**
     * Backs the adapter; it is changed only in onPostExecute on the main thread, and each change
     * is followed by notifyDataSetChanged.
     */
    private final List<GetDoctorEvaluateDataClass.ListDoctorEvaluateInfo> evaluations = new ArrayList<>();
    private EvaluationAdapter adapter;
    private Button moreButton;
    private TextView emptyText;
    /**
     * Last page loaded successfully; it moves only after a successful response, so a failed
     * load-more can be retried with the same page number.
     */
    private int current = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        emptyText = new TextView(this);
        emptyText.setText("暂无评价");
        emptyText.setPadding(32, 32, 32, 32);
        emptyText.setVisibility(View.GONE);
        content.addView(emptyText);
        ListView listView = new ListView(this);
        moreButton = new Button(this);
        moreButton.setText("加载更多");
        moreButton.setVisibility(View.GONE);
        // Example: with current at 2, a tap asks for page 3; if that request fails, current stays
        // 2 and the next tap asks for page 3 again.
        moreButton.setOnClickListener(v -> loadPage(current + 1));
        listView.addFooterView(moreButton);
        adapter = new EvaluationAdapter();
        listView.setAdapter(adapter);
        content.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setTitledContent("患者评价", content);
        loadPage(1);
    }

    private void loadPage(int page) {
        showProgressDialog();
        // With no saved doctor id, the request still goes out, using an empty string as the id.
        new GetDoctorEvaluateTask(SPreferencesmyy.getData(mContext, "medDocInfoId", "").toString(), page).execute();
    }

    /**
     * Holds the name, five star cells, score and content views of one row, so a recycled row needs
     * no view lookups.
     */
    public static class ViewHolder {
        public TextView tvname;
        public TextView tvstar1;
        public TextView tvstar2;
        public TextView tvstar3;
        public TextView tvstar4;
        public TextView tvstar5;
        public TextView tvuserevaluate;
        public TextView tvcontent;
    }

    private class EvaluationAdapter extends BaseAdapter {
        /**
         * All row filling is handed to this object; the adapter only builds the row views and
         * passes it the holder and the item.
         */
        private final PatientEvaluationActivityClosure closure = new PatientEvaluationActivityClosure(PatientEvaluationActivity.this);

        @Override
        public int getCount() {
            return evaluations.size();
        }

        @Override
        public Object getItem(int position) {
            return evaluations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row gets a name cell, five star cells and a score cell on one horizontal line,
            // with the content text below, and the holder is stored as the row's tag.
            if (convertView == null) {
                ViewHolder holder = new ViewHolder();
                LinearLayout item = new LinearLayout(mContext);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setPadding(32, 24, 32, 24);
                LinearLayout line = new LinearLayout(mContext);
                holder.tvname = addText(line, "");
                holder.tvstar1 = addText(line, "★");
                holder.tvstar2 = addText(line, "★");
                holder.tvstar3 = addText(line, "★");
                holder.tvstar4 = addText(line, "★");
                holder.tvstar5 = addText(line, "★");
                holder.tvuserevaluate = addText(line, "");
                item.addView(line);
                holder.tvcontent = addText(item, "");
                convertView = item;
                convertView.setTag(holder);
            }
            // The tag set at creation is the holder, so recycled rows reach the closure with the
            // holder already bound.
            closure.handle(position, convertView, parent, convertView.getTag(), evaluations.get(position));
            return convertView;
        }

        private TextView addText(LinearLayout parent, String text) {
            TextView textView = new TextView(mContext);
            textView.setText(text);
            textView.setPadding(0, 0, 16, 0);
            parent.addView(textView);
            return textView;
        }
    }

    private class GetDoctorEvaluateTask extends AsyncTask<Void, Void, String> {
        /**
         * The parsed response lands in dc during doInBackground, and onPostExecute reads it from
         * there.
         */
        GetDoctorEvaluateDataClass dc = new GetDoctorEvaluateDataClass();
        private String medDocInfoId;
        private int page;

        public GetDoctorEvaluateTask(String medDocInfoId, int page) {
            this.medDocInfoId = medDocInfoId;
            this.page = page;
        }

        @Override
        protected String doInBackground(Void... params) {
            RequestBuilder.RequestObject mObject = new RequestBuilder.RequestObject();
            mObject.method = "per/getDoctorEvaluate";
            mObject.map.put("medDocInfoId", medDocInfoId);
            mObject.map.put("current", page + "");
            // current is the 1-based page number and limit is the page size, so page 2 covers
            // items 11 to 20.
            mObject.map.put("limit", "10");
            return requestDataAndGetErrorMsg(mObject, dc);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            // A non-empty message means the request failed; the list, current and the footer stay
            // as they were.
            if (!TextUtils.isEmpty(result)) {
                showToast(result);
                return;
            }
            // Page 1 replaces the list, so the first load starts from an empty list; later pages
            // append to what is already shown.
            if (page == 1) {
                evaluations.clear();
            }
            current = page;
            if (dc.result != null && dc.result.list != null) {
                evaluations.addAll(dc.result.list);
            }
            adapter.notifyDataSetChanged();
            // hasNextPage is compared as the text "true"; any other value, or a missing result,
            // hides the footer.
            moreButton.setVisibility(dc.result != null && "true".equals(dc.result.hasNextPage) ? View.VISIBLE : View.GONE);
            emptyText.setVisibility(evaluations.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }
}
