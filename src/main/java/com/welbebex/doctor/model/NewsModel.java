package com.welbebex.doctor.model;

import java.util.ArrayList;

public class NewsModel {
    private ArrayList<HomePageModel.NewsInfoBean> list;
    public ArrayList getList() {
        return list;
    }
}
