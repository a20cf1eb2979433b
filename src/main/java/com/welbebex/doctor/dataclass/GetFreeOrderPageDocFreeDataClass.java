/*
 * Models one page of a paged listing: FreeresultInfo carries the paging counters and the list of
 * FreeOrderInfo rows for that page. Gson maps each JSON key to the field of the same name by
 * reflection. Every counter is a String, so a JSON number 3 arrives as "3" and a JSON true as
 * "true", and callers must parse them before doing arithmetic or tests.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class GetFreeOrderPageDocFreeDataClass extends DataClass {

    /**
     * Null if the reply has no result object, so check it before reading any page data.
     */
    @Expose
    public FreeresultInfo result;

    public static class FreeresultInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        @Expose
        public String total;
        @Expose
        public String pages;
        @Expose
        public String pageNum;
        @Expose
        public String size;
        @Expose
        public String startRow;
        @Expose
        public String endRow;
        @Expose
        public String pageSize;
        @Expose
        public String prePage;
        @Expose
        public String nextPage;
        @Expose
        public String firstPage;
        @Expose
        public String lastPage;
        /**
         * hasPreviousPage, hasNextPage, isFirstPage and isLastPage are text, so test them with
         * Boolean.parseBoolean, which returns false for null and for any value other than "true"
         * in any letter case.
         */
        @Expose
        public String hasPreviousPage;
        @Expose
        public String hasNextPage;
        @Expose
        public String isFirstPage;
        @Expose
        public String isLastPage;
        /**
         * Rows of this page; null when the key is missing and empty when the JSON array is empty.
         */
        @Expose
        public List<FreeOrderInfo> list;
    }

    /**
     * One row of the page. Each field stays null when its key is missing from that row's JSON
     * object, and a JSON number or boolean in a row is stored as its text form.
     */
    public static class FreeOrderInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        @Expose
        public String age;
        @Expose
        public String audio;
        @Expose
        public String bloodpressure;
        @Expose
        public String usrHead;
        @Expose
        public String sourcetype;
        @Expose
        public String type;
        @Expose
        public String adddate;
        @Expose
        public String mrlimit;
        @Expose
        public String sex;
        @Expose
        public String ordertime;
        @Expose
        public String replystate;
        @Expose
        public String pulse;
        @Expose
        public String baseDeptId;
        @Expose
        public String state;
        @Expose
        public String mrstate;
        @Expose
        public String isdel;
        @Expose
        public String temperature;
        @Expose
        public String statement;
        @Expose
        public String readstate;
        @Expose
        public String replytime;
        @Expose
        public String readstateuser;
        @Expose
        public String docNum;
        @Expose
        public String video;
        @Expose
        public String issueSource;
        @Expose
        public String problem;
        @Expose
        public String id;
        @Expose
        public String image;
        @Expose
        public String photo;
        @Expose
        public String reployDocNum;
        @Expose
        public String usrUserId;
        @Expose
        public String deldate;
        @Expose
        public String disease;
        @Expose
        public String breath;
        @Expose
        public String nickName;
        @Expose
        public String phone;
    }
}
