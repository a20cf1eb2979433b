/*
 * Shows ledger entries grouped by month. A header with that month's expense and income totals
 * appears only on the first row of each month.
 */
package adapter;

import android.content.Context;

import com.welbebex.doctor.R;
import com.welbebex.doctor.bean.AccountBean;

import java.util.List;

/**
 * 账本明细：按月分组，每月第一条显示当月收支合计
 */
public class AccountAdapter extends CommonAdapter<AccountBean> {

    public AccountAdapter(Context context, List<AccountBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(BaseViewHolder helper, AccountBean item) {
        int position = helper.getPosition();
        // Compares only with the previous item, so the list must already be ordered by month. For
        // example, rows for March, March, April show headers on rows 0 and 2.
        boolean firstOfMonth = position == 0 || !isSameMonth(getItem(position - 1), item);
        helper.setVisible(R.id.tv_month, firstOfMonth);
        helper.setText(R.id.tv_month, item.year + "年" + item.month + "月    支出 " + item.expenditureSum + "    收入 " + item.incomeSum);
        helper.setText(R.id.tv_date, item.week + "\n" + item.monthDay);
        helper.setText(R.id.tv_describe, item.moneyDescribe);
        helper.setText(R.id.tv_money, item.money);
    }

    private static boolean isSameMonth(AccountBean a, AccountBean b) {
        // String.valueOf lets the comparison work whatever the field types are, and treats two
        // nulls as equal because both become "null".
        return String.valueOf(a.year).equals(String.valueOf(b.year)) && String.valueOf(a.month).equals(String.valueOf(b.month));
    }
}
