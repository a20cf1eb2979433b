/*
 * Drives the doctor app's mall-consultation screens under Robolectric against the shared server
 * from Backend.start(), checking both the rendered rows and the server's tables. After each action
 * the test builds a new mall list activity and waits with App.idle(), so what is asserted comes
 * from a fresh load and not from the adapter that was tapped. The review part counts the recipe
 * table first, so it can show that issuing updates an existing prescription. The settings part
 * flips one switch on each of two sub-screens, then reopens that screen to read the state it kept.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.ActivityAutoPassSwitch;
import com.welbebex.doctor.activity.ActivityMallConsultation;
import com.welbebex.doctor.activity.ActivityMallConsultationSet;
import com.welbebex.doctor.activity.ActivityMedicalAssistanceBindingApplication;
import com.welbebex.doctor.activity.ActivityPharmacistReview;
import com.welbebex.doctor.activity.ActivityReviewPrescriptions;
import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AssistantReviewTest {

    // the home page's 商城问诊 lists the prescriptions the doctor's assistants made; 通过 passes one, which shows passed on
    // reopening; 验证确认 opens another's review, where the first 验证确认 registers the doctor's CA and the next issues it
    // (no new prescription) under a CA sign job, and it leaves review; in 设置 an assistant's auto-pass and binding switch and stay so
    @Test
    public void assistantsPrescriptionsArePassedAndReviewed() {
        MainActivity main = App.main();
        StandInServer server = Backend.start();
        // Counted before any action and compared again after issuing, to show that the review
        // updates the existing recipe row and does not add one.
        int prescriptions = server.table("recipe").size();
        main.findViewById(R.id.appCompatTextView).performClick();
        ActivityMallConsultation mall = App.next(main);
        RecyclerView list = mall.findViewById(R.id.recyclerView);
        int passed = Screens.rowWith(list, "孙七");
        Screens.tapInRow(list, passed, R.id.textViewPass);
        // A new instance rather than the one tapped, so the rows below come from a reload;
        // App.idle() lets that load finish before any row is looked up.
        mall = Robolectric.buildActivity(ActivityMallConsultation.class).setup().get();
        App.idle();
        list = mall.findViewById(R.id.recyclerView);
        View row = list.findViewHolderForAdapterPosition(Screens.rowWith(list, "孙七")).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.textViewPass).getVisibility());
        assertEquals(mall.getString(R.string.prescription), Screens.texts(row.findViewById(R.id.textView)).trim());

        Screens.tapInRow(list, Screens.rowWith(list, "冯十一"), R.id.textViewValidationConfirmation);
        ActivityReviewPrescriptions review = App.next(mall);
        String shown = Screens.texts(review.getWindow().getDecorView());
        assertTrue(shown, shown.contains("冯十一") && shown.contains("黄芪 12g") && shown.contains("陈助理"));
        View confirm = Screens.withText(review.getWindow().getDecorView(), "验证确认");
        // The first tap only registers the CA. The test waits for its success toast before the
        // second tap, which issues the prescription and opens the issued screen.
        confirm.performClick();
        App.waitFor(() -> "CA认证成功".equals(ShadowToast.getTextOfLatestToast()));
        confirm.performClick();
        ActivityPharmacistReview issued = App.next(review);
        assertEquals(issued.getString(R.string.prescriptionIsIssued), Screens.texts(issued.findViewById(R.id.tv_title)).trim());
        assertEquals(prescriptions, server.table("recipe").size());
        // Row 9105 is the prescription under review; its caSignJobId shows that the issue went
        // through a CA sign job.
        Map<String, Object> named = server.table("recipe").stream().filter(recipe -> "9105".equals(recipe.get("id"))).findFirst().get();
        assertEquals("SJ9105", named.get("caSignJobId"));
        // Reopened once more so the hidden confirm button reflects the state the server now keeps
        // for the reviewed row.
        RecyclerView reviewed = Robolectric.buildActivity(ActivityMallConsultation.class).setup().get().findViewById(R.id.recyclerView);
        App.idle();
        row = reviewed.findViewHolderForAdapterPosition(Screens.rowWith(reviewed, "冯十一")).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.textViewValidationConfirmation).getVisibility());

        mall.findViewById(R.id.tv_right).performClick();
        ActivityMallConsultationSet settings = App.next(mall);
        RecyclerView items = settings.findViewById(R.id.recyclerView);
        // Row 0 of the settings list opens the auto-pass screen and row 1 the binding screen;
        // App.next returns the screen each tap started.
        Screens.tapRow(items, 0);
        switchOf(App.next(settings), "刘助理").performClick();
        App.idle();
        assertTrue(switchOf(Robolectric.buildActivity(ActivityAutoPassSwitch.class).setup().get(), "刘助理").isSelected());
        Screens.tapRow(items, 1);
        switchOf(App.next(settings), "陈助理").performClick();
        App.idle();
        assertFalse(switchOf(Robolectric.buildActivity(ActivityMedicalAssistanceBindingApplication.class).setup().get(), "陈助理").isSelected());
    }

    /** The switch of an assistant on an assistants' switch screen. */
    private static View switchOf(android.app.Activity screen, String assistant) {
        // Idles first so the assistants list is loaded and laid out before a row is looked up. The
        // switch is the row's imageView, and its selected state is read as on or off.
        App.idle();
        RecyclerView assistants = screen.findViewById(R.id.recyclerView);
        return assistants.findViewHolderForAdapterPosition(Screens.rowWith(assistants, assistant)).itemView.findViewById(R.id.imageView);
    }
}
