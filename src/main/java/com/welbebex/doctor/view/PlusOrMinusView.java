/*
 * A row of minus, count and plus that edits a bound drug's quantity one step per tap. It refuses
 * to go below 1, and refuses to go above the stock parsed from the drug. Each accepted count is
 * written straight into the drug and the label. setDrug has to be called first; until then, taps
 * do nothing.
 */
package com.welbebex.doctor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbebex.doctor.model.DrugModel;

import util.DensityUtil;
import util.ToastUtil;

/**
 * 药品数量加减: "-" 数量 "+", 最少 1, 最多库存; 改动直接写回药品的 num
 */
public class PlusOrMinusView extends LinearLayout {

    private final TextView minusView;
    private final TextView numView;
    private final TextView plusView;
    private DrugModel.Drug drug;

    public PlusOrMinusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = createCell(context, "-");
        // Shows 1 until setDrug replaces it with the drug's count.
        numView = createCell(context, "1");
        plusView = createCell(context, "+");
        int size = DensityUtil.dp2px(28);
        addView(minusView, new LayoutParams(size, size));
        addView(numView, new LayoutParams(DensityUtil.dp2px(40), size));
        addView(plusView, new LayoutParams(size, size));
        minusView.setOnClickListener(v -> changeNum(-1));
        plusView.setOnClickListener(v -> changeNum(1));
    }

    public void setDrug(DrugModel.Drug drug) {
        this.drug = drug;
        numView.setText(String.valueOf(drug.getNum()));
    }

    private void changeNum(int delta) {
        if (drug == null) {
            return;
        }
        // Minus at 1 gives 0, which is rejected without a message.
        int num = drug.getNum() + delta;
        if (num < 1) {
            return;
        }
        int stock = getStock();
        // Only increases are checked, and only when the stock parsed. At count 5 with stock 5,
        // plus is refused; with unparsable stock, any count is allowed.
        if (delta > 0 && stock >= 0 && num > stock) {
            ToastUtil.show("库存不足");
            return;
        }
        drug.setNum(num);
        numView.setText(String.valueOf(num));
    }

    /** 库存数, 读不出时为 -1(不限) */
    private int getStock() {
        try {
            // The stock string is parsed as a double and truncated, so 3.9 allows at most 3. A
            // null string lands in the catch.
            return (int) Double.parseDouble(drug.getDrugStockNum());
        } catch (NumberFormatException | NullPointerException e) {
            return -1;
        }
    }

    private static TextView createCell(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        GradientDrawable border = new GradientDrawable();
        border.setStroke(DensityUtil.dp2px(1), Color.parseColor("#DDDDDD"));
        view.setBackground(border);
        return view;
    }
}
