/*
 * Gson model of one page of a paged list reply: the items of type Genericity plus paging counters
 * and flags. Each @SerializedName equals its field name, so Java renames keep the JSON keys.
 */
package com.welbebex.doctor.bean;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ListPaging<Genericity> {

    @SerializedName("endRow")
    private int endRow;
    @SerializedName("firstPage")
    private int firstPage;
    @SerializedName("hasNextPage")
    private boolean hasNextPage;
    @SerializedName("hasPreviousPage")
    private boolean hasPreviousPage;
    @SerializedName("isFirstPage")
    private boolean isFirstPage;
    @SerializedName("isLastPage")
    private boolean isLastPage;
    @SerializedName("lastPage")
    private int lastPage;
    @SerializedName("navigatePages")
    private int navigatePages;
    @SerializedName("nextPage")
    private int nextPage;
    @SerializedName("pageNum")
    private int pageNum;
    @SerializedName("pageSize")
    private int pageSize;
    @SerializedName("pages")
    private int pages;
    @SerializedName("prePage")
    private int prePage;
    @SerializedName("size")
    private int size;
    @SerializedName("startRow")
    private int startRow;
    @SerializedName("total")
    private int total;

    @SerializedName("list")
    private List<Genericity> list;

    @SerializedName("navigatepageNums")
    private List<Integer> navigatepageNums;

    /**
     * Only the items are exposed; page numbers, totals and hasNextPage are parsed but cannot be
     * read through this class.
     */
    public List<Genericity> getList() {
        return list;
    }
}
