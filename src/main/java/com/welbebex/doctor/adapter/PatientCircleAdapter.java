/*
 * Lists chat groups from the Hyphenate SDK with a name, an avatar and a summary of the group's
 * last message. The avatar URL comes from the group description, read as a JSON object. The last
 * message comes from the local conversation for the group id, and supplies a timestamp plus a
 * sender nickname followed by the digest text with emoji spans.
 */
package com.welbebex.doctor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.welbebex.doctor.R;

import org.json.JSONObject;

import util.DateUtils;
import util.ImageLoader;

public final class PatientCircleAdapter extends BaseQuickAdapter<EMGroup, BaseViewHolder> {
    public PatientCircleAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EMGroup item) {
        helper.setText(R.id.tv_group_name, item.getGroupName());
        // Clears the time and message text first, so a recycled row keeps no text from another
        // group if the block below throws early.
        helper.setText(R.id.tv_last_msg_time, "");
        helper.setText(R.id.tv_last_msg, "");
        try {
            // The description must be a JSON object. optString returns an empty string when "img"
            // is missing.
            JSONObject description = new JSONObject(item.getDescription());
            String imgUrl = description.optString("img");
            ImageLoader.loadImage(mContext, imgUrl, (ImageView) helper.getView(R.id.iv_group_avatar));
            // A null conversation or last message throws a NullPointerException, which the catch
            // below absorbs after the name and cleared fields are already set.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(item.getGroupId());
            EMMessage lastMessage = conversation.getLastMessage();
            helper.setText(R.id.tv_last_msg_time, DateUtils.formatTime(lastMessage.getMsgTime(), "yyyy-MM-dd HH:mm:ss"));
            String messageDigest = lastMessage.getStringAttribute("user_nickname") + ": " +
                    EaseSmileUtils.getSmiledText(mContext, EaseCommonUtils.getMessageDigest(lastMessage, mContext));
            TextView tvLastMsg = helper.getView(R.id.tv_last_msg);
            // SPANNABLE keeps the emoji spans from getSmiledText.
            tvLastMsg.setText(messageDigest, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
