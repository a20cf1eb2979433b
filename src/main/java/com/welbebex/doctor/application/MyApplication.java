/*
 * Keeps the running Application in a static field set in onCreate and registers it with
 * ActivityStack. It also holds a user name and password in memory only, so both are gone when the
 * process ends.
 */
package com.welbebex.doctor.application;

import android.app.Application;

import util.ActivityStack;

/**
 * 应用入口: 保存进程内唯一实例, 以及旧版登录写入的环信账号
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private String userName;
    private String password;

    /**
     * Null until this class's onCreate has run in the process.
     */
    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ActivityStack.register(this);
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
