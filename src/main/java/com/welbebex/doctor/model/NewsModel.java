package com.welbebex.doctor.model;

import java.util.ArrayList;

/**
 * The element type is shared with HomePageModel, so changes to NewsInfoBean affect both responses.
 */
public class NewsModel {
    private ArrayList<HomePageModel.NewsInfoBean> list;
    public ArrayList<HomePageModel.NewsInfoBean> getList() {
        return list;
    }
}
