/*
 * Lets a doctor build a list of recommended products for one patient and submit it. Patient
 * details arrive as intent extras and are shown at the top. Typing in the search box starts a
 * lookup task whose results fill a drop-down popup. Picking a popup row opens
 * OpenRecommendedPrescriptionActivity to add an entry, and picking a main-list row reopens it to
 * edit that entry; onActivityResult then appends or updates rows. The save button posts every
 * main-list row with an order id read from preferences, and closes the screen on success.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.adapter.CommonAdapter;
import com.welbebex.doctor.dataclass.CreateBookDrugDataClass;
import com.welbebex.doctor.dataclass.FindShopProductDataClass;
import com.welbebex.doctor.dataclass.FindShopProductDataClass.ResultInfoFindShop;
import com.welbebex.doctor.parser.RequestBuilder.RequestObject;
import com.welbebex.doctor.util.SPreferencesmyy;
import com.welbebex.doctor.util.ScreenUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

//医生建议
public class DoctorChargeActivity extends IjActivity implements OnClickListener {
    /**
     * Request code for adding: a popup search result opens the detail screen, and onActivityResult
     * appends the returned entry as a new row.
     */
    private static final int DOCTOETOOPEN = 1005;
    /**
     * Request code for editing: a main-list row opens the detail screen, and onActivityResult
     * overwrites that row with the returned values.
     */
    private static final int DOCTOETOOPENO = 1006;
    /**
     * Index in mListDocItemlistview of the row last opened for editing, read back in
     * onActivityResult; being static, it is shared by every instance of this activity.
     */
    private static int postion = 0;
    /**
     * Popup row last picked for adding; it supplies id_sp and norm_spi, which are not read from
     * the returned intent.
     */
    private ResultInfoFindShop selectedInfo;
    @ID("tvname")
    private TextView tvname;
    @ID("lvlistdocitem")
    private ListView lvlistdocitem;
    @ID("etShowListChufang")
    private EditText etShowListChufang;
    @ID("btsavecharge")
    private Button btsavecharge;
    /**
     * Search results backing the popup list; each successful non-empty search replaces its whole
     * content.
     */
    private List<ResultInfoFindShop> mListDocItem;
    /**
     * Rows shown in the main list and sent, in order, when saving.
     */
    private List<ResultInfoFindShop> mListDocItemlistview;
    /**
     * Collects every added entry; after each add the main list is rebuilt from it.
     */
    private List<ResultInfoFindShop> mListDocItemreturn;
    private CommonAdapter mAdapterDocItem;
    private CommonAdapter mAdapterDocItemlistview;
    /**
     * Null whenever no popup exists, because each dismissal also clears it, so the next search
     * builds a fresh popup.
     */
    private PopupWindow popupwindow;
    private ListView lvshowItemDoc;
    @ID("tvjiankangka")
    private TextView tvjiankangka;
    private String healthcard;
    @ID("tvcustomtype")
    private TextView tvcustomtype;
    private String customtype;
    private String namemyy;
    @ID("tvsex")
    private TextView tvsex;
    @ID("tvage")
    private TextView tvage;
    private String sexmyy;
    private String agemyy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctorcharge);
        initControl();

    }

    private void initControl() {
        setTitleStr("医生建议");
        setLeftBtnClick();
        etShowListChufang.setOnClickListener(this);
        btsavecharge.setOnClickListener(this);
        // A missing extra gives null here, and TextView.setText(null) then shows empty text.
        customtype = getIntent().getStringExtra("customtype");
        namemyy = getIntent().getStringExtra("namemyy");
        sexmyy = getIntent().getStringExtra("sexmyy");
        agemyy = getIntent().getStringExtra("agemyy");
        healthcard = getIntent().getStringExtra("healthcard");

        tvage.setText(agemyy);
        tvsex.setText(sexmyy);
        tvjiankangka.setText(healthcard);
        tvcustomtype.setText(customtype);
        tvname.setText(namemyy);


        mListDocItem = new ArrayList<FindShopProductDataClass.ResultInfoFindShop>();
        mListDocItemlistview = new ArrayList<FindShopProductDataClass.ResultInfoFindShop>();
        mListDocItemreturn = new ArrayList<FindShopProductDataClass.ResultInfoFindShop>();

        // Both adapters are built now, but only the main-list adapter is attached here; the popup
        // adapter is attached each time the popup view is inflated.
        mAdapterDocItem = new CommonAdapter(mContext, mListDocItem, R.layout.item_docitem, ViewHolder.class, mHandleCallBack);
        mAdapterDocItemlistview = new CommonAdapter(mContext, mListDocItemlistview, R.layout.item_listviewdocitem, ViewHolderlistview.class, mHandleCallBacklistview);

        lvlistdocitem.setAdapter(mAdapterDocItemlistview);
        mAdapterDocItemlistview.notifyDataSetChanged();
        etShowListChufang.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Every edit, including deletions, starts its own search task, so typing three
            // characters starts three requests, and whichever finishes last decides what the popup
            // shows.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // The query is URL-encoded as UTF-8 before it goes into the request map; Java
                    // always supports UTF-8, so the catch below is not expected to run.
                    new FindShopProductTask(URLEncoder.encode(etShowListChufang.getText().toString(), "utf-8")).execute();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Inflates a new popup that spans the screen width with a fixed height from a dimension
     * resource; outside-touchable plus focusable lets a tap elsewhere close it. The window alpha
     * is reset to fully opaque.
     */
    public void initmPopupWindowView() {
        // 自定义布局
        View customView = getLayoutInflater().inflate(R.layout.popview_item_doctorcharge, null, false);

        lvshowItemDoc = (ListView) customView.findViewById(R.id.lvshowItemDoc);
        lvshowItemDoc.setAdapter(mAdapterDocItem);

        int width = ScreenUtils.getScreenWidth(mContext);
        popupwindow = new PopupWindow(customView,
                width,
                (int) mContext.getResources().getDimension(R.dimen.follow_pop_height));
        popupwindow.setOutsideTouchable(true);
        popupwindow.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);


        // Any touch on the popup content closes and clears the popup; returning false lets the
        // touch carry on, so a tap on a row still reaches that row's click listener.
        customView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (popupwindow != null && popupwindow.isShowing()) {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                return false;
            }
        });

    }

    /**
     * Binds popup rows to a product name. A click closes the popup, stores the item in
     * selectedInfo and opens the detail screen with the product's fields for adding.
     */
    private CommonAdapter.HandleCallBack mHandleCallBack = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View convertView,
                           ViewGroup parent, Object holder, Object item) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final ResultInfoFindShop info = (ResultInfoFindShop) item;

            viewHolder.tvnamedocitem.setText(info.productnm_spi);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intentDocrecommended = new Intent(mContext, OpenRecommendedPrescriptionActivity.class);
                    intentDocrecommended.putExtra("producer_spi", info.producer_spi);
                    intentDocrecommended.putExtra("marketprice_sp", info.marketprice_sp);
                    intentDocrecommended.putExtra("remark_sp", info.remark_sp);
                    intentDocrecommended.putExtra("description_spi", info.description_spi);
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                        popupwindow = null;
                    }
                    // Has to be set before launching, because the add branch of onActivityResult
                    // reads it to fill id_sp and norm_spi.
                    selectedInfo = info;
                    startActivityForResult(intentDocrecommended, DOCTOETOOPEN);

                }
            });

        }
    };
    /**
     * Binds main-list rows to price, quantity, total and description. A click opens the detail
     * screen prefilled with the row's current values and records which row it was.
     */
    private CommonAdapter.HandleCallBack mHandleCallBacklistview = new CommonAdapter.HandleCallBack() {
        @Override
        public void handle(final int position, View convertView,
                           ViewGroup parent, Object holder, Object item) {
            ViewHolderlistview viewHolderlistview = (ViewHolderlistview) holder;
            final ResultInfoFindShop info = (ResultInfoFindShop) item;
            viewHolderlistview.tvmarketprice_sp.setText(info.marketprice_sp);
            viewHolderlistview.shuliang.setText(info.numberyaopin);
            viewHolderlistview.tvmarketprice_sp.setText(info.marketprice_sp);
            viewHolderlistview.totaolmoney.setText(info.allamount);
            viewHolderlistview.name_spi.setText(info.description_spi);
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intentDocrecommended = new Intent(mContext, OpenRecommendedPrescriptionActivity.class);
                    intentDocrecommended.putExtra("producer_spi", info.producer_spi);
                    intentDocrecommended.putExtra("marketprice_sp", info.marketprice_sp);
                    intentDocrecommended.putExtra("numberyaopin", info.numberyaopin);
                    intentDocrecommended.putExtra("allamount", info.allamount);
                    intentDocrecommended.putExtra("numberyaopin", info.numberyaopin);
                    intentDocrecommended.putExtra("description_spi", info.description_spi);
                    intentDocrecommended.putExtra("remark_sp", info.remark_sp);

                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                        popupwindow = null;
                    }
                    // position indexes mListDocItemlistview, since this callback belongs to the
                    // adapter bound to that list.
                    postion = position;
                    startActivityForResult(intentDocrecommended, DOCTOETOOPENO);
                }
            });
        }
    };

    /**
     * Only the save button is handled; clicks on the search box match no case and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btsavecharge:
                showProgressDialog();
                // The stored medDocOrdsId, defaulting to an empty string, is sent as medOrdBookId.
                new CreateBookDrugTask(SPreferencesmyy.getData(mContext, "medDocOrdsId", "").toString()).execute();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled results are ignored, so a row opened for editing keeps its old values.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //添加用药建议返回的数据
                case DOCTOETOOPEN:
                    // Builds the new row from the returned extras; if selectedInfo is null, id_sp
                    // and norm_spi stay unset.
                    ResultInfoFindShop listInfoFindDoc = new ResultInfoFindShop();
                    listInfoFindDoc.marketprice_sp = intent.getStringExtra("marketprice_sp");
                    listInfoFindDoc.allamount = intent.getStringExtra("allamount");
                    listInfoFindDoc.numberyaopin = intent.getStringExtra("numberyaopin");
                    listInfoFindDoc.description_spi = intent.getStringExtra("description_spi");
                    listInfoFindDoc.producer_spi = intent.getStringExtra("tvproducer_spi");
                    listInfoFindDoc.remark_sp = intent.getStringExtra("tvremark_sp");
                    if (selectedInfo != null) {
                        listInfoFindDoc.id_sp = selectedInfo.id_sp;
                        listInfoFindDoc.norm_spi = selectedInfo.norm_spi;
                    }

                    // Appends to the accumulator, then copies its references into the displayed
                    // list. After a second add, for example, both lists hold the same two objects.
                    mListDocItemreturn.add(listInfoFindDoc);
                    mListDocItemlistview.clear();
                    mListDocItemlistview.addAll(mListDocItemreturn);
                    mAdapterDocItemlistview.notifyDataSetChanged();
                    break;
                //修改用药建议返回的数据
                case DOCTOETOOPENO:
                    // Edits the shared object in place. The same object also sits in
                    // mListDocItemreturn, so the edit survives the rebuild after a later add. Only
                    // these four fields change; producer_spi and remark_sp keep their previous
                    // values.
                    mListDocItemlistview.get(postion).marketprice_sp = intent.getStringExtra("marketprice_sp");
                    mListDocItemlistview.get(postion).allamount = intent.getStringExtra("allamount");
                    mListDocItemlistview.get(postion).numberyaopin = intent.getStringExtra("numberyaopin");
                    mListDocItemlistview.get(postion).description_spi = intent.getStringExtra("description_spi");
                    mAdapterDocItemlistview.notifyDataSetChanged();
                    break;
            }
        }
    }

    //搜索框自动联想
    private class FindShopProductTask extends AsyncTask<Void, Void, String> {
        /**
         * Filled by the request in doInBackground and read on the UI thread in onPostExecute.
         */
        FindShopProductDataClass dc = new FindShopProductDataClass();

        private String productnm;

        public FindShopProductTask(String productnm) {
            this.productnm = productnm;
        }

        @Override
        protected String doInBackground(Void... params) {
            RequestObject mObject = new RequestObject();
            mObject.method = "bookDrug/findShopProduct";
            mObject.map.put("productnm", productnm);

            // Returns an error message; onPostExecute treats an empty result as success.
            return requestDataAndGetErrorMsg(mObject, dc);
        }

        @Override
        protected void onPostExecute(String result) {
            // On success with no products, a toast appears and the popup is left as it is.
            // Otherwise the popup data is replaced: an open popup is just refreshed, and if none
            // is open one is built and shown 15 pixels below the search box.
            if (TextUtils.isEmpty(result)) {
                if (dc.result == null || dc.result.size() == 0) {
                    showToast("暂无数据");
                } else {
                    mListDocItem.clear();
                    mListDocItem.addAll(dc.result);
                    if (popupwindow != null && popupwindow.isShowing()) {
                        mAdapterDocItem.notifyDataSetChanged();
                        return;
                    }
                    // A new popup must be built here because a dismissed popup is set to null.
                    initmPopupWindowView();
                    popupwindow.showAsDropDown(etShowListChufang, 0, 15);
                    mAdapterDocItem.notifyDataSetChanged();
                }
            } else showToast(result);
            super.onPostExecute(result);
        }
    }

    //微调开方网络请求数据
    private class CreateBookDrugTask extends AsyncTask<Void, Void, String> {
        /**
         * Each task has its own result object and request, so overlapping saves do not share
         * state.
         */
        CreateBookDrugDataClass dc = new CreateBookDrugDataClass();
        RequestObject mObject = new RequestObject();
        private String medOrdBookId;

        public CreateBookDrugTask(String medOrdBookId) {
            this.medOrdBookId = medOrdBookId;
        }

        @Override
        protected String doInBackground(Void... params) {
            mObject.method = "bookDrug/createBookDrug";
            // Form body: the order id, then five fields for each row, indexed by list position.
            // Two rows give 11 pairs, from medOrdBookId through arrMedOrdBookDrugDetail[1].remark.
            List<NameValuePair> paramspost = new ArrayList<NameValuePair>();
            paramspost.add(new BasicNameValuePair("medOrdBookId", medOrdBookId));
            // The displayed list is read here on the background thread.
            if (mListDocItemlistview != null && mListDocItemlistview.size() > 0) {
                for (int i = 0; i < mListDocItemlistview.size(); i++) {
                    paramspost.add(new BasicNameValuePair("arrMedOrdBookDrugDetail[" + i + "].shopProductInfoId", mListDocItemlistview.get(i).id_sp));
                    // The norm id field is filled from the row's producer_spi.
                    paramspost.add(new BasicNameValuePair("arrMedOrdBookDrugDetail[" + i + "].shopProductInfoNormId", mListDocItemlistview.get(i).producer_spi));
                    paramspost.add(new BasicNameValuePair("arrMedOrdBookDrugDetail[" + i + "].norm", mListDocItemlistview.get(i).norm_spi));
                    paramspost.add(new BasicNameValuePair("arrMedOrdBookDrugDetail[" + i + "].number", mListDocItemlistview.get(i).numberyaopin));
                    paramspost.add(new BasicNameValuePair("arrMedOrdBookDrugDetail[" + i + "].remark", mListDocItemlistview.get(i).remark_sp));

                }
            }
            return requestDataAndGetErrorMsgPost(mObject, dc, paramspost);
        }

        @Override
        protected void onPostExecute(String result) {
            // The progress dialog is closed either way. Success shows a toast and finishes the
            // activity; failure shows the server message and keeps the screen open so the user can
            // retry.
            super.onPostExecute(result);
            dismissProgressDialog();
            if (TextUtils.isEmpty(result)) {
                showToast("提交成功");
                finish();
            } else
                showToast(result);
        }
    }

    /**
     * Row views of the main list, read by mHandleCallBacklistview.
     */
    public static class ViewHolderlistview {
        TextView name_spi;
        TextView tvnorm_spi;
        TextView tvmarketprice_sp;
        TextView shuliang;
        TextView totaolmoney;
    }

    /**
     * Row view of the popup list, holding only the product name.
     */
    public static class ViewHolder {
        TextView tvnamedocitem;
    }

}
