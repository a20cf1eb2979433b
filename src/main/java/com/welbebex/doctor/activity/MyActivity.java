package com.welbebex.doctor.activity;

/**
 * 旧版页面基类(MayBeMeetActivity 用), 沿用 IjActivity 的标题栏、进度框与 @ID 绑定
 */
public class MyActivity extends IjActivity {
}
