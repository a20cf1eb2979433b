package com.welbebex.doctor;

import static com.welbebex.doctor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.android.material.tabs.TabLayout;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.welbebex.doctor.activity.face.SendRecipeFaceApproveActivity;
import com.welbebex.doctor.bean.ChatParameter;
import com.welbebex.doctor.fragment.RecipeFragment;
import com.welbebex.doctor.model.RecipeListModel;
import com.welbebex.doctor.recipe.EditRecipeActivity;
import com.welbebex.doctor.session.activity.ChatActivity;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RecipeTest {

    static void tap(Activity activity, String text) {
        Screens.withText(activity.getWindow().getDecorView(), text).performClick();
        // Idling runs the work the click posted before the caller checks anything.
        App.idle();
    }

    static void type(View view, String text) {
        // The field takes focus before its text changes, as when the doctor types into it.
        view.requestFocus();
        ((TextView) view).setText(text);
    }

    static void tapDialog(String button) {
        // The latest dialog must be an androidx AlertDialog; a framework dialog fails this cast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Screens.withText(dialog.getWindow().getDecorView(), button).performClick();
        App.idle();
    }

    static void waitForToast(String text) {
        App.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // The assert repeats the check so that a failure reports the toast actually seen.
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    /** 发送 pressed twice: the first signs by CA, the second sends after 确认发送; back on the screen that opened the writer. */
    static void signAndSend(View send, Activity writer, Activity caller) {
        send.performClick();
        // The second press only sends once the CA signature has succeeded, so this wait has to
        // come first.
        waitForToast("CA认证成功");
        send.performClick();
        tapDialog("确认发送");
        // Going back only after the writer closes itself means the caller resumes once the
        // prescription has gone.
        App.waitFor(writer::isFinishing);
        Screens.back(caller, writer);
    }

    /** The chat of 张三's paid consultation O1, opened with the Intent the paid-consultation list builds for it. */
    static ChatActivity consultation() {
        Activity main = App.main();
        // PU1 is both the chat's userId and the conversation later read for the prescription
        // notice; O1 is the order the case and prescription are kept under.
        ChatParameter parameter = new ChatParameter("", "张三", "PU1", "图文订单", "O1");
        Intent intent = new Intent(main, ChatActivity.class).putExtra("userId", "PU1").putExtra("chatType", 1)
                .putExtra("parameter", parameter).putExtra("isEndConsult", false);
        // setup() drives create, start and resume; idling lets the chat's loading finish.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        App.idle();
        return chat;
    }

    /** A prescription screen's 添加药材: the herb searched, taken with its amount, confirmed, back on the screen. */
    static void herb(Activity writer, String name, String amount) {
        writer.findViewById(R.id.btn_add).performClick();
        Activity herbs = App.next(writer);
        Screens.search(herbs.findViewById(R.id.searchView), name);
        RecyclerView results = herbs.findViewById(R.id.search_result_list);
        Screens.tapRow(results, Screens.rowWith(results, name));
        // The amount goes into the dose field of the herb's row in the chosen list, not the search
        // result.
        type(Screens.row(herbs.findViewById(R.id.selected_drugs_list), name).findViewById(R.id.et_recipe_dose), amount);
        herbs.findViewById(R.id.tv_right).performClick();
        Screens.back(writer, herbs);
    }

    /**
     * The TCM usage dialog of a prescription screen (shown by its prescription fragment, or by the screen itself), filled
     * (one dose a time, the days and doses given) and confirmed.
     */
    static void decoction(FragmentActivity activity, String days) {
        activity.findViewById(R.id.tv_add_usage).performClick();
        App.idle();
        // With a prescription fragment in fragmentContainer the usage dialog belongs to its child
        // manager, otherwise to the screen's own manager.
        Fragment writer = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        View usage = ((DialogFragment) (writer != null ? writer.getChildFragmentManager() : activity.getSupportFragmentManager())
                .findFragmentByTag("")).requireView();
        // One dose a time; the days are also typed as the number of doses, so decoction(edit, "5")
        // shows 执行天数: 5天.
        type(usage.findViewById(R.id.et_num), "1");
        type(usage.findViewById(R.id.et_day), days);
        type(usage.findViewById(R.id.et_dose), days);
        usage.findViewById(R.id.btn_ensure).performClick();
    }

    /** The doctor denies the screen's request for his location. */
    static void denyLocation(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One PERMISSION_DENIED per permission requested; the result arrays must match the request
        // in length.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        App.idle();
    }

    // in a consultation the doctor writes the case (主诉 required), takes the pharmacy near the order's address,
    // writes a TCM prescription (a western diagnosis, two herbs, their usage, advice), registers CA, signs and sends it:
    // the server keeps it and the chat gets the notice with its id
    @Test
    public void prescribeInAConsultation() {
        StandInServer server = Backend.start();
        ChatActivity chat = consultation();
        tap(chat, "写建议");
        FragmentActivity write = App.next(chat);

        tap(write, "保存");
        // Saving without 主诉 is refused before anything reaches the server.
        assertEquals("请输入主诉", ShadowToast.getTextOfLatestToast());
        type(Screens.field(write.getWindow().getDecorView(), "请输入主诉"), "咳嗽三天");
        type(Screens.field(write.getWindow().getDecorView(), "请输入现病史"), "受凉后咳嗽，痰白");
        type(Screens.field(write.getWindow().getDecorView(), "请输入既往史"), "无");
        type(Screens.field(write.getWindow().getDecorView(), "请输入四诊描述"), "舌淡苔白，脉浮紧");
        tap(write, "保存");
        waitForToast("保存成功");
        // The case is kept under the consultation's order id.
        assertTrue(server.table("caseModel").stream().anyMatch(row -> "O1".equals(row.get("orderId")) && "咳嗽三天".equals(row.get("cheifcomplaint"))));

        denyLocation(write);
        // With location denied, the pharmacy shown is the one near the order's address.
        assertEquals("示例大药房", ((TextView) write.findViewById(R.id.tv_pharmacy_name)).getText().toString());
        write.findViewById(R.id.btn_next_step).performClick();
        App.idle();

        Screens.diagnose(write, R.id.ll_west_diagnose, "支气管");
        assertEquals("急性支气管炎", ((TextView) write.findViewById(R.id.tv_west_diagnose)).getText().toString());

        write.findViewById(R.id.btn_add).performClick();
        Activity herbs = App.next(write);
        // Both herbs are chosen in one visit; their doses are typed only after both rows exist.
        for (String herb : new String[] {"党参", "白术"}) {
            Screens.search(herbs.findViewById(R.id.searchView), herb);
            RecyclerView results = herbs.findViewById(R.id.search_result_list);
            Screens.tapRow(results, Screens.rowWith(results, herb));
        }
        RecyclerView chosen = herbs.findViewById(R.id.selected_drugs_list);
        type(Screens.row(chosen, "党参").findViewById(R.id.et_recipe_dose), "10");
        type(Screens.row(chosen, "白术").findViewById(R.id.et_recipe_dose), "12");
        herbs.findViewById(R.id.tv_right).performClick();
        Screens.back(write, herbs);

        decoction(write, "7");
        type(write.findViewById(R.id.et_doctors_advice), "忌生冷");

        // The 发送 button is looked up inside the prescription fragment's view.
        View send = write.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView().findViewById(R.id.tv_right);
        signAndSend(send, write, chat);

        // The last row of the recipe table is the prescription just sent.
        Map<String, Object> sent = server.table("recipe").get(server.table("recipe").size() - 1);
        assertEquals("O1", sent.get("orderId"));
        assertEquals("F1", sent.get("usrPersonalId")); // listed among 张三's prescriptions, found by his ID card
        assertEquals("忌生冷", sent.get("entrustDoc"));
        assertEquals(2, ((java.util.List<?>) sent.get("normalRecipeDrugList")).size());
        assertTrue(server.table("signResult").stream().anyMatch(row -> "1".equals(row.get("signSuccess"))));
        EMMessage notice = EMClient.getInstance().chatManager().getConversation("PU1").getLastMessage();
        // The chat notice links to the prescription by the id the server gave it.
        assertEquals(String.valueOf(sent.get("id")), notice.getStringAttribute("recipeId", ""));
    }

    /** A prescription of 我的处方 opened for editing, as its list opens it, once its fragment shows it. */
    static EditRecipeActivity editRecipe(String recipeId) {
        App.login();
        return openRecipe(recipeId);
    }

    /** A prescription of the doctor logged in opened for editing, as 我的处方's list opens it. */
    static EditRecipeActivity openRecipe(String recipeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditRecipeActivity.class).putExtra("recipe_id", recipeId)
                .putExtra("order_id", (String) null).putExtra("isAudit", true).putExtra("state_code", false);
        EditRecipeActivity edit = Robolectric.buildActivity(EditRecipeActivity.class, intent).setup().get();
        // Callers look up views inside the prescription fragment, so it must be attached before
        // returning.
        App.waitFor(() -> edit.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        App.idle();
        return edit;
    }

    // western diagnoses are added to a prescription by search (an unknown one is not found), two of them reach it,
    // and the one chosen is offered in the history when the doctor adds diagnoses again
    @Test
    public void chooseDiagnoses() {
        EditRecipeActivity edit = editRecipe("9001");
        assertEquals("上呼吸道感染", text(edit, R.id.tv_diagnose));
        edit.findViewById(R.id.tv_diagnose).performClick();
        Activity diseases = App.next(edit);
        diseases.findViewById(R.id.ll_add_disease).performClick();
        Activity diseaseSearch = App.next(diseases);
        Screens.search(diseaseSearch.findViewById(R.id.searchView), "肺结核");
        assertEquals("未找到该项目", ShadowToast.getTextOfLatestToast());
        Screens.search(diseaseSearch.findViewById(R.id.searchView), "高血压");
        ListView found = diseaseSearch.findViewById(R.id.lv_disease);
        // The first result is taken, clicked with its own row view.
        found.performItemClick(found.getChildAt(0), 0, 0);
        Screens.back(diseases, diseaseSearch);
        diseases.findViewById(R.id.tv_right).performClick();
        Screens.back(edit, diseases);
        // The new diagnosis is appended after the existing one, joined by ", ".
        assertEquals("上呼吸道感染, 原发性高血压", text(edit, R.id.tv_diagnose));

        edit.findViewById(R.id.tv_diagnose).performClick();
        Activity again = App.next(edit);
        assertTrue(Screens.texts(again.findViewById(R.id.flowLayout)).contains("原发性高血压"));
    }

    // western drugs are chosen by class and by search (one the pharmacy lacks is not found), then their use is set
    // on the drug's detail (用量 required): both drugs and the use reach the prescription
    @Test
    public void chooseWesternDrugs() {
        EditRecipeActivity edit = editRecipe("9001");
        edit.findViewById(R.id.btn_add).performClick();
        Activity drugs = App.next(edit);
        RecyclerView classified = drugs.findViewById(R.id.vDrugList);
        // Rows can only be tapped once the classified list has loaded.
        App.waitFor(() -> classified.getAdapter().getItemCount() > 0);
        Screens.tapRow(classified, Screens.rowWith(classified, "阿莫西林胶囊 0.25g*24粒"));
        Screens.search(drugs.findViewById(R.id.searchView), "硝苯地平");
        assertTrue(Screens.texts(drugs.getWindow().getDecorView()).contains("未找到搜索结果"));
        // Back closes the search; the drug chosen before it stays selected.
        drugs.onBackPressed();
        assertTrue(Screens.texts(drugs.findViewById(R.id.vSelectedDrugs)).contains("阿莫西林胶囊 *1"));
        drugs.findViewById(R.id.tv_right).performClick();
        Screens.back(edit, drugs);

        ListView list = edit.findViewById(R.id.lv_drug);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second drug listed, the one just added.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Activity detail = App.next(edit);
        detail.findViewById(R.id.btn_ensure).performClick();
        assertEquals("请填写用量", ShadowToast.getTextOfLatestToast());
        type(detail.findViewById(R.id.et_dosage), "2");
        type(detail.findViewById(R.id.et_day), "5");
        detail.findViewById(R.id.btn_ensure).performClick();
        Screens.back(edit, detail);
        // The use line is built from the values typed: 用量 2 and 5 days give "2/次,用5天".
        assertTrue(Screens.texts(list).contains("用法: 口服,2/次,用5天,一日三次"));
    }

    /** The fragment a prescription screen shows. */
    static View recipeFragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).requireView();
    }

    // TCM herbs: one more found by search (its amount required before saving), a special handling (先煎 30分钟)
    // on one of them, and the decoction usage from the usage dialog
    @Test
    public void chooseTcmHerbsAndUsage() {
        EditRecipeActivity edit = editRecipe("9002");
        edit.findViewById(R.id.btn_add).performClick();
        Activity herbs = App.next(edit);
        Screens.search(herbs.findViewById(R.id.searchView), "党参");
        RecyclerView results = herbs.findViewById(R.id.search_result_list);
        Screens.tapRow(results, Screens.rowWith(results, "党参"));
        herbs.findViewById(R.id.tv_right).performClick();
        // Saving with a herb that has no amount is refused.
        assertEquals("请输入用量后再保存", ShadowToast.getTextOfLatestToast());
        RecyclerView chosen = herbs.findViewById(R.id.selected_drugs_list);
        type(Screens.row(chosen, "党参").findViewById(R.id.et_recipe_dose), "9");
        herbs.findViewById(R.id.tv_right).performClick();
        Screens.back(edit, herbs);

        RecyclerView prescribed = edit.findViewById(R.id.rv_selected_drugs);
        // The prescription's herbs plus 党参.
        assertEquals(3, prescribed.getAdapter().getItemCount());
        Screens.tapRow(prescribed, Screens.rowWith(prescribed, "茯苓 *12g"));
        Activity special = App.next(edit);
        ViewGroup tags = special.findViewById(R.id.usage_tag_layout);
        // Every tag is scanned, and each whose text contains 先煎 is clicked.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (Screens.texts(tags.getChildAt(i)).contains("先煎")) {
                tags.getChildAt(i).performClick();
            }
        }
        type(special.findViewById(R.id.et_time), "30");
        special.findViewById(R.id.tv_right).performClick();
        Screens.back(edit, special);
        // The list updates asynchronously; 先煎 with 30 minutes reads "先煎30分钟" on 茯苓's row.
        App.waitFor(() -> Screens.texts(prescribed).contains("茯苓 *12g ,用法: 先煎30分钟"));
        assertTrue(Screens.texts(prescribed).contains("党参 *9g"));

        decoction(edit, "5");
        assertEquals("执行天数: 5天", text(edit, R.id.tv_use_days));
        assertEquals("执行频次: 一日一次", text(edit, R.id.tv_use_frequency));
        assertEquals("给药途径: 水煎服,450mL水", text(edit, R.id.tv_use_method));
    }

    // a classic formula of the pool fills the TCM prescription with the pharmacy's herbs; one whose herb the pharmacy
    // lacks is refused with the missing herb named, and the doctor chooses again (found by its diagnosis); once his data
    // has come with the main screen, his account type 3 gives him the classic formulas of his pool, without his own, and
    // adds the 独家处方 tab, whose own formula fills it too
    @Test
    public void useTheFormulaPool() {
        EditRecipeActivity edit = editRecipe("9002");
        edit.findViewById(R.id.tv_recipe_pool).performClick();
        Activity pool = App.next(edit);
        RecyclerView formulas = pool.findViewById(R.id.recyclerView);
        App.waitFor(() -> formulas.getAdapter().getItemCount() > 1);
        Screens.tapRow(formulas, Screens.rowWith(formulas, "处方名:  玉屏风散"));
        Screens.back(edit, pool);
        // The refusal is shown on the prescription screen once the pool has closed.
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(missing.getWindow().getDecorView()).contains("您选择的处方在当前药房存在药材缺失，具体缺失药材如下：\n黄芪"));
        tapDialog("重新选择处方");

        // 重新选择处方 opens the pool again.
        Activity again = App.next(edit);
        Screens.search(again.findViewById(R.id.searchView), "脾胃");
        RecyclerView found = again.findViewById(R.id.recyclerView);
        Screens.tapRow(found, Screens.rowWith(found, "处方名:  四君子汤"));
        Screens.back(edit, again);
        RecyclerView prescribed = edit.findViewById(R.id.rv_selected_drugs);
        App.waitFor(() -> prescribed.getAdapter().getItemCount() == 4);
        for (String herb : new String[] {"党参 *9g", "白术 *9g", "茯苓 *9g", "甘草 *6g"}) {
            assertTrue(herb, Screens.texts(prescribed).contains(herb));
        }

        // The main screen brings the doctor's data; it must have come before the pool opens for
        // its tabs to show.
        App.main();
        edit.findViewById(R.id.tv_recipe_pool).performClick();
        FragmentActivity tabbed = App.next(edit);
        TabLayout tabs = tabbed.findViewById(R.id.tabLayout);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("独家处方", tabs.getTabAt(1).getText().toString());
        // The two tab fragments are told apart by their showExclusiveRecipe argument, not by
        // position.
        RecyclerView classic = tabbed.getSupportFragmentManager().getFragments().stream()
                .filter(f -> !f.requireArguments().getBoolean("showExclusiveRecipe")).findFirst().get().requireView().findViewById(R.id.recyclerView);
        App.waitFor(() -> classic.getAdapter().getItemCount() > 0);
        assertTrue(Screens.texts(classic).contains("四君子汤") && !Screens.texts(classic).contains("王氏止咳方"));
        tabs.getTabAt(1).select();
        RecyclerView own = tabbed.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.requireArguments().getBoolean("showExclusiveRecipe")).findFirst().get().requireView().findViewById(R.id.recyclerView);
        App.waitFor(() -> own.getAdapter().getItemCount() > 0);
        Screens.tapRow(own, Screens.rowWith(own, "处方名:  王氏止咳方"));
        Screens.back(edit, tabbed);
        // The own formula replaces the herbs: four become two.
        App.waitFor(() -> prescribed.getAdapter().getItemCount() == 2);
        assertTrue(Screens.texts(prescribed), Screens.texts(prescribed).contains("茯苓 *12g") && Screens.texts(prescribed).contains("甘草 *6g"));
    }

    /** 我的处方, opened from "my centre". */
    static FragmentActivity myRecipes() {
        return Screens.fromCentre(R.id.btn_my_suggest);
    }

    /** The list of a tab of 我的处方 (0 待审核, 1 已发送) once it has loaded. */
    static RecyclerView recipeList(FragmentActivity recipes, int type) {
        // The tab's fragment is found by its type argument.
        RecyclerView list = recipes.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecipeFragment && f.requireArguments().getInt("type") == type).findFirst().get()
                .requireView().findViewById(R.id.recyclerView);
        App.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    // a TCM prescription of 待审核 whose patient sent tongue and face photos and answered the questionnaire: its
    // editor offers them, and they show with each question's answer
    @Test
    public void tonguePhotosAndQuestionnaire() {
        FragmentActivity recipes = myRecipes();
        RecyclerView waiting = recipeList(recipes, 0);
        Screens.tapRow(waiting, Screens.rowWith(waiting, "赵五"));
        EditRecipeActivity edit = App.next(recipes);
        // The photo button exists only once the prescription has loaded, and must also be shown.
        App.waitFor(() -> edit.findViewById(R.id.tv_jmb_check_image) != null && edit.findViewById(R.id.tv_jmb_check_image).isShown());
        edit.findViewById(R.id.tv_jmb_check_image).performClick();
        Activity photos = App.next(edit);
        RecyclerView shown = photos.findViewById(R.id.recycle_view);
        // Measuring and laying out give the list a size so it binds rows; 4000 high is tall enough
        // for every row.
        shown.measure(0, 0);
        shown.layout(0, 0, 480, 4000);
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.image_recyclerview)).getAdapter().getItemCount());
        for (String text : new String[] {"平时怕冷吗", "怕冷", "口渴吗", "不渴", "大便如何", "偏稀"}) {
            // Each text must end a line, so "怕冷" doesn't match inside "平时怕冷吗".
            assertTrue(text, Screens.texts(shown).contains(text + "\n"));
        }
    }

    // advice templates from a prescription: the seed's two listed, one added (its name required), edited and
    // another deleted; using the added one appends it to the prescription's advice
    @Test
    public void adviceTemplates() {
        StandInServer server = Backend.start();
        EditRecipeActivity edit = editRecipe("9001");
        edit.findViewById(R.id.tv_select_template).performClick();
        Activity templates = App.next(edit);
        RecyclerView list = templates.findViewById(R.id.recycle_view);
        // The seed has two templates; each step below waits for the count it leaves.
        App.waitFor(() -> list.getAdapter().getItemCount() == 2);

        templates.findViewById(R.id.tv_right).performClick();
        Activity add = App.next(templates);
        type(add.findViewById(R.id.et_advice_template_content), "睡前温水漱口");
        add.findViewById(R.id.tv_right).performClick();
        // Content alone is refused without a name.
        assertEquals("请输入模板名称", ShadowToast.getTextOfLatestToast());
        type(add.findViewById(R.id.et_advice_template_name), "咽痛");
        add.findViewById(R.id.tv_right).performClick();
        App.waitFor(add::isFinishing);
        Screens.back(templates, add);
        App.waitFor(() -> list.getAdapter().getItemCount() == 3);

        Screens.tapInRow(list, Screens.rowWith(list, "咽痛"), R.id.tv_edit);
        Activity change = App.next(templates);
        type(change.findViewById(R.id.et_advice_template_content), "睡前淡盐水漱口");
        change.findViewById(R.id.tv_right).performClick();
        App.waitFor(change::isFinishing);
        Screens.back(templates, change);
        Screens.tapInRow(list, Screens.rowWith(list, "高血压"), R.id.tv_delete);
        tapDialog("确定");
        App.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Deleting, once confirmed, removes the template from the server too.
        assertTrue(server.table("adviceTemplate").stream().noneMatch(row -> "高血压".equals(row.get("title"))));

        // Tapping a row's content uses that template and closes the list.
        Screens.tapInRow(list, Screens.rowWith(list, "咽痛"), R.id.contentView);
        Screens.back(edit, templates);
        // The used template is appended after the existing advice, joined by ";".
        assertEquals("多饮水，注意休息;睡前淡盐水漱口", text(edit, R.id.et_doctors_advice));
    }

    // the rule that a prescription sent shows in 我的处方: 李四's prescription waiting for review is edited
    // (new advice), signed by CA and sent again; the list of 待审核 then shows the new one with its code and diagnosis
    @Test
    public void editAndResend() {
        StandInServer server = Backend.start();
        FragmentActivity recipes = myRecipes();
        RecyclerView waiting = recipeList(recipes, 0);
        // Counted before resending; the new prescription adds one row.
        int listed = waiting.getAdapter().getItemCount();
        Screens.tapRow(waiting, Screens.rowWith(waiting, "李四"));
        EditRecipeActivity edit = App.next(recipes);
        App.waitFor(() -> edit.findViewById(R.id.et_doctors_advice) != null);
        type(edit.findViewById(R.id.et_doctors_advice), "多饮水，三日后复诊");
        View send = recipeFragment(edit).findViewById(R.id.tv_right);
        signAndSend(send, edit, recipes);

        Map<String, Object> sent = server.table("recipe").get(server.table("recipe").size() - 1);
        assertEquals("多饮水，三日后复诊", sent.get("entrustDoc"));
        assertEquals("O1002", sent.get("orderId"));
        App.waitFor(() -> waiting.getAdapter().getItemCount() == listed + 1);
        // A prescription's row shows its code as "CF" followed by its server id.
        View resent = Screens.row(waiting, "CF" + sent.get("id"));
        assertTrue(Screens.texts(resent).contains("李四") && Screens.texts(resent).contains("[ 诊断 ]  上呼吸道感染"));
    }

    // a doctor who must verify his face before a prescription is sent (D2004) gets the camera after
    // 确认发送; his photo approves it, and the prescription is sent
    @Test
    public void faceCheckBeforeSending() throws IOException {
        StandInServer server = Backend.start();
        // Logged in as the doctor who must verify his face.
        App.main("13800002004", "123456");
        // With camera and storage granted, no permission request stops the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard"); // the device's shared storage
        EditRecipeActivity edit = openRecipe("9201");
        App.waitFor(() -> edit.findViewById(R.id.et_doctors_advice) != null);
        recipeFragment(edit).findViewById(R.id.tv_right).performClick();
        tapDialog("确认发送");
        SendRecipeFaceApproveActivity face = App.next(edit);
        Intent camera = shadowOf(face).getNextStartedActivityForResult().intent;
        // The photo is written where the camera Intent's EXTRA_OUTPUT points, as a camera app
        // would; the stream is closed before the result arrives.
        try (OutputStream out = face.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write("face photo".getBytes(StandardCharsets.UTF_8));
        }
        shadowOf(face).receiveResult(camera, Activity.RESULT_OK, null);
        App.waitFor(face::isFinishing);
        Screens.back(edit, face);
        // The prescription screen closes itself once sending succeeds.
        App.waitFor(edit::isFinishing);
        Map<String, Object> sent = server.table("recipe").get(server.table("recipe").size() - 1);
        assertEquals("O2401", sent.get("orderId"));
        assertEquals("按时服药", sent.get("entrustDoc"));
    }

    // 我的处方's 已发送 tab: for 张三's prescription the doctor writes the case, kept for its order, and the list
    // shows its rows once again; 李四's is voided (asked first) and leaves the list, which then offers 查看病历 for 张三's;
    // a search by 张三's ID card lists his alone, by an ID card no patient has nothing
    @Test
    public void myPrescriptions() {
        StandInServer server = Backend.start();
        FragmentActivity recipes = myRecipes();
        RecyclerView sent = recipeList(recipes, 1);
        int listed = sent.getAdapter().getItemCount();
        assertTrue(Screens.texts(Screens.row(sent, "CF2024030603")).contains("未填写病历"));
        Screens.tapInRow(sent, Screens.rowWith(sent, "CF2024030603"), R.id.tv_case_state);
        Activity write = App.next(recipes);
        type(Screens.field(write.getWindow().getDecorView(), "请输入主诉"), "咳嗽三天");
        type(Screens.field(write.getWindow().getDecorView(), "请输入现病史"), "干咳少痰");
        type(Screens.field(write.getWindow().getDecorView(), "请输入既往史"), "无");
        tap(write, "保存");
        App.waitFor(write::isFinishing);
        Screens.back(recipes, write);
        assertTrue(server.table("caseModel").stream().anyMatch(row -> "O1004".equals(row.get("orderId")) && "干咳少痰".equals(row.get("historypresentillness"))));
        // Waiting for the refilled list, then idling, shows it reloaded without duplicating rows.
        App.waitFor(() -> sent.getAdapter().getItemCount() >= listed);
        App.idle();
        assertEquals(listed, sent.getAdapter().getItemCount());

        Screens.tapInRow(sent, Screens.rowWith(sent, "CF2024030704"), R.id.tv_continue_zf);
        tapDialog("确定");
        App.waitFor(() -> Screens.texts(sent).contains("CF2024030603") && !Screens.texts(sent).contains("CF2024030704"));
        assertTrue(!Screens.texts(sent).contains("CF2024030704"));
        // The voided prescription is gone from the server as well.
        assertTrue(server.table("recipe").stream().noneMatch(row -> "9004".equals(row.get("id"))));
        assertTrue(Screens.texts(Screens.row(sent, "CF2024030603")).contains("查看病历"));

        // The tab's view holds the list, its search field and lottieView.
        View tab = (View) sent.getParent();
        Screens.search(tab.findViewById(R.id.searchView), "110101197901010011");
        // The search is taken as finished once lottieView is gone.
        App.waitFor(() -> tab.findViewById(R.id.lottieView).getVisibility() == View.GONE);
        assertEquals(List.of("CF2024030603"), codes(sent));
        Screens.search(tab.findViewById(R.id.searchView), "110101200001010000");
        App.waitFor(() -> tab.findViewById(R.id.lottieView).getVisibility() == View.GONE);
        // An ID card no patient has lists nothing.
        assertEquals(List.of(), codes(sent));
    }

    private static List<String> codes(RecyclerView list) {
        // Codes come from the adapter's data, so rows not laid out still count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .map(recipe -> ((RecipeListModel.Recipe) recipe).getRecipeCode()).collect(Collectors.toList());
    }
}
