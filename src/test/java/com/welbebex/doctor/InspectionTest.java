package com.welbebex.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.welbebex.doctor.activity.MainActivity;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.recipe.CheckOrdersActivity;
import com.welbebex.doctor.recipe.InspectIssueActivity;
import com.welbebex.doctor.recipe.InspectionRecipeActivity;
import com.welbebex.doctor.session.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    // in a consultation's chat the 检验检查 menu orders two inspections for a diagnosis (none chosen first is refused);
    // the order is stored and, as a placed order, listed among the doctor's inspection orders with their departments
    @Test
    public void inspectionsOrderedInAChatAreStoredAndListed() {
        MainActivity main = App.main();
        // the chat of the seed's paid consultation O1, opened as PayConsultActivity opens it
        ChatActivity.start(main, false, false, new ChatParameter("", "张三", "PU1", "图文订单", "O1"), "PU1");
        ChatActivity chat = App.next(main);
        Screens.withText(chat.getWindow().getDecorView(), "检验检查").performClick();
        InspectionRecipeActivity recipe = App.next(chat);
        assertEquals("张三", ((TextView) recipe.findViewById(R.id.tv_patient)).getText().toString());

        recipe.findViewById(R.id.btn_issue).performClick();
        assertEquals("请先选择诊断方案", ShadowToast.getTextOfLatestToast());

        Screens.diagnose(recipe, R.id.tv_diagnose, "感染");
        assertEquals("上呼吸道感染", ((TextView) recipe.findViewById(R.id.tv_diagnose)).getText().toString());

        addItem(recipe, "血常规", 0);
        addItem(recipe, "胸部CT", 1);
        assertEquals(2, ((ListView) recipe.findViewById(R.id.lv_inspectList)).getAdapter().getCount());
        recipe.findViewById(R.id.tv_right).performClick();
        App.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        CheckOrdersActivity orders = Robolectric.buildActivity(CheckOrdersActivity.class,
                new Intent(main, CheckOrdersActivity.class)).setup().get();
        App.idle();
        View placed = Screens.withText(orders.findViewById(R.id.viewPager),
                orders.getString(R.string.orderNumber) + orders.getString(R.string.colon) + "O1");
        String row = Screens.texts((View) placed.getParent());
        assertTrue(row, row.contains("张三") && row.contains("血常规") && row.contains("胸部CT"));
        assertTrue(row, row.contains("检验科") && row.contains("影像中心"));
    }

    // the inspection orders of the doctor show with their pay state; a search keeps the matching one
    @Test
    public void inspectionOrdersShowTheirStateAndAreSearched() {
        App.main();
        CheckOrdersActivity orders = Robolectric.buildActivity(CheckOrdersActivity.class).setup().get();
        App.idle();
        String listed = Screens.texts(orders.findViewById(R.id.viewPager));
        assertTrue(listed, listed.contains("李四") && listed.contains("未支付") && listed.contains("已支付"));

        Screens.search(orders.findViewById(R.id.searchView), "李四");
        listed = Screens.texts(orders.findViewById(R.id.recyclerView));
        assertTrue(listed, listed.contains("李四") && listed.contains("胸部CT"));
        assertFalse(listed, listed.contains("张三"));
    }

    /** On the inspection screen: 发布检验, search the item by name, choose an executing department, issue it. */
    private static void addItem(InspectionRecipeActivity recipe, String item, int department) {
        recipe.findViewById(R.id.btn_issue).performClick();
        InspectIssueActivity issue = App.next(recipe);
        issue.findViewById(R.id.entry_name).performClick();
        Screens.pick(issue, item);
        assertTrue(((TextView) issue.findViewById(R.id.v_sfxmmc)).getText().toString().startsWith(item));
        ((Spinner) issue.findViewById(R.id.v_zxks)).setSelection(department);
        App.idle();
        issue.findViewById(R.id.btn_issue).performClick();
        Screens.back(recipe, issue);
    }
}
