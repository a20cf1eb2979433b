/*
 * Drives a walk-in visit on FaceRecipeActivity from the patient form through to a sent
 * prescription, checking each step against what the backend server stored. The form, the
 * prescription-type chooser, the pharmacy list and the questionnaire are all reached on this one
 * activity. The activity then starts WritePrescriptionActivity with an Indent extra. The send from
 * that screen is checked in both the recipe table and the 我的处方 list.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.FaceRecipeActivity;
import com.welbebex.doctor.bean.Indent;
import com.welbebex.doctor.recipe.WritePrescriptionActivity;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FaceRecipeTest {

    // a walk-in patient: the form without a phone is refused; filled and submitted, the doctor picks 中药处方 and a pharmacy,
    // answers the TCM questionnaire (an unanswered one is not sent), and the prescription is written for that patient;
    // sent, it is listed in 我的处方 under the patient's name
    @Test
    public void walkInPatientIsPrescribedAfterTheQuestionnaire() {
        // The server is kept to read the questionnaire and recipe tables later.
        StandInServer server = App.login();
        // The location is set before the activity is built, so it is in place from the first
        // setup.
        Screens.locatedAt(39.90, 116.40);
        FaceRecipeActivity face = Robolectric.buildActivity(FaceRecipeActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FaceRecipeActivity.class)).setup().get();
        App.idle();
        ((EditText) face.findViewById(R.id.etName)).setText("赵小明");
        ((EditText) face.findViewById(R.id.etIdNumber)).setText("110101199003071234");
        App.idle();
        face.findViewById(R.id.btnSubmit).performClick();
        // The refusal toast must repeat the phone field's hint, so the expected text follows the
        // layout instead of being written out here.
        assertEquals(String.valueOf(((EditText) face.findViewById(R.id.etPhone)).getHint()), ShadowToast.getTextOfLatestToast());

        ((EditText) face.findViewById(R.id.etPhone)).setText("13900000009");
        ((EditText) face.findViewById(R.id.et_disease_description)).setText("乏力纳差一月");
        face.findViewById(R.id.btnSubmit).performClick();
        // Waiting for an AlertDialog ensures that the chooser, not an earlier dialog, is the one
        // clicked next.
        App.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        App.idle();

        RecyclerView pharmacies = face.findViewById(R.id.recycleView);
        // Row 1 is tapped, so at least two rows must have loaded first.
        App.waitFor(() -> pharmacies.getAdapter().getItemCount() > 1);
        Screens.tapRow(pharmacies, 1);

        RecyclerView questions = face.findViewById(R.id.recycle_view);
        // The result is unused. The call comes before the rows are answered, and the loop below
        // reads their views through Screens.row.
        Screens.texts(questions);
        // Pressing OK with nothing answered must not start any activity.
        face.findViewById(R.id.btn_ok).performClick();
        App.idle();
        assertNull(shadowOf(face).getNextStartedActivity());
        // Rows 1 up to count minus 2 are answered by tapping each row's first option, while row 0
        // and the last row are skipped. For example, with 6 rows, rows 1 to 4 get answers.
        for (int i = 1; i < questions.getAdapter().getItemCount() - 1; i++) {
            ViewGroup answers = Screens.row(questions, i).findViewById(R.id.flow_layout);
            answers.getChildAt(0).performClick();
        }
        face.findViewById(R.id.btn_ok).performClick();
        WritePrescriptionActivity write = App.next(face);
        Indent indent = (Indent) write.getIntent().getSerializableExtra("indent");
        assertEquals("赵小明", indent.getPersonalFileInfo().getName());
        assertEquals("乏力纳差一月", indent.getOrderInfo().getProblem());
        // The newest questionnaire row must carry the order id taken from the Indent, which ties
        // the saved answers to this visit's order.
        Map<String, Object> answers = server.table("tcmQuestionnaire").get(server.table("tcmQuestionnaire").size() - 1);
        assertEquals(indent.getOrderInfo().getOrderId(), answers.get("orderId"));

        App.idle();
        Screens.diagnose(write, R.id.ll_west_diagnose, "支气管");
        RecipeTest.herb(write, "党参", "10");
        RecipeTest.decoction(write, "7");
        RecipeTest.type(write.findViewById(R.id.et_doctors_advice), "忌生冷");
        // The send button sits in the recipe fragment's view, and the send is confirmed through
        // the 确认发送 dialog button.
        RecipeTest.recipeFragment(write).findViewById(R.id.tv_right).performClick();
        RecipeTest.tapDialog("确认发送");
        App.waitFor(write::isFinishing);
        Map<String, Object> sent = server.table("recipe").get(server.table("recipe").size() - 1);
        RecyclerView waiting = RecipeTest.recipeList(RecipeTest.myRecipes(), 0);
        // The row is found in the first 我的处方 list by the label CF plus the stored id, so id 12
        // gives CF12. That row must show the patient's name.
        assertTrue(Screens.texts(Screens.row(waiting, "CF" + sent.get("id"))).contains("赵小明"));
    }
}
