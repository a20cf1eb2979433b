/*
 * Holds one page's items from a paged response, exposed through getList.
 */
package com.welbebex.doctor.model;

import java.util.List;

/**
 * 分页结果中的本页数据
 */
public class PagingResult<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
