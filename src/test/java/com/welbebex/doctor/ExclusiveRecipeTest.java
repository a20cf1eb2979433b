/*
 * Robolectric tests that drive the exclusive-formula screens in the community edition. They go
 * from the formula list to the add screen, then to the herb search, and back, checking toasts and
 * the text shown. Each test sets the edition system property before opening any screen, and the
 * @After method removes it again. App.next is called right after each click that opens a screen,
 * to get hold of that screen.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.recipe.AddMyExclusiveRecipeActivity;
import com.welbebex.doctor.recipe.ExclusiveRecipeActivity;
import com.welbebex.doctor.recipe.SearchTcmDrugWithoutPharmacyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExclusiveRecipeTest {

    @After
    public void defaultEdition() {
        // Removing the property stops the community edition from carrying over into later tests in
        // the same JVM.
        System.clearProperty("welbebex.edition");
    }

    // in the community edition my centre shows 专属处方 to the seed doctor, whose account type allows it; a new formula
    // without a name is refused, then named, given a symptom and two herbs with their amounts, saved and listed with his own
    @Test
    public void exclusiveFormulaIsSavedAndListed() {
        // This must be set before Screens.fromCentre, because the centre is built under whichever
        // edition is set at that moment.
        System.setProperty("welbebex.edition", "community");
        ExclusiveRecipeActivity formulas = Screens.fromCentre(R.id.btn_exclusive_recipe);
        RecyclerView list = formulas.findViewById(R.id.recyclerView);
        assertTrue(Screens.texts(list).contains("王氏止咳方"));

        formulas.findViewById(R.id.tv_right).performClick();
        AddMyExclusiveRecipeActivity add = App.next(formulas);
        // Saving before any name is typed must be refused with the naming toast.
        add.findViewById(R.id.tv_right).performClick();
        assertEquals("请为处方命名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_recipe_name)).setText("益气养血方");
        Screens.diagnose(add, R.id.tv_symptom, "感冒");
        assertEquals("感冒", ((TextView) add.findViewById(R.id.tv_symptom)).getText().toString());

        add.findViewById(R.id.btn_add_drug).performClick();
        SearchTcmDrugWithoutPharmacyActivity herbs = App.next(add);
        RecyclerView chosen = herbs.findViewById(R.id.selected_drugs_list);
        // Each pair is a herb name and its dose. Row i of the chosen list holds the herb picked in
        // pass i, which is why the dose is written into holder i.
        String[][] amounts = {{"黄芪", "15"}, {"当归", "10"}};
        for (int i = 0; i < amounts.length; i++) {
            Screens.search(herbs.findViewById(R.id.searchView), amounts[i][0]);
            Screens.tapRow(herbs.findViewById(R.id.search_result_list), 0);
            Screens.texts(chosen);
            ((EditText) chosen.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.et_recipe_dose)).setText(amounts[i][1]);
        }
        herbs.findViewById(R.id.tv_right).performClick();
        Screens.back(add, herbs);
        // The two herbs picked in the loop give the count "2味".
        assertEquals("2味", ((TextView) add.findViewById(R.id.tv_drug_count)).getText().toString());
        add.findViewById(R.id.tv_right).performClick();
        // Saving reports success through a toast that comes later, so the test waits for it
        // instead of asserting at once.
        App.waitFor(() -> "新增成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.back(formulas, add);
        String listed = Screens.texts(list);
        // "黄芪*15g" shows that each herb is listed as name*dose with g, here the 15 typed in pass
        // 0. Passing listed as the message prints the whole text if the check fails.
        assertTrue(listed, listed.contains("益气养血方") && listed.contains("王氏止咳方") && listed.contains("黄芪*15g"));
        // 四君子汤 must stay out of the list, because the list holds only his own formulas.
        assertFalse(listed, listed.contains("四君子汤"));
    }

    // a dose typed on a found herb stays with that herb: the next search's row shows no dose, and its own dose
    // leaves the first herb's
    @Test
    public void typedDoseStaysWithItsHerb() {
        System.setProperty("welbebex.edition", "community");
        ExclusiveRecipeActivity formulas = Screens.fromCentre(R.id.btn_exclusive_recipe);
        formulas.findViewById(R.id.tv_right).performClick();
        AddMyExclusiveRecipeActivity add = App.next(formulas);
        add.findViewById(R.id.btn_add_drug).performClick();
        SearchTcmDrugWithoutPharmacyActivity herbs = App.next(add);
        RecyclerView found = herbs.findViewById(R.id.search_result_list);
        Screens.search(herbs.findViewById(R.id.searchView), "黄芪");
        dose(found).setText("15");
        Screens.tapRow(found, 0);
        Screens.search(herbs.findViewById(R.id.searchView), "当归");
        // Row 0 now shows 当归, and its empty dose field proves the 15 typed for 黄芪 did not stay on
        // that row.
        assertEquals("", dose(found).getText().toString());
        dose(found).setText("10");
        Screens.tapRow(found, 0);
        herbs.findViewById(R.id.tv_right).performClick();
        Screens.back(add, herbs);
        // The text of the whole add screen is read, because the chosen herbs are shown there once
        // the search screen closes.
        String chosen = Screens.texts(add.getWindow().getDecorView());
        assertTrue(chosen, chosen.contains("黄芪*15g") && chosen.contains("当归*10g"));
    }

    /**
     * Returns the dose field of row 0. In these tests each search is expected to put the wanted
     * herb at row 0.
     */
    private static EditText dose(RecyclerView found) {
        return Screens.row(found, 0).findViewById(R.id.et_recipe_dose);
    }
}
