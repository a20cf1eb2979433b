/*
 * Defines the shape of a message item as a nested Serializable class. The outer class declares no
 * field of that type, so an ItemMessageInfo has to be created or parsed on its own.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ItemMessageDataClass extends DataClass {

    public static class ItemMessageInfo implements Serializable {

        /**
         * The fixed id keeps Java serialization of a stored item compatible when fields are added.
         */
        private static final long serialVersionUID = 1L;
        /**
         * 消息条数
         */
        @Expose
        public String msgnumber;

        /**
         * 用户昵称
         */
        @Expose
        public String user_nickname;

        /**
         * 医生名
         */
        @Expose
        public String doctor_nickname;

        /**
         * msgtitle:消息标题
         */
        @Expose
        public String msgtitle;

        /**
         * msgcontext:消息内容
         */
        @Expose
        public String msgcontext;

        /**
         * msgtype and messageType are separate fields read from two keys that differ only in
         * letter case. Gson matches keys case-sensitively, so each field takes only its own key.
         */
        @Expose
        public String msgtype;

        /**
         * 用户头像
         * user_head
         */
        @Expose
        public String user_head;
        /**
         * 医生头像
         * doctor_head
         */
        @Expose
        public String doctor_head;

        /**
         *
         * 时间 time
         */
        @Expose
        public String time;
        /**
         *
         * messageType 消息类型
         */
        @Expose
        public String messageType;

        /**
         * 医生id
         */
        @Expose
        public String doctor_id;

        /**
         * 用户id
         */
        @Expose
        public String user_id;

        /**
         * orderid 订单id
         */
        @Expose
        public String orderid;

        /**
         * content
         */
        @Expose
        public String content;
        /**
         * imageurl
         */
        @Expose
        public String imageurl;
        /**
         * lastmsg
         */
        @Expose
        public String lastmsg;
    }
}
