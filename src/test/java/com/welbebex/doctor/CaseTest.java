/*
 * Walks the case-writing flow from the prescriptions list: the case form, the template list, a new
 * template form, and back again. The server's caseModel table is the final check. Screens.back
 * closes a child screen and returns to its parent, so the back calls run in the reverse order of
 * the screens opened.
 */
package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welbebex.doctor.activity.MyRecipeActivity;
import com.welbebex.doctor.recipe.CaseModelListActivity;
import com.welbebex.doctor.recipe.SaveCaseActivity;
import com.welbebex.doctor.recipe.WriteCaseActivity;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CaseTest {

    // on 我的处方's second tab a prescription's 未填写病历 opens its case; saving it without 主诉 is refused; from 病例模板
    // the doctor saves a new template, which is listed with his others, uses it, and the case is saved for that order
    @Test
    public void caseIsWrittenFromANewTemplate() {
        StandInServer server = Backend.start();
        MyRecipeActivity recipes = Screens.fromCentre(R.id.btn_my_suggest);
        ((ViewPager) recipes.findViewById(R.id.viewPager)).setCurrentItem(1);
        App.idle();
        RecyclerView list = recipes.getSupportFragmentManager().getFragments().get(1).requireView().findViewById(R.id.recyclerView);
        Screens.tapInRow(list, Screens.rowWith(list, "周八"), R.id.tv_case_state);
        WriteCaseActivity write = App.next(recipes);
        View form = write.getWindow().getDecorView();
        // Saving the blank form first checks the client-side refusal, before any template fills
        // it.
        Screens.withText(form, "保存").performClick();
        assertEquals("请输入主诉", ShadowToast.getTextOfLatestToast());

        Screens.withText(form, "病例模板").performClick();
        CaseModelListActivity templates = App.next(write);
        RecyclerView models = templates.findViewById(R.id.recycle_view);
        templates.findViewById(R.id.iv_right).performClick();
        SaveCaseActivity template = App.next(templates);
        // Ids and values are paired by index, so both arrays must keep the same length and order;
        // for example, et_past_history gets 高血压3年, which is read back later as pastdiseasehistory.
        int[] fields = {R.id.et_model_name, R.id.et_model_remark, R.id.et_complain_of, R.id.et_phi, R.id.et_past_history,
            R.id.et_allergic_history, R.id.et_menstrual_history, R.id.et_drinking_history, R.id.et_smoking_history,
            R.id.et_family_history, R.id.et_inoculation_history, R.id.et_obsterical_history};
        String[] values = {"头晕复诊", "血压偏高", "头晕三天", "血压160/95", "高血压3年", "无", "无", "偶尔", "无", "父亲高血压", "无", "已婚"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) template.findViewById(fields[i])).setText(values[i]);
        }
        template.findViewById(R.id.btn_save).performClick();
        App.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        Screens.back(templates, template);
        String listed = Screens.texts(models);
        // The new template must appear next to 感冒, a template that existed before, so the list
        // shows the doctor's whole set.
        assertTrue(listed, listed.contains("头晕复诊") && listed.contains("感冒"));

        Screens.tapInRow(models, Screens.rowWith(models, "头晕复诊"), R.id.tv_use_model);
        Screens.back(write, templates);
        // Using the template copies its chief complaint into the case field, which is found by its
        // hint.
        assertEquals("头晕三天", Screens.field(form, "请输入主诉").getText().toString());
        Screens.withText(form, "保存").performClick();
        App.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()) && write.isFinishing());
        List<Map<String, Object>> cases = server.table("caseModel");
        // The last row is taken as the one just saved, so this relies on the table appending new
        // rows at the end.
        Map<String, Object> saved = cases.get(cases.size() - 1);
        // The order id ties the saved case to the prescription row that was tapped at the start.
        assertEquals("O9103", saved.get("orderId"));
        assertEquals("高血压3年", saved.get("pastdiseasehistory"));
    }
}
