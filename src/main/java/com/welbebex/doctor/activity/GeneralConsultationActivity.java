/*
 * Shows two pages of free consultation orders in a ViewPager, each page a pull-to-refresh,
 * load-more XListView backed by its own list, adapter and row callback. Two AsyncTasks fetch pages
 * from two endpoints for the medDocInfoId read from preferences. Each task tracks the last loaded
 * page of its list in an activity field and replaces or appends rows in place when it succeeds.
 * The row callbacks show sex, age, reply state, problem and time, and open ChatActivity for the
 * tapped order. Two tab text views and the pager are kept in step in both directions through
 * onClick and onPageSelected.
 */
package com.welbebex.doctor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.adapter.CommonAdapter.HandleCallBack;
import com.welbebex.doctor.dataclass.GetFreeOrderPageDocFreeDataClass;
import com.welbebex.doctor.dataclass.GetFreeOrderPageDocFreeDataClass.FreeOrderInfo;
import com.welbebex.doctor.parser.RequestBuilder.RequestObject;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.doctor.util.AppUtil;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.view.XListView;
import com.welbebex.doctor.view.XListView.IXListViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GeneralConsultationActivity extends IjActivity implements OnClickListener {
    @ID("tvTextViewimagetext")
    private TextView tvTextViewimagetext;
    @ID("tvTextViewphone")
    private TextView tvTextViewphone;
    @ID("vpViewPager")
    private ViewPager vpViewPager;
    private ViewPagerAdapter adapter;
    /**
     * Index 0 holds the pool page and index 1 the second page; onPageSelected and onClick rely on
     * this order.
     */
    private List<View> listsView = new ArrayList<View>();
    private String medDocInfoId;
    private String typehome;
    @ID("llimagetextone")
    private RelativeLayout llimagetextone;
    @ID("llimagetextthree")
    private LinearLayout llimagetextthree;
    /**
     * Backing lists handed to the two CommonAdapters; the tasks clear and append these same
     * instances, so each notifyDataSetChanged shows the new rows without rebuilding an adapter.
     */
    private List<FreeOrderInfo> mListproblempool, mListAlerad;
    /** 两个列表已加载到的页码 */
    private int pageProblempool = 1, pageAlerad = 1;
    private CommonAdapter mAdapterproblempool;
    private CommonAdapter mAdapteralerad;
    /**
     * Binds one row of the first list; CommonAdapter passes a ViewHolderproblempool, since that
     * class is given to it in onCreate, and the FreeOrderInfo at this position.
     */
    private HandleCallBack mHandleproblempool = new HandleCallBack() {

        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
            ViewHolderproblempool holderImageText = (ViewHolderproblempool) holder;
            final FreeOrderInfo info = (FreeOrderInfo) item;
            holderImageText.tvimageviesex.setText(info.sex);
            // An age already holding 岁 is shown as is, a non-empty age without it gets 岁 appended
            // (for example "30" becomes "30岁"), and a null or empty age shows blank.
            if (!TextUtils.isEmpty(info.age) && info.age.indexOf("岁") != -1) {
                holderImageText.tvimagevieage.setText(info.age);
            } else if (!TextUtils.isEmpty(info.age)) {
                holderImageText.tvimagevieage.setText(info.age + "岁");
            } else {
                holderImageText.tvimagevieage.setText("");
            }
            // Only the exact value "1" counts as replied; null, empty or any other value shows the
            // not-replied text.
            if (!TextUtils.isEmpty(info.replystate) && info.replystate.equals("1")) {
                holderImageText.tvimageviereadstate.setText("已回复");
            } else {
                holderImageText.tvimageviereadstate.setText("未回复");
            }
            holderImageText.tvimageviecontenxt.setText((info.problem));
            holderImageText.tvimagevietime.setText(AppUtil.getMillisToTime(info.adddate));

            // The listener is set again on every bind, so a recycled row view opens the chat for
            // the item now bound to it, not the one it showed before.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A row with no user id only shows an error toast and opens no chat.
                    if (TextUtils.isEmpty(info.usrUserId)) {
                        showToast("用户信息出错");
                    } else {
                        Intent intentfollowupsetting = new Intent(mContext, ChatActivity.class);
                        intentfollowupsetting.putExtra("userId", info.usrUserId);
                        intentfollowupsetting.putExtra("nickname", info.nickName);
                        intentfollowupsetting.putExtra("imageheadother", info.photo);
                        // The order id goes under three keys, and the photo field serves as the
                        // other party's avatar, both as its own extra and inside the
                        // ChatParameter.
                        intentfollowupsetting.putExtra("parameter", new ChatParameter(info.photo, info.nickName, info.usrUserId, "免费订单", info.id));
                        intentfollowupsetting.putExtra("orderid", info.id);
                        intentfollowupsetting.putExtra("messageType", "免费订单");
                        intentfollowupsetting.putExtra("medDocOrdFreeId", info.id);
                        intentfollowupsetting.putExtra("chattypemsg", "free");
                        mContext.startActivity(intentfollowupsetting);
                    }
                }
            });
        }
    };

    /**
     * Binds rows of the second list with the same rules as the first, except that usrHead, not
     * photo, is passed as the chat avatar.
     */
    private HandleCallBack mHandlealerad = new HandleCallBack() {

        @Override
        public void handle(int position, View convertView, ViewGroup parent, Object holder, Object item) {
            ViewHolderalerad holderImageText = (ViewHolderalerad) holder;
            final FreeOrderInfo info = (FreeOrderInfo) item;
            holderImageText.tvimageviesex.setText(info.sex);
            if (!TextUtils.isEmpty(info.age) && info.age.indexOf("岁") != -1) {
                holderImageText.tvimagevieage.setText(info.age);
            } else if (!TextUtils.isEmpty(info.age)) {
                holderImageText.tvimagevieage.setText(info.age + "岁");
            } else {
                holderImageText.tvimagevieage.setText("");
            }
            if (!TextUtils.isEmpty(info.replystate) && info.replystate.equals("1")) {
                holderImageText.tvimageviereadstate.setText("已回复");
            } else {
                holderImageText.tvimageviereadstate.setText("未回复");
            }
            holderImageText.tvimageviecontenxt.setText((info.problem));
            holderImageText.tvimagevietime.setText(AppUtil.getMillisToTime(info.adddate));

            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (TextUtils.isEmpty(info.usrUserId)) {
                        showToast("用户信息出错");
                    } else {
                        Intent intentfollowupsetting = new Intent(mContext, ChatActivity.class);
                        intentfollowupsetting.putExtra("userId", info.usrUserId);
                        intentfollowupsetting.putExtra("nickname", info.nickName);
                        intentfollowupsetting.putExtra("imageheadother", info.usrHead);
                        intentfollowupsetting.putExtra("parameter", new ChatParameter(info.usrHead, info.nickName, info.usrUserId, "免费订单", info.id));
                        intentfollowupsetting.putExtra("orderid", info.id);
                        intentfollowupsetting.putExtra("messageType", "免费订单");
                        intentfollowupsetting.putExtra("medDocOrdFreeId", info.id);
                        intentfollowupsetting.putExtra("chattypemsg", "free");
                        mContext.startActivity(intentfollowupsetting);
                    }
                }
            });

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalconsultation);
        typehome = getIntent().getStringExtra("typehome");
        mListproblempool = new ArrayList<FreeOrderInfo>();
        mListAlerad = new ArrayList<FreeOrderInfo>();
        // Both pages and their list views are built here, before initControl, because initControl
        // configures xlvproblempool and xlvalerad and would find them null if called earlier.
        problempool_fragemetview = getLayoutInflater().inflate(R.layout.activity_fragement_problempool, null);
        xlvproblempool = (XListView) problempool_fragemetview.findViewById(R.id.xlvImageText);
        mAdapterproblempool = new CommonAdapter(mContext, mListproblempool, R.layout.item_adapter_problempool,
                ViewHolderproblempool.class, mHandleproblempool);
        xlvproblempool.setAdapter(mAdapterproblempool);

        alread_fragemetview = getLayoutInflater().inflate(R.layout.activity_fragement_alerad, null);
        xlvalerad = (XListView) alread_fragemetview.findViewById(R.id.xlvPhone);
        mAdapteralerad = new CommonAdapter(mContext, mListAlerad, R.layout.item_adapter_alerad, ViewHolderalerad.class,
                mHandlealerad);
        xlvalerad.setAdapter(mAdapteralerad);

        listsView.add(problempool_fragemetview);
        listsView.add(alread_fragemetview);

        adapter = new ViewPagerAdapter(listsView);
        vpViewPager.setAdapter(adapter);
        // Keeps the tab selection in step with swipes; moving to page 1 also loads that list's
        // first page, but only while it has no rows yet.
        vpViewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        tvTextViewimagetext.setSelected(true);
                        tvTextViewphone.setSelected(false);
                        break;
                    case 1:
                        if (mListAlerad.size() == 0) {
                            showProgressDialog();
                            new GetFreeOrderPageDocMyTask(medDocInfoId, true).execute();
                        }
                        tvTextViewimagetext.setSelected(false);
                        tvTextViewphone.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // Must run before the request below, because it reads medDocInfoId from preferences, and
        // each task copies the id when it is constructed.
        initControl();
        mAdapterproblempool.notifyDataSetChanged();
        mAdapteralerad.notifyDataSetChanged();
        // One progress dialog for the request; it is closed in the task's onPostExecute whether or
        // not the request succeeded.
        showProgressDialog();
        new GetFreeOrderPageDocFreeTask(medDocInfoId, true).execute();
    }

    @SuppressLint("SimpleDateFormat")
    private void initControl() {
        setTitleStr("全科咨询");
        // Falls back to an empty string, so with no stored id the requests send an empty
        // medDocInfoId.
        medDocInfoId = SPreferencesmyy.getData(mContext, "medDocInfoId", "").toString();
        setLeftBtnClick();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
        // Shows error_icon while loading, for an empty URI and on failure, and caches in memory
        // and on disk with RGB_565 bitmaps.
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.error_icon)
                .showImageForEmptyUri(R.drawable.error_icon).showImageOnFail(R.drawable.error_icon).cacheInMemory(true)
                .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Starts with the first tab selected, matching the pager's initial page 0.
        tvTextViewimagetext.setSelected(true);
        tvTextViewphone.setSelected(false);
        tvTextViewimagetext.setOnClickListener(this);
        tvTextViewphone.setOnClickListener(this);

        // Pull-down refresh requests page 1 and replaces the list; load more requests the page
        // after the last one loaded and appends.
        xlvproblempool.setPullLoadEnable(true);
        xlvproblempool.setPullRefreshEnable(true);
        xlvproblempool.mFooterView.hide();
        // The refresh-time label starts at the current time, formatted down to seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        xlvproblempool.setRefreshTime(sdf.format(new Date()));
        xlvproblempool.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                new GetFreeOrderPageDocFreeTask(medDocInfoId, true).execute();
            }

            @Override
            public void onLoadMore() {
                new GetFreeOrderPageDocFreeTask(medDocInfoId, false).execute();
            }
        });

        xlvalerad.setPullLoadEnable(true);
        xlvalerad.setPullRefreshEnable(true);
        xlvalerad.mFooterView.hide();
        SimpleDateFormat sdfp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        xlvalerad.setRefreshTime(sdfp.format(new Date()));
        xlvalerad.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {
                new GetFreeOrderPageDocMyTask(medDocInfoId, true).execute();
            }

            @Override
            public void onLoadMore() {
                new GetFreeOrderPageDocMyTask(medDocInfoId, false).execute();
            }
        });

        SimpleDateFormat sdfv = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        xlvalerad.setRefreshTime(sdfv.format(new Date()));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads both lists from page 1 each time the activity comes to the foreground, such as
        // on return from ChatActivity; on first start this follows the request made in onCreate.
        showProgressDialog();
        new GetFreeOrderPageDocFreeTask(medDocInfoId, true).execute();
        new GetFreeOrderPageDocMyTask(medDocInfoId, true).execute();
    }

    /**
     * Pages over a fixed list of views built once in onCreate; no page view is ever recreated.
     */
    class ViewPagerAdapter extends PagerAdapter {

        List<View> viewLists;

        public ViewPagerAdapter(List<View> lists) {
            viewLists = lists;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return arg0 == arg1;
        }

        /**
         * Removes the view from the pager only; it stays in viewLists and is added back with its
         * rows and scroll state when the page returns.
         */
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(viewLists.get(position));
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(viewLists.get(position), 0);
            return viewLists.get(position);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    private View problempool_fragemetview;
    private XListView xlvproblempool;
    DisplayImageOptions options;

    private View alread_fragemetview;
    private XListView xlvalerad;
    protected ImageLoader imageLoader;

    /**
     * Loads one page of the first list; add true means refresh from page 1, false means fetch the
     * next page.
     */
    private class GetFreeOrderPageDocFreeTask extends AsyncTask<Void, Void, String> {
        RequestObject mObject = new RequestObject();
        GetFreeOrderPageDocFreeDataClass dc = new GetFreeOrderPageDocFreeDataClass();
        private String medDocInfoId;
        private boolean add;

        public GetFreeOrderPageDocFreeTask(String medDocInfoId, boolean add) {
            this.medDocInfoId = medDocInfoId;
            this.add = add;
        }

        @Override
        protected String doInBackground(Void... params) {
            mObject.method = "medFreeOrdMessage/getFreeOrderPageDocFree";
            mObject.map.put("medDocInfoId", medDocInfoId);
            // For example, with pageProblempool at 2, load more sends 3 and refresh sends 1.
            mObject.map.put("pageNum", add ? 1 : pageProblempool + 1);
            return requestDataAndGetErrorMsg(mObject, dc);
        }

        /**
         * Runs on the main thread, so the list and its adapter are changed there.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            // An empty message returned by requestDataAndGetErrorMsg is taken as success; on
            // failure the page counter and rows stay as they were, so the next load more asks for
            // the same page again.
            if (TextUtils.isEmpty(result)) {
                // Counter moves only on success: after a refresh it is 1, and after loading page 3
                // it becomes 3.
                pageProblempool = add ? 1 : pageProblempool + 1;
                if (add) {
                    mListproblempool.clear();
                }
                mListproblempool.addAll(dc.result.list);
                mAdapterproblempool.notifyDataSetChanged();
            }
            // Both calls run whatever the outcome, so the header or footer loading state always
            // ends.
            xlvproblempool.stopRefresh();
            xlvproblempool.stopLoadMore();
        }
    }

    /**
     * Same paging as GetFreeOrderPageDocFreeTask, but against the second endpoint, with pageAlerad
     * and mListAlerad.
     */
    private class GetFreeOrderPageDocMyTask extends AsyncTask<Void, Void, String> {
        RequestObject mObject = new RequestObject();
        GetFreeOrderPageDocFreeDataClass dc = new GetFreeOrderPageDocFreeDataClass();
        private String medDocInfoId;
        private boolean add;

        public GetFreeOrderPageDocMyTask(String medDocInfoId, boolean add) {
            this.medDocInfoId = medDocInfoId;
            this.add = add;
        }

        @Override
        protected String doInBackground(Void... params) {
            mObject.method = "medFreeOrdMessage/getFreeOrderPageDocMy";
            mObject.map.put("medDocInfoId", medDocInfoId);
            // Refresh sends 1; load more sends pageAlerad + 1, for example 2 when one page has
            // been loaded.
            mObject.map.put("pageNum", add ? 1 : pageAlerad + 1);
            return requestDataAndGetErrorMsg(mObject, dc);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            dismissProgressDialog();
            if (TextUtils.isEmpty(result)) {
                // On failure pageAlerad and mListAlerad stay unchanged, so a retry asks for the
                // same page.
                pageAlerad = add ? 1 : pageAlerad + 1;
                if (add) {
                    mListAlerad.clear();
                }
                mListAlerad.addAll(dc.result.list);
                mAdapteralerad.notifyDataSetChanged();
            }
            // Ends the refresh and load-more states of the second list on success and failure
            // alike.
            xlvalerad.stopRefresh();
            xlvalerad.stopLoadMore();
        }
    }

    /**
     * Row holder for the first list; CommonAdapter receives this class in onCreate and hands an
     * instance to mHandleproblempool.
     */
    public static class ViewHolderproblempool {
        TextView tvimageviename;
        TextView tvimageviesex;
        TextView tvimagevieage;
        TextView tvimagevietime;// 咨询时间
        TextView tvimageviecontenxt;// 问题
        TextView tvimagevietype;
        TextView tvimageviereadstate;// 回复状态
    }

    /**
     * Row holder for the second list, passed by CommonAdapter to mHandlealerad.
     */
    public static class ViewHolderalerad {
        TextView tvimageviename;
        TextView tvimageviesex;
        TextView tvimagevieage;
        TextView tvimagevietime;// 咨询时间
        TextView tvimageviecontenxt;// 问题
        TextView tvimagevietype;
        TextView tvimageviereadstate;// 回复状态
    }

    /**
     * A tab click only moves the pager; onPageSelected then updates the tab selection and may
     * start the first load of the second list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvTextViewimagetext:
                vpViewPager.setCurrentItem(0);
                break;
            case R.id.tvTextViewphone:
                vpViewPager.setCurrentItem(1);
                break;
        }
    }
}
