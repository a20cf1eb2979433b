/*
 * Chat-style feedback list whose row layout is chosen by item type: type 2 uses the service layout
 * and type 1 the user's own layout. Every row shows the content and formatted time.
 */
package com.welbebex.doctor.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.welbebex.doctor.R;
import com.welbebex.doctor.model.FeedbackModel;

import java.util.List;

import account.AccountManager;

import util.DateUtils;
import util.ImageLoader;

public class FeedbackMsgAdapter extends BaseMultiItemQuickAdapter<FeedbackModel.FeedBack, BaseViewHolder> {

    private String avatarUrl;

    public FeedbackMsgAdapter(List<FeedbackModel.FeedBack> data) {
        super(data);
        addItemType(2, R.layout.adapter_item_msg_service);
        addItemType(1, R.layout.adapter_item_msg_me);
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackModel.FeedBack item) {
        // The avatar URL is read from AccountManager on first need and cached. While it stays
        // empty, each bind asks again.
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = AccountManager.getInstance().getAvatarUrl();
        }
        // Only type 1 rows load the avatar, into the view that layout provides.
        if (helper.getItemViewType() == 1) {
            ImageLoader.loadAvatar(mContext, avatarUrl, (ImageView) helper.getView(R.id.avatarMe));
        }
        helper.setText(R.id.tvMessage,item.getContent())
                .setText(R.id.tv_time, DateUtils.formatTime(item.getAdddate()));
    }

}
