/*
 * Holds fixed string keys: usernames for special list items such as groups, robots, new friend
 * requests and chat rooms, plus names of custom message attributes for video calls, voice calls
 * and robot messages.
 */
package com.welbebex.doctor.util;

public class Constant {
	//群组的相关username
    public final static String GROUP_USERNAME = "item_groups";
    //机器人username
    public final static String CHAT_ROBOT = "item_robots";
    //新的好友请求username
    public final static String NEW_FRIENDS_USERNAME="item_new_friends";
    //聊天室username
    public final static String CHAT_ROOM= "item_chatroom";
    
    /**
     * Key for the case where the account has been removed.
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    //自定义接收视频邀请
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    //自定义接收音频邀请
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    //自定义接收的机器人消息类型
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

}
