/*
 * Walks a doctor through two face-to-face prescriptions, first a western one and then a TCM one,
 * both started from 我的处方. Each is checked against the newest row the backend server holds in its
 * recipe table. The todaysPrescriptions helper opens a fresh 我的处方, reads the statistics count, and
 * finishes that screen. The test reads the count before and after and expects it to rise by
 * exactly two. The last helper returns the most recently stored row, so each check reads the
 * prescription that was just sent.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.activity.MyRecipeActivity;
import com.welbebex.doctor.activity.PharmacySearchActivity;
import com.welbebex.doctor.activity.PrescricbeActivity;
import com.welbebex.doctor.activity.PrescricbePayCodeActivity;
import com.welbebex.doctor.activity.SearchDrugActivity;
import com.welbebex.doctor.recipe.FaceTcmRecipeActivity;
import com.welbebex.doctor.recipe.FaceWestMedicineRecipeActivity;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FacePrescriptionTest {

    // 我的处方's 添加 (after its first-use note) offers 西药处方 or 中药处方; a western face prescription with a wrong ID number
    // is refused, then, from a chosen pharmacy, with two diagnoses and two drugs, for a patient first ticked 男 then 女,
    // sent; its pay code is shown; a TCM one, for a patient ticked 男 then 女, is sent as 女; and the statistics tab counts
    // both among today's prescriptions
    @Test
    public void facePrescriptionIsSentShownForPaymentAndCounted() {
        MainActivity main = Screens.centre();
        // The returned server is kept so the stored recipe rows can be read after each send.
        StandInServer server = Backend.start();
        // The count is taken before anything is sent, so the final check depends only on the two
        // prescriptions made here and not on how many were seeded.
        int before = todaysPrescriptions(main);

        main.findViewById(R.id.btn_my_suggest).performClick();
        MyRecipeActivity recipes = App.next(main);
        // The first click brings up the note dialog. Its negative button dismisses it, and after
        // idling the latest dialog is the chooser, where item 0 opens the western form.
        recipes.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        App.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        FaceWestMedicineRecipeActivity face = App.next(recipes);
        ((EditText) face.findViewById(R.id.et_real_name)).setText("郑十");
        ((EditText) face.findViewById(R.id.et_age)).setText("34");
        ((EditText) face.findViewById(R.id.et_phone)).setText("13900000010");
        // Male is ticked before female, so the later check that treatSex is 女 shows that the last
        // tick is the one sent.
        face.findViewById(R.id.rb_male).performClick();
        face.findViewById(R.id.rb_female).performClick();
        ((EditText) face.findViewById(R.id.id_No)).setText("110101199003071234");
        // The refused ID number differs from the accepted one only in its last digit. The form
        // rejects it with a toast before the number is corrected.
        face.findViewById(R.id.tv_right).performClick();
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) face.findViewById(R.id.id_No)).setText("110101199003071233");

        // The pharmacy comes from the search screen. Tapping row 0 and going back must put 示例大药房
        // into tv_pharmacy.
        face.findViewById(R.id.tv_pharmacy).performClick();
        PharmacySearchActivity pharmacies = App.next(face);
        Screens.search(pharmacies.findViewById(R.id.searchView), "大药房");
        Screens.tapRow(pharmacies.findViewById(R.id.recycle_view), 0);
        Screens.back(face, pharmacies);
        assertEquals("示例大药房", ((TextView) face.findViewById(R.id.tv_pharmacy)).getText().toString());

        Screens.diagnose(face, R.id.tv_diagnose, "胃炎", "血症");

        face.findViewById(R.id.btn_add).performClick();
        SearchDrugActivity drugs = App.next(face);
        // Each drug is searched in turn and its first result tapped. This gives two drugs, which
        // the stored normalRecipeDrugList size of 2 confirms.
        for (String drug : new String[] {"阿莫西林", "布洛芬"}) {
            Screens.search(drugs.findViewById(R.id.searchView), drug);
            Screens.tapRow(drugs.findViewById(R.id.vSearchResult), 0);
        }
        drugs.findViewById(R.id.tv_right).performClick();
        Screens.back(face, drugs);
        ((EditText) face.findViewById(R.id.et_doctors_advice)).setText("饭后服用");
        face.findViewById(R.id.tv_right).performClick();

        PrescricbeActivity sent = App.next(face);
        // Read once the sent screen has opened. last gives the newest row, which must be this
        // prescription.
        Map<String, Object> stored = last(server.table("recipe"));
        assertEquals("郑十", stored.get("treatName"));
        assertEquals("女", stored.get("treatSex"));
        assertEquals(2, ((List<?>) stored.get("normalRecipeDrugList")).size());
        assertEquals(2, ((List<?>) stored.get("diseDiseaseList")).size());
        // Storage is marked as mounted before the pay-code screen opens, so that screen runs with
        // external storage available under Robolectric.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        sent.findViewById(R.id.tocode).performClick();
        PrescricbePayCodeActivity payCode = App.next(sent);
        // The URL handed to the pay-code screen must end in id= followed by the stored recipeId;
        // for example, a recipeId of 7 gives a URL ending in id=7. A non-null drawable shows that
        // an image was set on the code view.
        assertTrue(payCode.getIntent().getStringExtra("url").endsWith("id=" + stored.get("recipeId")));
        assertNotNull(((ImageView) payCode.findViewById(R.id.iv_pay_code)).getDrawable());

        // a TCM one, at the pharmacy kept from the last, for a patient first ticked 男 then 女, with a herb and its usage
        recipes.findViewById(R.id.tv_right).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the chooser opens the TCM form. Unlike the first 添加, no note is dismissed
        // before the chooser this time.
        FaceTcmRecipeActivity tcm = App.next(recipes);
        ((EditText) tcm.findViewById(R.id.et_real_name)).setText("钱七");
        ((EditText) tcm.findViewById(R.id.et_age)).setText("50");
        ((EditText) tcm.findViewById(R.id.et_phone)).setText("13900000011");
        ((EditText) tcm.findViewById(R.id.id_No)).setText("110101199003071233");
        tcm.findViewById(R.id.rb_male).performClick();
        tcm.findViewById(R.id.rb_female).performClick();
        Screens.diagnose(tcm, R.id.tv_diagnose, "胃炎");
        RecipeTest.herb(tcm, "党参", "10");
        RecipeTest.decoction(tcm, "7");
        ((EditText) tcm.findViewById(R.id.et_doctors_advice)).setText("忌生冷");
        tcm.findViewById(R.id.tv_right).performClick();
        // Waiting until the form is finishing marks the send as done, before the newest recipe row
        // is read.
        App.waitFor(tcm::isFinishing);
        assertEquals("钱七", last(server.table("recipe")).get("treatName"));
        assertEquals("女", last(server.table("recipe")).get("treatSex"));

        // One western and one TCM prescription are added, so a count of 3 before gives 5 now.
        assertEquals(before + 2, todaysPrescriptions(main));
    }

    /** Today's prescriptions on the statistics tab of a newly opened 我的处方. */
    private static int todaysPrescriptions(MainActivity main) {
        main.findViewById(R.id.btn_my_suggest).performClick();
        // The screen is built fresh on each call, so the count reflects everything stored up to
        // this point.
        MyRecipeActivity recipes = App.next(main);
        ((ViewPager) recipes.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Page 2 of the view pager is set just before; idling lets it show before its count text
        // is read.
        App.idle();
        // parseInt throws if the text is not a plain integer, which fails the test rather than
        // returning a wrong count.
        int count = Integer.parseInt(((TextView) recipes.findViewById(R.id.tv_today_suggest)).getText().toString());
        // Finishing here means each call opens a new 我的处方 instead of reading a stale screen.
        recipes.finish();
        return count;
    }

    /**
     * Returns the newest row of a table. On an empty table the index is -1, and get throws.
     */
    private static Map<String, Object> last(List<Map<String, Object>> rows) {
        return rows.get(rows.size() - 1);
    }
}
