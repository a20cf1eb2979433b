/*
 * Shows the title list from the server as a plain pick list and returns the tapped entry to the
 * caller. Pull-to-refresh and load-more are turned off on the XListView, its footer is hidden and
 * its listener is left empty, so the single GetTitleTask load is the only source of data. Tapping
 * a row puts that entry's id and text into the result under titleid and deldate, then finishes the
 * screen.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.dataclass.GetTitleDataClass;
import com.welbebex.doctor.parser.RequestBuilder;
import com.welbebex.doctor.view.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChoiceGetTitleActivity extends IjActivity {

    @ID("xlvGettitle")
    private XListView xlvGettitle;
    private CommonAdapter mAdapter;
    private List<GetTitleDataClass.ResutlInfo> mListInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choicegettitle);
        initControl();
    }

    private void initControl() {
        setTitleStr("职称");
        setLeftBtnClick();

        mListInfo = new ArrayList<GetTitleDataClass.ResutlInfo>();

        mAdapter = new CommonAdapter(mContext, mListInfo, R.layout.item_gettitle_zhiwei, ViewHolder.class,
                mHandleCallBack);

        xlvGettitle.setAdapter(mAdapter);
        xlvGettitle.setPullLoadEnable(false);
        xlvGettitle.setPullRefreshEnable(false);
        xlvGettitle.mFooterView.hide();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        xlvGettitle.setRefreshTime(sdf.format(new Date()));
        // Both callbacks are empty; with refresh and load-more turned off, nothing is expected to
        // trigger them.
        xlvGettitle.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });

        // The dialog shown here is dismissed in GetTitleTask.onPostExecute, on success or failure.
        showProgressDialog();
        new GetTitleTask().execute();

        xlvGettitle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps are ignored until at least one title has loaded.
                if (mListInfo != null && mListInfo.size() > 0) {
                    Intent intent = new Intent();
                    // The click position is one higher than the data index, so tapping position 1
                    // selects mListInfo.get(0).
                    intent.putExtra("titleid", mListInfo.get(position - 1).id);
                    intent.putExtra("deldate", mListInfo.get(position - 1).detail);

                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * Only sets each row's text; picking a title is handled by the item click listener, not per
     * row.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {

        @Override
        public void handle(final int position, View convertView, ViewGroup parent, Object holder,
                final Object item) {
            ViewHolder viewHolder = (ViewHolder) holder;
            GetTitleDataClass.ResutlInfo info = (GetTitleDataClass.ResutlInfo) item;

            viewHolder.tvgettitleid.setText(info.detail);

        }
    };

    /**
     * Fetches baseStatstd/getTitle. An empty returned string means success, and the list is then
     * replaced with dc.result; otherwise the returned message itself is shown as a toast.
     */
    private class GetTitleTask extends AsyncTask<Void, Void, String> {

        GetTitleDataClass dc = new GetTitleDataClass();
        RequestBuilder.RequestObject mObeject = new RequestBuilder.RequestObject();

        @Override
        protected String doInBackground(Void... params) {
            mObeject.method = "baseStatstd/getTitle";
            return requestDataAndGetErrorMsg(mObeject, dc);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();

            if (TextUtils.isEmpty(result)) {
                mListInfo.clear();
                mListInfo.addAll(dc.result);
                mAdapter.notifyDataSetChanged();
            } else {
                showToast(result);
            }

        }
    }

    /**
     * Holder class passed to CommonAdapter; the bind callback fills its single text view.
     */
    public static class ViewHolder {

        TextView tvgettitleid;

    }
}
