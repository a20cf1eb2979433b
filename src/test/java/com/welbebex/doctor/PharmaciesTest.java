/*
 * A Robolectric test of the partner pharmacy list reached from the my-centre tab. It sets a
 * location, opens the list, filters it by type through a popup window, then opens one pharmacy's
 * drug catalogue and narrows it with a search. rowsBelowHeader reads only positions from 1 on,
 * because position 0 holds a header, so the type filter is judged on the pharmacy rows alone.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.PharmaciesActivity;
import com.welbebex.doctor.activity.PharmacyDrugActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PharmaciesTest {

    // 合作药房 in my centre lists the partner pharmacies near the doctor; a type narrows them;
    // a pharmacy's drug catalogue opens with each drug's maker and a part of a drug's name finds it
    @Test
    public void partnerPharmaciesAndTheirDrugs() {
        MainActivity main = App.main();
        // The location is set before the list opens, since the list shows pharmacies near the
        // doctor.
        Screens.locatedAt(39.90, 116.40);
        main.findViewById(R.id.rbt_user_center).performClick();
        App.idle();
        main.findViewById(R.id.pharmacyDrug).performClick();
        PharmaciesActivity pharmacies = App.next(main);
        RecyclerView list = pharmacies.findViewById(R.id.recycleView);
        // More than one item is needed because position 0 is the header, not a pharmacy.
        App.waitFor(() -> list.getAdapter().getItemCount() > 1);
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("示例大药房") && shown.contains("示例中药房"));

        pharmacies.findViewById(R.id.pharmacyType).performClick();
        // The type choices open in a PopupWindow, found as the application's latest one.
        PopupWindow types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        types.getContentView().findViewById(R.id.chainPharmacy).performClick();
        App.idle();
        shown = rowsBelowHeader(list);
        assertTrue(shown, shown.contains("示例大药房"));
        assertFalse(shown, shown.contains("示例中药房"));

        // Row 1 is the first pharmacy under the header after filtering; tapping it opens that
        // pharmacy's catalogue.
        Screens.tapRow(list, 1);
        PharmacyDrugActivity drugs = App.next(pharmacies);
        RecyclerView catalogue = drugs.findViewById(R.id.lv_drug);
        shown = Screens.texts(catalogue);
        assertTrue(shown, shown.contains("阿莫西林胶囊") && shown.contains("布洛芬缓释胶囊"));
        assertTrue(shown, shown.contains("厂家:示例制药有限公司") && shown.contains("厂家:示例中药饮片有限公司"));
        Screens.search(drugs.findViewById(R.id.searchView), "布洛芬");
        shown = Screens.texts(catalogue);
        assertTrue(shown, shown.contains("布洛芬缓释胶囊"));
        assertFalse(shown, shown.contains("阿莫西林胶囊"));
    }

    /** What the rows under the list's header (the doctor's usual pharmacies) show. */
    private static String rowsBelowHeader(RecyclerView list) {
        // The result of this first texts call is dropped; it runs before the holders are looked
        // up, because findViewHolderForAdapterPosition returns null for any position that has no
        // laid-out holder.
        Screens.texts(list);
        StringBuilder rows = new StringBuilder();
        // Starting at 1 skips the header at position 0.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            rows.append(Screens.texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        return rows.toString();
    }
}
