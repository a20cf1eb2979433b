/*
 * Tests the account-book screens against the backend's accountEntry, withdrawal, bankCard and
 * selfPayTax tables. book() builds the account book and waits for its balance to load. balance()
 * recomputes the expected balance from the same tables, so it follows whatever rows the server
 * holds. taxRecordsAndSelfPayment adds its own accountEntry rows and removes them in a finally
 * block. Dialogs, popups and activity results are reached through Robolectric shadows.
 */
package com.welbebex.doctor;

import static com.welbebex.doctor.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welbebex.doctor.activity.AccountantStatementActivity;
import com.welbebex.doctor.activity.AddBankInfoActivity;
import com.welbebex.doctor.activity.CleaningActivity;
import com.welbebex.doctor.activity.MyAccountBookActivity;
import com.welbebex.doctor.activity.MyAccountDetailActivity;
import com.welbebex.doctor.activity.MyMoneyActivity;
import com.welbebex.doctor.activity.RequestSelfPayTaxActivity;
import com.welbebex.doctor.activity.ResultDetailActivity;
import com.welbebex.doctor.activity.TaxAdministrationActivity;
import com.welbebex.doctor.activity.WithDrawDepositActivity;
import com.welbebex.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    // "my centre" → 我的账本 shows the balance: the seed's income less its charges and every withdrawal stored
    @Test
    public void accountBookShowsTheBalance() {
        // Opens the book through the doctor centre's button; the result is compared with balance()
        // as a string with two decimals.
        MyAccountBookActivity book = Screens.fromCentre(R.id.btn_my_account);
        assertEquals(balance(), text(book, R.id.tv_money));
    }

    // 账本明细 lists the entries of each month (income, charges, withdrawals) under the totals, once also after
    // reaching the list's end
    @Test
    public void accountDetailListsTheEntries() {
        // App.login comes first because book() builds the activity directly, without the login
        // flow.
        App.login();
        MyAccountBookActivity book = book();
        book.findViewById(R.id.account_detail).performClick();
        MyAccountDetailActivity detail = App.next(book);
        assertEquals("200.00", text(detail, R.id.tv_income_money));
        ListView list = detail.findViewById(R.id.lv_account_detail);
        // Rows load asynchronously, so the test waits for at least seven entries before reading
        // the texts.
        App.waitFor(() -> list.getAdapter().getCount() >= 7);
        String shown = Screens.texts(list);
        assertTrue(shown, shown.contains("视频咨询收入") && shown.contains("平台服务费") && shown.contains("提现"));
        int listed = list.getAdapter().getCount();
        // The drag scrolls to the list's end, which asks for more entries; the unchanged count
        // means no page is added twice.
        Screens.dragDown(list, -2000);
        App.idle();
        assertEquals(listed, list.getAdapter().getCount());
    }

    // 收入统计 shows the latest month's income by kind; the month picker shows another month; the old 收益
    // screen shows the gross income
    @Test
    public void monthlyIncomeByMonth() {
        App.login();
        MyAccountBookActivity book = book();
        book.findViewById(R.id.income_statistics).performClick();
        MyMoneyActivity money = App.next(book);
        assertEquals("120.00", text(money, R.id.tv_income_money));
        assertEquals("80.00元", text(money, R.id.tv_video_money));
        assertEquals("1例", text(money, R.id.tv_free_num));
        money.findViewById(R.id.iv_time_choice).performClick();
        // The month picker is a popup window, reached through the application shadow; its
        // ll_content holds one child per month.
        ViewGroup months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ll_content);
        assertEquals(2, months.getChildCount());
        // Child 1 is the second month listed, which the checks below expect to be 2025-04.
        months.getChildAt(1).performClick();
        App.waitFor(() -> text(money, R.id.tv_income_money).equals("80.00"));
        assertEquals("2025-04月收入统计", text(money, R.id.tv_current_time));
        assertEquals("50.00元", text(money, R.id.tv_phone_money));

        // Built directly, without the book, so it loads the gross income on its own.
        CleaningActivity old = Robolectric.buildActivity(CleaningActivity.class).setup().get();
        App.waitFor(() -> text(old, R.id.grossIncome).length() > 0);
        assertEquals("200.00元", text(old, R.id.grossIncome));
    }

    // 提现 more than the balance is refused; to the second card it shows the result, and the book shows the
    // balance lowered by it
    @Test
    public void withdrawalLowersTheBalance() {
        StandInServer server = App.login();
        MyAccountBookActivity book = book();
        String before = text(book, R.id.tv_money);
        book.findViewById(R.id.tv_right).performClick();
        WithDrawDepositActivity withdraw = App.next(book);
        App.waitFor(() -> text(withdraw, R.id.tv_select_bank_name).length() > 0);
        // Counts withdrawals before the refused attempt, so the unchanged count proves nothing was
        // stored.
        int withdrawals = server.table("withdrawal").size();
        ((TextView) withdraw.findViewById(R.id.et_money)).setText("99999");
        withdraw.findViewById(R.id.btn_withDraw_now).performClick();
        App.waitFor(() -> "提现金额超出余额".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(withdrawals, server.table("withdrawal").size());

        withdraw.findViewById(R.id.btn_change_bank).performClick();
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Robolectric does not lay out a RecyclerView inside a dialog by itself, so measure and
        // layout are forced; without them findViewHolderForAdapterPosition returns null.
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 800);
        // Position 1 picks the second card, the one the withdrawal should go to.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("中国工商银行", text(withdraw, R.id.tv_select_bank_name));
        ((TextView) withdraw.findViewById(R.id.et_money)).setText("10");
        withdraw.findViewById(R.id.btn_withDraw_now).performClick();
        ResultDetailActivity result = App.next(withdraw);
        assertEquals("中国工商银行(2233)", text(result, R.id.tv_bank_name));
        assertEquals("10元", text(result, R.id.tv_money));

        // Expects the earlier balance less 10, formatted to two decimals; for example "150.00"
        // before gives "140.00". Locale.ROOT keeps the decimal separator a dot.
        assertEquals(String.format(Locale.ROOT, "%.2f", Double.parseDouble(before) - 10), text(book(), R.id.tv_money));
    }

    // a bank card is added from the withdrawal's card list: a short number is refused, the bank is looked up
    // from the number or chosen from the list, and the new card is offered for withdrawal
    @Test
    public void bankCardAdded() {
        StandInServer server = App.login();
        MyAccountBookActivity book = book();
        book.findViewById(R.id.tv_right).performClick();
        WithDrawDepositActivity withdraw = App.next(book);
        App.waitFor(() -> text(withdraw, R.id.tv_select_bank_name).length() > 0);
        withdraw.findViewById(R.id.btn_change_bank).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add_bank).performClick();
        // Captures the request intent now, so the add screen's result can be handed back to the
        // withdrawal screen below.
        Intent added = shadowOf(withdraw).peekNextStartedActivityForResult().intent;
        AddBankInfoActivity add = App.next(withdraw);
        assertEquals("王医生", text(add, R.id.tv_name));

        ((TextView) add.findViewById(R.id.et_bank_number)).setText("622202");
        // Six digits are refused with a toast, but the bank lookup from the number still fills the
        // bank type.
        add.findViewById(R.id.btn_save_bankInfo).performClick();
        assertEquals("请输入正确银行卡号", ShadowToast.getTextOfLatestToast());
        App.waitFor(() -> text(add, R.id.tv_bank_type).equals("中国工商银行"));
        assertEquals("中国工商银行", text(add, R.id.tv_bank_type));
        ((TextView) add.findViewById(R.id.et_bank_number)).append("4455667788");
        add.findViewById(R.id.btn_choise_bank).performClick();
        // The bank list is started for a result; Robolectric does not deliver results by itself,
        // so receiveResult passes the chosen row back.
        Intent choose = shadowOf(add).peekNextStartedActivityForResult().intent;
        Activity banks = App.next(add);
        RecyclerView list = banks.findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(add).receiveResult(choose, Activity.RESULT_OK, shadowOf(banks).getResultIntent());
        assertEquals("招商银行", text(add, R.id.tv_bank_type));
        add.findViewById(R.id.btn_save_bankInfo).performClick();
        // Saving finishes the add screen once the server has accepted the card.
        App.waitFor(add::isFinishing);

        Map<String, Object> card = server.table("bankCard").get(server.table("bankCard").size() - 1);
        // The stored number is the six digits typed first followed by the ten appended.
        assertEquals("6222024455667788", card.get("banknumber"));
        assertEquals("招商银行", card.get("name"));
        // Hands the add screen's result code to the withdrawal screen, which then reloads its
        // cards.
        shadowOf(withdraw).receiveResult(added, shadowOf(add).getResultCode(), null);
        App.idle();
        withdraw.findViewById(R.id.btn_change_bank).performClick();
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The dialog must list every card in the bankCard table, including the new one.
        assertEquals(server.table("bankCard").size(), cards.getAdapter().getItemCount());
    }

    // 安康会计 shows last month's income, tax and charges, from the entries patients' payments put there; the accountant
    // statements and tax records list the months; asking to pay tax oneself names last month's income (the month once), is
    // stored and the request button stays off on reopening
    @Test
    public void taxRecordsAndSelfPayment() {
        StandInServer server = App.login();
        // The 10th of the previous month as an ISO date string, so the entries fall in last month
        // whatever today's date is.
        String lastMonth = java.time.LocalDate.now().minusMonths(1).withDayOfMonth(10).toString();
        // Income 120.50 + 80.00 gives 200.5 and tax 4.50 + 3.25 gives 7.75; the one charge gives
        // 12.5. These are the figures asserted below.
        List<Map<String, Object>> paid = List.of(
                entry("E91", 1, "120.50", "4.50", "图文咨询收入", lastMonth),
                entry("E92", 1, "80.00", "3.25", "视频咨询收入", lastMonth),
                entry("E93", 2, "12.50", "0.00", "平台服务费", lastMonth));
        // Added to the live table, and removed in finally so other tests' balances stay as seeded.
        server.table("accountEntry").addAll(paid);
        try {
            MyAccountBookActivity book = book();
            book.findViewById(R.id.tax_administration).performClick();
            TaxAdministrationActivity tax = App.next(book);
            assertEquals("200.5", text(tax, R.id.tv_all_income));
            assertEquals("7.75", text(tax, R.id.tv_pay_tax));
            assertEquals("12.5", text(tax, R.id.tv_service_charge));

            tax.findViewById(R.id.tv_accounting_statement).performClick();
            assertEquals(2, ((RecyclerView) App.next(tax).findViewById(R.id.recycle_view)).getAdapter().getItemCount());
            tax.findViewById(R.id.tv_taxation_record).performClick();
            AccountantStatementActivity records = App.next(tax);
            RecyclerView list = records.findViewById(R.id.recycle_view);
            assertEquals("代缴成功", ((TextView) Screens.row(list, 0).findViewById(R.id.tv_state)).getText().toString());

            tax.findViewById(R.id.btn_request_self_pay_tax).performClick();
            RequestSelfPayTaxActivity request = App.next(tax);
            assertEquals("7.75", text(request, R.id.tv_pay_tax));
            request.findViewById(R.id.btn_request_self_pay_tax).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            String asked = ((TextView) confirm.findViewById(R.id.tv2)).getText().toString();
            // The confirmation must name a year and month followed by the income 200.5.
            assertTrue(asked, asked.matches("\\d+年\\d+月收入200\\.5元.*"));
            confirm.findViewById(R.id.btn_ensure).performClick();
            App.waitFor(request::isFinishing);
            assertEquals(1, server.table("selfPayTax").size());
            TaxAdministrationActivity reopened = Robolectric.buildActivity(TaxAdministrationActivity.class).setup().get();
            // Reopened from scratch, the screen must learn from the stored request that asking
            // again is not allowed.
            App.waitFor(() -> !reopened.findViewById(R.id.btn_request_self_pay_tax).isEnabled());
            assertFalse(reopened.findViewById(R.id.btn_request_self_pay_tax).isEnabled());
        } finally {
            server.table("accountEntry").removeAll(paid);
        }
    }

    /** An entry of the seed doctor's account of a type (1 income, 2 charges), as a patient's payment puts it on the server. */
    private static Map<String, Object> entry(String id, int type, String money, String tax, String describe, String day) {
        // Map.of gives an immutable map with no fixed order, so it is copied into a LinkedHashMap
        // the server table can hold and change.
        return new java.util.LinkedHashMap<>(Map.of("id", id, "doctorId", "D1001", "type", type, "money", money, "tax", tax,
                "moneyDescribe", describe, "adddate", day));
    }

    /** The account book as DoctorCenterFragment opens it, once it shows the balance. */
    private static MyAccountBookActivity book() {
        MyAccountBookActivity book = Robolectric.buildActivity(MyAccountBookActivity.class).setup().get();
        App.waitFor(() -> text(book, R.id.tv_money).length() > 0);
        return book;
    }

    /** The seed doctor's income less his charges and withdrawals, as stored. */
    private static String balance() {
        // Type 1 entries add their money and every other type subtracts it; each withdrawal is
        // then subtracted. For example, income 200, a 12.5 charge and a 10 withdrawal give
        // "177.50".
        StandInServer server = Backend.start();
        double balance = 0;
        for (Map<String, Object> entry : server.table("accountEntry")) {
            balance += ("1".equals(String.valueOf(entry.get("type"))) ? 1 : -1) * Double.parseDouble(String.valueOf(entry.get("money")));
        }
        for (Map<String, Object> withdrawal : server.table("withdrawal")) {
            balance -= Double.parseDouble(String.valueOf(withdrawal.get("money")));
        }
        return String.format(Locale.ROOT, "%.2f", balance);
    }
}
