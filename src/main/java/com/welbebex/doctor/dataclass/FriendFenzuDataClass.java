/*
 * Response model for a paged list: result is a ResultInfolist that holds paging values and a list
 * of ResultInfoGrouplist rows. Every paging value, even hasNextPage, is a String; Gson's String
 * adapter turns a JSON true into "true" and a number into its text, so callers must parse before
 * comparing. Both nested classes are Serializable with serialVersionUID 1.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;


public class FriendFenzuDataClass extends DataClass {


    @Expose
    public ResultInfolist result;

    public static class ResultInfolist implements Serializable {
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
         * The rows themselves; Gson leaves this null when the key is absent from the JSON, so
         * check it before iterating.
         */
        @Expose
        public List<ResultInfoGrouplist> list;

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

    public static class ResultInfoGrouplist implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Field names double as JSON keys, so spellings here and below, such as userBrith,
         * userPhote and validEndTim, must match the JSON exactly.
         */
        @Expose
        public String acceptDate;

        @Expose
        public String createDate;

        @Expose
        public String docFamilyCreateTime;

        @Expose
        public String id;

        @Expose
        public String isDocAccept;

        @Expose
        public String isPermit;

        @Expose
        public String isValid;

        @Expose
        public String medDocInfoId;

        @Expose
        public String nickName;

        @Expose
        public String numberPay;

        @Expose
        public String remark;

        @Expose
        public String state;

        @Expose
        public String tagsName;

        @Expose
        public String treatDate;
        @Expose
        public String type;
        @Expose
        public String userBrith;
        @Expose
        public String userMobile;
        @Expose
        public String userName;
        @Expose
        public String userPhote;
        @Expose
        public String userSex;

        @Expose
        public String usrTagsId;
        @Expose
        public String usrUserId;
        @Expose
        public String validBeginTime;
        @Expose
        public String validEndTim;
    }


}
