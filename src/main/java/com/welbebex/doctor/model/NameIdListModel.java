package com.welbebex.doctor.model;

import java.util.ArrayList;

import l1.c_2;

public class NameIdListModel {
    @c_2(value = "list", alternate = {"result"})
    private ArrayList<NameIdModel> list;
    public ArrayList getList() {
        return list;
    }
}
