/*
 * Wraps one list of NameIdModel entries.
 */
package com.welbebex.doctor.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class NameIdListModel {
    /**
     * Gson fills this field from the JSON key list or result, and writes it back out as list.
     */
    @SerializedName(value = "list", alternate = {"result"})
    private ArrayList<NameIdModel> list;
    public ArrayList<NameIdModel> getList() {
        return list;
    }
}
