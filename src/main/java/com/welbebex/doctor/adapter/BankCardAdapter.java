/*
 * Binds each bank card row with the card's name and number. It loads the bank logo from the card's
 * logo URL into the bank icon view through the project's ImageLoader; the list is supplied at
 * construction.
 */
package com.welbebex.doctor.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.BankCardModel;

import java.util.List;

import util.ImageLoader;

public class BankCardAdapter extends BaseQuickAdapter<BankCardModel,BaseViewHolder> {

    public BankCardAdapter(int layoutResId, List<BankCardModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardModel item) {
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_number,item.getCreditCardNumber());
        ImageLoader.loadImage(mContext,item.getLogoTagUrl(),(ImageView)helper.getView(R.id.iv_bank));
    }
}
