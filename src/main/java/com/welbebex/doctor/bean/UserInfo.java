/*
 * Serializable user with an id, a nickname and a head field, all read-only.
 */
package com.welbebex.doctor.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UserInfo implements Serializable {

    /**
     * 用户信息实体
     */

    @SerializedName(value = "id", alternate = "usrUserId")
    private String id; // id

    /**
     * Gson reads either "nickname" or "usrName" into this field and writes "nickname"; id likewise
     * accepts "id" or "usrUserId". head has no annotation, so its JSON key is "head".
     */
    @SerializedName(value = "nickname", alternate = "usrName")
    private String nickname; // 昵称

    private String head; // 头像

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }
}
