/*
 * Recognises robot menu messages in Easemob chat by parsing the "msgtype" string attribute as
 * JSON. A "choice" object inside it marks a menu, and the object's "title" becomes the message
 * digest.
 */
package com.welbebex.doctor.util;

import com.easemob.chat.EMMessage;
import com.welbebex.doctor.activity.HXSDKHelper;

import org.json.JSONObject;

/**
 * 环信 SDK 帮助类：识别机器人菜单消息
 */
public class DemoHXSDKHelper extends HXSDKHelper {
	private static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

	/** 是否为机器人菜单消息（扩展属性 msgtype 中带 choice） */
	public boolean isRobotMenuMessage(EMMessage message) {
		return getRobotMenu(message) != null;
	}

	/** 机器人菜单消息的摘要：菜单标题 */
	public String getRobotMenuMessageDigest(EMMessage message) {
		JSONObject choice = getRobotMenu(message);
		// Non-menu messages give "", as does a menu without a title, since optString returns ""
		// then.
		return choice == null ? "" : choice.optString("title");
	}

	private JSONObject getRobotMenu(EMMessage message) {
		try {
			JSONObject msgType = new JSONObject(message.getStringAttribute(MESSAGE_ATTR_ROBOT_MSGTYPE));
			return msgType.optJSONObject("choice");
		} catch (Exception e) {
			return null;
		}
	}
}
