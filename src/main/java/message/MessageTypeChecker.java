package message;

import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;

/**
 * 按扩展属性判断聊天消息的种类
 */
public final class MessageTypeChecker {

    private MessageTypeChecker() {
    }

    /** 处方消息: 带 recipeId(hint 为 true 的只是开方提示) */
    public static boolean isRecipeMessage(EMMessage message) {
        return !TextUtils.isEmpty(message.getStringAttribute("recipeId", ""))
                && !message.getBooleanAttribute("hint", false);
    }

    /** 请医生上传签名的消息: signature 为 true */
    public static boolean isSignatureMessage(EMMessage message) {
        return message.getBooleanAttribute("signature", false);
    }

    /** 检查单解读: report 里是 ReportModel 的 json */
    public static boolean isReportMessage(EMMessage message) {
        return !TextUtils.isEmpty(message.getStringAttribute("report", ""));
    }

    /** 药师驳回、请医生修改的处方: 带 selectRecipeId */
    public static boolean isEditRecipeMessage(EMMessage message) {
        return message.getIntAttribute("selectRecipeId", -1) != -1;
    }

    /** 处方详情: recipeDetail 里是处方详情的 json */
    public static boolean isRecipeDetailMessage(EMMessage message) {
        return !TextUtils.isEmpty(message.getStringAttribute("recipeDetail", ""));
    }
}
