/*
 * Response model for a paged list: result is a GetfirstresultInfo holding paging values and a list
 * of GetFirstInfoList rows. Every value is a String, so paging numbers and flags arrive as text
 * and must be parsed by callers. Only fields marked @Expose are filled, because of the Gson
 * settings in DataClass.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;


public class GetFirstLevelDepartmentDataClass extends DataClass {



    @Expose
    public GetfirstresultInfo result;

    public static class GetfirstresultInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String endRow;
        @Expose
        public String firstPage;
        @Expose
        public String hasNextPage;
        @Expose
        public String hasPreviousPage;
        @Expose
        public String isFirstPage;
        @Expose
        public String isLastPage;
        @Expose
        public String lastPage;
        /**
         * The department rows; null when the key is missing from the JSON.
         */
        @Expose
        public List<GetFirstInfoList> list;
        @Expose
        public String nextPage;
        @Expose
        public String pageNum;
        @Expose
        public String pageSize;
        @Expose
        public String pages;
        @Expose
        public String prePage;
        @Expose
        public String size;
        @Expose
        public String startRow;
        @Expose
        public String total;

    }


    /**
     * Row record with a fixed serialVersionUID of 1, so the serialization id stays the same when
     * fields are added.
     */
    public static class GetFirstInfoList implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String adddate;
        @Expose
        public String baseDeptId;
        @Expose
        public String id;
        @Expose
        public String imgurl;
        @Expose
        public String isdel;
        @Expose
        public String name;
    }
}
