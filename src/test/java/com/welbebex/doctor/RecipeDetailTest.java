package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welbebex.doctor.recipe.RecipeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecipeDetailTest {

    // F10: a prescription the server doesn't know: its error envelope reaches the doctor as the server's message
    @Test
    public void unknownRecipeShowsTheServersMessage() {
        Backend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecipeDetailActivity.class).putExtra("recipeId", 424242);
        Robolectric.buildActivity(RecipeDetailActivity.class, intent).setup();
        App.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据不存在", ShadowToast.getTextOfLatestToast());
    }
}
