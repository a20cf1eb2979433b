/*
 * Shows per-drug statistics for one pharmacy over a date range, for the logged-in doctor.
 * Launcher.start packs the pharmacy id, name and both dates into the intent, and readIntent copies
 * them into fields. initViews then shows the heading and requests the statistics, whose drug count
 * list is bound to the ListView.
 */
package com.welbebex.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.DrugStatisticsModel;

import java.util.Map;

import account.AccountManager;

import adapter.DrugStatisticsAdapter;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DrugStatisticsByPharmacyActivity extends BaseActivity {

    /**
     * The single static launcher instance; starting the screen through companion.start sets every
     * extra that readIntent reads.
     */
    public static final Launcher companion = new Launcher(null);
    private int pharmacyId;
    private String pharmacyName = "";
    private String startDate = "";
    private String endDate = "";

    private void loadStatistics() {
        // Request keys: the doctor id from AccountManager, the two date strings as received, and
        // the pharmacy id.
        final Map<String, Object> params = MapsKt.mapOf(TuplesKt.to("medDocInfoId", AccountManager.getDoctorId()),
                TuplesKt.to("startDate", startDate), TuplesKt.to("endDate", endDate),
                TuplesKt.to("medOfficinaInfoId", pharmacyId));

        ApiClient.getInstance().getService()
                .getPharmacyDrugStatistics(params) // 药房药品统计
                .compose(RxSchedulers.applySchedulers())
                .compose(bindToLifecycle())
                .subscribe(new ApiObserver<DrugStatisticsModel>(mActivity, true) {
                    @Override
                    public void onSuccess(final DrugStatisticsModel result) {
                        bindStatistics(result);
                    }

                    protected void bindStatistics(final DrugStatisticsModel result) {
                        // Each successful load builds a fresh adapter over the result's drug count
                        // list and sets it on the list view.
                        final DrugStatisticsAdapter adapter = new DrugStatisticsAdapter(DrugStatisticsByPharmacyActivity.this.mActivity,
                                result.getDrugCountList(), R.layout.listitem_drug_statistics);

                        ((ListView) findViewById(R.id.vList)).setAdapter(adapter);

                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drug_statistics_by_pharmacy;
    }

    @Override
    protected void readIntent(final Intent intent) {
        super.readIntent(intent);

        // A missing pharmacyId extra becomes 0 and is still sent with the request.
        pharmacyId = intent.getIntExtra("pharmacyId", 0);

        String stringExtra = intent.getStringExtra("pharmacyName");
        // Each string extra is required: checkNotNull throws if it is null, so the name and both
        // dates must be supplied by whoever starts the screen.
        Intrinsics.checkNotNull(stringExtra);
        pharmacyName = stringExtra;

        String stringExtra2 = intent.getStringExtra("startDate");
        Intrinsics.checkNotNull(stringExtra2);
        startDate = stringExtra2;

        String stringExtra3 = intent.getStringExtra("endDate");
        Intrinsics.checkNotNull(stringExtra3);
        endDate = stringExtra3;
    }

    @Override
    protected void initViews(final Bundle savedInstanceState) {
        setHeaderTitle("药房统计");

        TextView textView = findViewById(R.id.vPharmacyName);
        // The pharmacy name is inserted into the pharmacy_drug_top string resource for the
        // heading.
        textView.setText(getString(R.string.pharmacy_drug_top, pharmacyName));

        loadStatistics();
    }

    public static final class Launcher {
        /**
         * Takes a marker it never uses and delegates to the private constructor; the companion
         * field is built this way with null.
         */
        public Launcher(final DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Starts the screen without expecting a result.
         */
        public final void start(final BaseActivity activity, final int pharmacyId,
                                final String pharmacyName, final String startDate, final String endDate) {
            final Intent intent = new Intent(activity, DrugStatisticsByPharmacyActivity.class);
            intent.putExtra("pharmacyId", pharmacyId);
            intent.putExtra("pharmacyName", pharmacyName);
            intent.putExtra("startDate", startDate);
            intent.putExtra("endDate", endDate);

            activity.startActivity(intent);
        }

        private Launcher() {
        }
    }
}
