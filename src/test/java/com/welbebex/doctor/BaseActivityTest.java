/*
 * Checks that a BaseActivity screen shows the shared title bar with the screen's own title, and
 * that the bar's back view finishes the activity.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.welbebex.doctor.activity.PharmacyConsultIntroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    // the pharmacy-consult intro page, a BaseActivity screen: its layout under the shared title bar, back closes it
    @Test
    public void showsTitleBarOverItsLayoutAndBackCloses() {
        PharmacyConsultIntroActivity activity = Robolectric.buildActivity(PharmacyConsultIntroActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.base_title_bar).getVisibility());
        assertEquals("药房端问诊使用说明", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.back).performClick();
        // Only finish() is recorded here, with no further lifecycle steps run, so the check is
        // isFinishing and not destruction.
        assertTrue(activity.isFinishing());
    }
}
