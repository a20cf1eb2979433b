/*
 * Hosts a WriteCaseFragment built from three intent extras: order id, TCM flag and male flag. Each
 * extra is read through its reader on first use and then cached by the lazy. When the fragment
 * reports it is done, the activity returns RESULT_OK to its caller and closes.
 */
package com.welbebex.doctor.recipe;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.welbebex.doctor.R;
import com.welbebex.doctor.activity.BaseActivity;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class WriteCaseActivity extends BaseActivity {
    /**
     * Both flags default to Boolean.FALSE, and the order id defaults to a String. The casts in the
     * getters therefore cannot fail, even when an extra is absent or has the wrong type.
     */
    private final Lazy isTcm = LazyKt.lazy(new TcmFlagExtraReader(this, "isTcm", Boolean.FALSE));
    private final Lazy isMale = LazyKt.lazy(new MaleFlagExtraReader(this, "isMale", Boolean.FALSE));
    private final Lazy orderId = LazyKt.lazy(new OrderIdExtraReader(this, "orderId", ""));

    private final String getOrderId() {
        return (String) orderId.getValue();
    }

    private final boolean getIsMale() {
        return (boolean) ((Boolean) isMale.getValue());
    }

    private final boolean getIsTcm() {
        return (boolean) ((Boolean) isTcm.getValue());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_without_titlebar;
    }

    @Override
    protected void initContent(Bundle bundle) {
        WriteCaseFragment fragment = WriteCaseFragment.FACTORY.newInstance(this.getOrderId(), this.getIsTcm(), this.getIsMale());
        fragment.setWriteCaseListener(new WriteCaseFragment.WriteCaseListener() {
            @Override
            public void onWriteCaseDone() {
                // The result is set before finish so that the caller receives RESULT_OK.
                setResult(Activity.RESULT_OK);
                finish();
            }

        });
        FragmentManager fm = this.getSupportFragmentManager();
        fm.beginTransaction()
                .add(R.id.fragmentContainer, fragment)
                .commit();
    }
}
