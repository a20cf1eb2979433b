/*
 * Shows one examination report by id. initViews sets the title and calls loadReport, which reads
 * the id from the "reportId" intent extra and requests the detail on the io scheduler, bound to
 * the activity lifecycle. On success the result passes through handleResult and onDetailLoaded
 * into bindDetail, which fills the screen's text views.
 */
package com.welbebex.doctor.activity;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.ImageReportDetail;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import network.ApiClient;
import network.ApiObserver;
import network.RxSchedulers;

public final class ImageReportDetailActivity extends BaseActivity {

    /**
     * Evaluated on the first getReportId call, which happens in loadReport during initViews. A
     * missing extras bundle, a missing key or a non-String value all yield "".
     */
    private final Lazy reportId = LazyKt.lazy(new ReportIdProvider(this, "reportId", ""));


    /**
     * Patient, doctor, source and report time get a fixed label prefix, so a null from those
     * getters shows as the label followed by "null". The other four values are set with no prefix.
     */
    private void bindDetail(ImageReportDetail detail) {
        ((TextView) this.findViewById(R.id.tv_patient_name)).setText("就诊人:" + detail.getUsrPersonName());
        ((TextView) this.findViewById(R.id.tv_doctor_name)).setText("医生:" + detail.getDoctorName());
        ((TextView) this.findViewById(R.id.tv_source)).setText("来源:" + detail.getLabSource());
        ((TextView)this.findViewById(R.id.tv_report_time)).setText("报告时间:" + detail.getResultDate());
        ((TextView)this.findViewById(R.id.tv_test_type)).setText(detail.getExamClass());
        ((TextView)this.findViewById(R.id.tv_check_see)).setText(detail.getDescription());
        ((TextView)this.findViewById(R.id.tv_diagnose)).setText(detail.getImpression());
        ((TextView)this.findViewById(R.id.tv_advice)).setText(detail.getRecommendation());
    }

    private void loadReport() {
        ApiClient.getInstance().getApi().getImageReportDetail(this.getReportId())
                .compose(RxSchedulers.io()).compose(this.lifecycleProvider())
                .subscribe(new ApiObserver((Activity)this.context, true) {
                    @Override
                    public void onSuccess(Object result) {
                        // The cast relies on the API emitting an ImageReportDetail for this
                        // request.
                        this.handleResult((ImageReportDetail) result);
                    }

                    protected void handleResult(ImageReportDetail result) {
                        onDetailLoaded(ImageReportDetailActivity.this, result);
                    }
                });
    }

    private String getReportId() {
        return (String)this.reportId.getValue();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_report_detail;
    }

    @Override
    protected void initViews(Bundle bundle) {
        setTitle("查看检查报告");
        this.loadReport();
    }

    public static final void onDetailLoaded(ImageReportDetailActivity this$0, ImageReportDetail result) {
        this$0.bindDetail(result);
    }

    /** Reads a String extra from the activity's intent, falling back to the default value. */
    public static final class ReportIdProvider extends Lambda implements Function0 {
        final Activity activity;
        final String key;
        final Object defaultValue;

        @Override
        public final Object invoke() {
            BaseBundle extras = activity.getIntent().getExtras();
            // getExtras returns null when the intent carries no extras, so the lookup is guarded.
            Object value = extras != null ? extras.get(key) : null;
            // A non-String value, such as an int id, is treated as absent and falls through to the
            // default.
            Object result = value instanceof String ? (String) value : null;
            return result == null ? defaultValue : result;
        }

        public ReportIdProvider(Activity activity, String s, Object object) {
            super(0);
            this.activity = activity;
            this.key = s;
            this.defaultValue = object;
        }
    }
}
