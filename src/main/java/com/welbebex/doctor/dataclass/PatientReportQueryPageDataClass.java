/*
 * Models a paged list of report rows: ResultInfo holds the paging counters and the row list, and
 * ListInfo describes one row. Gson fills both by reflection from keys that match the field names.
 * Every counter except total is a String, so a JSON 2 in pageNum arrives as "2" and must be parsed
 * before use.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class PatientReportQueryPageDataClass extends DataClass {

    /**
     * Null when the reply has no result object.
     */
    @Expose
    public ResultInfo result;


    public static class ResultInfo implements Serializable {
        /**
         * Unlike the other counters, total is an int. A JSON 12 or "12" both parse, a missing key
         * leaves 0 rather than null, and text such as "" makes Gson throw JsonSyntaxException.
         */
        @Expose
        public int total;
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
        @Expose
        public String hasPreviousPage;
        @Expose
        public String hasNextPage;
        @Expose
        public String isFirstPage;
        @Expose
        public String isLastPage;
        /**
         * Null when the key is missing and empty for an empty JSON array.
         */
        @Expose
        public List<ListInfo> list;


    }

    /**
     * Every field stays null when its key is missing from that row.
     */
    public static class ListInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        @Expose
        public String userSex;
        @Expose
        public String state;
        @Expose
        public String docFamilyCreateTime;
        @Expose
        public String isValid;
        @Expose
        public String isPermit;
        @Expose
        public String medDocInfoId;
        @Expose
        public String userName;
        @Expose
        public String validBeginTime;
        @Expose
        public String userMobile;
        @Expose
        public String numberPay;
        @Expose
        public String userPhote;
        @Expose
        public String createDate;
        @Expose
        public String treatDate;
        @Expose
        public String validEndTim;
        @Expose
        public String id;
        @Expose
        public String tagsName;
        @Expose
        public String type;




    }
}
