// Stand-in for EaseCallKit 3.x (io.hyphenate:ease-call-kit, com.hyphenate.easecallkit.base): how a call shows a user.
package com.hyphenate.easecallkit.base;

public class EaseCallUserInfo {
    private String nickName;
    private String headImage;

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }
}
