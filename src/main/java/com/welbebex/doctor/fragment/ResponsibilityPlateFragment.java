/*
 * Displays one responsibility plate's name, address, mobile number and property in four text
 * views. The plate arrives as a Parcelable under "plateInfo", put there by Companion.newInstance
 * and read back in initView.
 */
package com.welbebex.doctor.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.R;
import com.welbebex.doctor.model.ResponsibilityPlate;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ResponsibilityPlateFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public final class ResponsibilityPlateFragment extends com.welbebex.doctor.base.BaseFragment {

    private TextView plateNameView;
    private TextView addressView;
    private TextView phoneView;
    private TextView tenementView;

    /**
     * Holds the plate read from the arguments. It is null when the arguments or the key are
     * missing.
     */
    private ResponsibilityPlate plateInfo;

    public static final Companion Companion = new Companion(null);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reponsibility_plate;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        plateNameView = view.findViewById(R.id.vPlateName);
        addressView = view.findViewById(R.id.vAddress);
        phoneView = view.findViewById(R.id.vTenementPhone);
        tenementView = view.findViewById(R.id.vTenement);
        Bundle bundle = getArguments();
        // With no bundle or no "plateInfo" entry, plate is null and every view keeps its layout
        // text.
        ResponsibilityPlate plate = bundle == null ? null : bundle.getParcelable("plateInfo");
        plateInfo = plate;
        if (plate != null) {
            // Each view is copied to a local and null-checked before use, so a layout lacking one
            // of these ids skips only that field.
            TextView plateNameView = this.plateNameView;
            if (plateNameView != null) {
                plateNameView.setText(plate.getName());
            }
            TextView addressView = this.addressView;
            if (addressView != null) {
                addressView.setText(plate.getAddress());
            }
            TextView phoneView = this.phoneView;
            if (phoneView != null) {
                phoneView.setText(plate.getMobile());
            }
            TextView tenementView = this.tenementView;
            if (tenementView != null) {
                tenementView.setText(plate.getProperty());
            }
        }
    }

    /**
     * The public marker constructor just delegates to the private one. The static Companion field
     * is the only instance made here.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Throws at once on a null plate, so initView never sees a null from a fragment built this
         * way.
         */
        public final ResponsibilityPlateFragment newInstance(ResponsibilityPlate responsibilityPlate) {
            Intrinsics.checkNotNullParameter(responsibilityPlate, "responsibilityPlate");
            ResponsibilityPlateFragment fragment = new ResponsibilityPlateFragment();
            Bundle args = new Bundle();
            args.putParcelable("plateInfo", responsibilityPlate);
            fragment.setArguments(args);
            return fragment;
        }
    }
}
