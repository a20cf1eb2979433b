/*
 * Carries the two chat parties' avatar, nickname and id between screens, along with the message
 * type, order id and chat type. The constructor fills one side from the logged-in doctor and the
 * other from its arguments, and the type string decides which side is which.
 */
package com.welbebex.doctor.bean;

import com.welbebex.doctor.model.DoctorInfoDetailModel;

import java.io.Serializable;

import account.AccountManager;

//页面的跳转参数
public class ChatParameter implements Serializable {
    private static final long serialVersionUID = -8683010436981185429L;
    public String user_head;//图像
    public String user_nickname;// 昵称
    public String user_id;// id
    public String doctor_head;//图像
    public String doctor_nickname;// 昵称
    public String doctor_id;// id
    public String messageType;//事件类型
    public int chatType;//聊天类型
    public String orderid;

    /**
     * f_type must be non-null and a current doctor must be available, since both are dereferenced.
     * For "医脉" the logged-in doctor goes into the user_* fields and the arguments into doctor_*.
     * Any other type swaps them, so the arguments become user_*. chatType is always 1.
     */
    public ChatParameter(String doctor_head, String doctor_nickname, String doctor_id, String f_type, String orderid) {
        DoctorInfoDetailModel doctor = AccountManager.getCurrentDoctor();
        messageType = f_type;
        chatType = 1;
        this.orderid = orderid;
        if (f_type.equals("医脉")) {
            this.user_head = doctor.getPhoto();
            this.user_id = doctor.getUsrUserId();
            this.user_nickname = doctor.getName();
            this.doctor_head = doctor_head;
            this.doctor_id = doctor_id;
            this.doctor_nickname = doctor_nickname;
        } else {
            this.user_head = doctor_head;
            this.user_nickname = doctor_nickname;
            this.user_id = doctor_id;
            this.doctor_head = doctor.getPhoto();
            this.doctor_nickname = doctor.getName();
            this.doctor_id = doctor.getUsrUserId();
        }
    }

    @Override
    public String toString() {
        return "[user_head]:" + user_head + "[user_nickname]:" + user_nickname
                + "[user_id]:" + user_id + "[doctor_head]:" + doctor_head
                + "[doctor_nickname]:" + doctor_nickname
                + "[doctor_id]:" + doctor_id + "[messageType]:"
                + messageType + "[orderid]:" + orderid + "[chatType]:"
                + chatType;
    }
}
