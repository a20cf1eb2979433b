/*
 * Checks, under Robolectric, that with a user id already stored, the centre tab of the main screen
 * shows the inspection button as visible, and that clicking it asks to start CheckOrdersActivity.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.recipe.CheckOrdersActivity;
import com.welbebex.doctor.util.SPreferencesmyy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DoctorCenterTest {

    // in "my centre" the inspection entry, on in this edition, opens the inspection orders
    @Test
    public void inspectionEntryOpensTheOrders() {
        Backend.start();
        // The id is stored before MainActivity is built, so it is already present when the
        // activity sets up.
        SPreferencesmyy.setData(RuntimeEnvironment.getApplication(), "usrUserId", "U1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rbt_user_center).performClick();
        // The button is read only after this wait, because a null view here would throw before the
        // visibility check runs.
        App.waitFor(() -> main.findViewById(R.id.btn_inspection) != null);
        View inspection = main.findViewById(R.id.btn_inspection);
        assertEquals(View.VISIBLE, inspection.getVisibility());
        inspection.performClick();
        // This returns the intent that the click passed to startActivity. Robolectric records the
        // intent but does not launch the activity.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CheckOrdersActivity.class.getName(), next.getComponent().getClassName());
    }
}
