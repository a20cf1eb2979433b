package com.welbebex.doctor.model;

import java.util.ArrayList;

/**
 * Entries are NameIdModel, so category ids and names may arrive under any of its alternate keys.
 */
public class NewsCategoryModel {
    private ArrayList<NameIdModel> list;

    public ArrayList<NameIdModel> getList() {
        return list;
    }
}
