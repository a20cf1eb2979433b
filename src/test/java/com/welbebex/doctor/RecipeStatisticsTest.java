/*
 * Statistics reached from the statistics page of 我的处方 are checked here. Dates are set through a
 * date picker screen. The prescription counts are cross-checked row by row against their per-day
 * totals and the grand total. The drug statistics are then switched to the pharmacy view, and one
 * pharmacy is opened. pickEarliestYear is the shared step: it starts the picker from a date field,
 * takes its earliest year and returns to the calling screen before the test reads it.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.welbebex.doctor.activity.DrugStatisticsByPharmacyActivity;
import com.welbebex.doctor.activity.MeasureTimeActivity;
import com.welbebex.doctor.activity.MyRecipeActivity;
import com.welbebex.doctor.activity.SuggestStatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class RecipeStatisticsTest {

    // 我的处方's statistics tab: 更多 counts the prescriptions of the dates the doctor picks (an end before the start is
    // refused), each day's sent and unsent as its prescriptions show them; 药品统计 counts them by drug (with its maker),
    // then by pharmacy, and a pharmacy opens its own drug statistics
    @Test
    public void prescriptionsAreCountedOverPickedDates() {
        MyRecipeActivity recipes = Screens.fromCentre(R.id.btn_my_suggest);
        ((ViewPager) recipes.findViewById(R.id.viewPager)).setCurrentItem(2);
        App.idle();

        recipes.findViewById(R.id.tv_suggest_more).performClick();
        SuggestStatisticsActivity prescriptions = App.next(recipes);
        // Moving only the end date back to the earliest year puts it before the unchanged start,
        // so the screen refuses it. Moving the start back as well then makes the range valid.
        pickEarliestYear(prescriptions, R.id.tv_end_date);
        assertEquals("开始时间不能大于截止时间", ShadowToast.getTextOfLatestToast());
        pickEarliestYear(prescriptions, R.id.tv_start_date);
        String shown = Screens.texts(prescriptions.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2024-05-08") && shown.contains("周八"));
        ListView days = prescriptions.findViewById(R.id.lv_drug);
        int sentInAll = 0;
        for (int i = 0; i < days.getAdapter().getCount(); i++) {
            String day = Screens.texts(days.getAdapter().getView(i, null, days));
            // split with limit -1 keeps trailing empty pieces, so the piece count minus one is the
            // number of separators. For example, "x  已发送  y  已发送  " gives 3 pieces, so sent is 2.
            int sent = day.split("  已发送  ", -1).length - 1;
            // Each day's header must state the same sent and unsent counts that its own rows show.
            assertTrue(day, day.contains("已发送" + sent + "单") && day.contains("未发送" + (day.split("  未发送  ", -1).length - 1) + "单"));
            sentInAll += sent;
        }
        // The headline total must equal the sum of the per-day sent counts gathered in the loop.
        assertEquals("您已成功开出处方" + sentInAll + "单", Screens.text(prescriptions, R.id.tv_send_num));

        recipes.findViewById(R.id.tv_drug_more).performClick();
        SuggestStatisticsActivity drugs = App.next(recipes);
        pickEarliestYear(drugs, R.id.tv_start_date);
        shown = Screens.texts(drugs.findViewById(R.id.lv_drug));
        assertTrue(shown, shown.contains("阿莫西林胶囊") && shown.contains("硝苯地平控释片"));
        assertTrue(shown, shown.contains("0.25g*24粒  示例制药有限公司") && shown.contains("10g  示例中药饮片有限公司"));
        drugs.findViewById(R.id.drug_statistics_type).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        App.idle();
        ListView pharmacies = drugs.findViewById(R.id.lv_drug);
        shown = Screens.texts(pharmacies);
        assertTrue(shown, shown.contains("示例大药房") && shown.contains("示例中药房"));
        pharmacies.performItemClick(null, 1, 1);
        DrugStatisticsByPharmacyActivity pharmacy = App.next(drugs);
        // The expected title is built from R.string.pharmacy_drug_top with the name read from a
        // fresh view of the tapped row at position 1.
        assertEquals(pharmacy.getString(R.string.pharmacy_drug_top, ((TextView) pharmacies.getAdapter().getView(1, null, pharmacies)
                .findViewById(R.id.tv_drug_name)).getText()), ((TextView) pharmacy.findViewById(R.id.vPharmacyName)).getText().toString());
        assertTrue(Screens.texts(pharmacy.findViewById(R.id.vList)).contains("盒"));
    }

    /** Opens a date's picker, drags its year wheel to the earliest year and takes that date. */
    private static void pickEarliestYear(Activity screen, int dateView) {
        screen.findViewById(dateView).performClick();
        MeasureTimeActivity picker = App.next(screen);
        // A 3000-pixel drag downward is taken as enough to scroll the year wheel to its first
        // year.
        Screens.dragDown(picker.findViewById(R.id.wv_year_day), 3000);
        picker.findViewById(R.id.btn_ensure).performClick();
        Screens.back(screen, picker);
    }
}
