/*
 * These Robolectric tests cover the prescription detail screen. One opens it straight from an
 * Intent and reads the toast the failed load leaves. The other reaches it through a sent
 * prescription's row in 我的处方 and waits for the data to load. It then opens each payment QR dialog
 * in turn and checks the page that the send button starts.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.PrescricbeActivity;
import com.welbebex.doctor.recipe.RecipeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {

    // a prescription the server doesn't know: its error envelope reaches the doctor as the server's message
    @Test
    public void unknownRecipeShowsTheServersMessage() {
        Backend.start();
        // The id goes in as an int extra under "recipeId", and the screen loads it as soon as
        // setup() runs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailActivity.class).putExtra("recipeId", 424242);
        Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup();
        // The reply arrives after setup returns, so the test polls until a toast exists. Reading
        // it at once could give null.
        App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据不存在", ShadowToast.getTextOfLatestToast());
    }

    // a sent prescription's detail from 我的处方; its 收款码 (on in the doctor's config) shows the WeChat and the
    // Alipay pay QR codes, and 发送给患者 opens the page that shares it
    @Test
    public void detailCollectsPaymentAndShares() {
        FragmentActivity recipes = RecipeTest.myRecipes();
        RecyclerView sent = RecipeTest.recipeList(recipes, 1);
        Screens.tapRow(sent, Screens.rowWith(sent, "CF2024030603"));
        FragmentActivity detail = App.next(recipes);
        // The diagnosis text stands in for "detail loaded". The name and drug assertions below
        // rely on this wait.
        App.waitFor(() -> "急性支气管炎".contentEquals(((TextView) detail.findViewById(R.id.tv_diagnose)).getText()));
        // Name, sex and age are joined by full-width spaces (U+3000), so the expected string must
        // use those, not ASCII spaces.
        assertEquals("张三　男　45", Screens.text(detail, R.id.tv_name));
        assertTrue(Screens.texts(detail.findViewById(R.id.lv_drug)).contains("阿莫西林胶囊\n"));

        String[] shown = {"请使用微信扫一扫", "请使用支付宝扫一扫"};
        // channel is both the dialog item index (0 WeChat, 1 Alipay) and the index into shown for
        // the expected caption.
        for (int channel = 0; channel < 2; channel++) {
            assertEquals("收款码", Screens.text(detail, R.id.tv_right));
            detail.findViewById(R.id.tv_right).performClick();
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(channel);
            App.waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("qrCodeFragment") != null);
            DialogFragment code = (DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("qrCodeFragment");
            assertEquals(shown[channel], ((TextView) code.requireView().findViewById(R.id.tv_type)).getText().toString());
            // Dismissing and idling removes the dialog fragment. Without this, the next pass's
            // wait on "qrCodeFragment" could find the old dialog and check the wrong caption.
            code.dismiss();
            App.idle();
        }

        detail.findViewById(R.id.tv_goto_repaycode).performClick();
        // The click does not run the started activity. getNextStartedActivity takes the Intent it
        // recorded.
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(PrescricbeActivity.class.getName(), share.getComponent().getClassName());
        // The pharmacy id travels as a String extra, so getStringExtra is the matching read.
        assertEquals("9003", share.getStringExtra("pharmacy"));
    }
}
