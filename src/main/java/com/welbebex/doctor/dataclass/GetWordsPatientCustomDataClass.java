/*
 * Models a paged list of patient rows: ResultGetWordsPatientCustomInfo holds the paging counters
 * and the row list, and ListInfo describes one row. Gson fills both by reflection from JSON keys
 * that match the field names. The row is close to the consult rows of the phone and video replies,
 * but it reads its picture from photo and adds readstateuser and statement.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class GetWordsPatientCustomDataClass extends DataClass {

    /**
     * Null when the reply has no result object.
     */
    @Expose
    public ResultGetWordsPatientCustomInfo result;

    public static class ResultGetWordsPatientCustomInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        /**
         * All counters are Strings, so a JSON 7 arrives as "7" and must be parsed before any
         * arithmetic. Integer.parseInt throws on null or empty text.
         */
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
        public String navigatePages;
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
     * Each field stays null when its key is missing from the row's JSON object.
     */
    public static class ListInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        @Expose
        public String adddate;
        @Expose
        public String deldate;
        @Expose
        public String phone;
        @Expose
        public String sourcetype;
        @Expose
        public String readstate;
        @Expose
        public String age;
        @Expose
        public String ordertime;
        @Expose
        public String price;
        @Expose
        public String baseDeptId;
        @Expose
        public String nickName;
        @Expose
        public String state;
        @Expose
        public String uname;
        @Expose
        public String medDocInfoId;
        @Expose
        public String replytime;
        @Expose
        public String type;
        @Expose
        public String rejectstate;
        @Expose
        public String temperature;
        @Expose
        public String sex;
        @Expose
        public String disease;
        @Expose
        public String breath;
        /**
         * Read from the key photo. A row that sends usrPhoto instead leaves this field null,
         * because Gson ignores keys that match no field.
         */
        @Expose
        public String photo;
        @Expose
        public String problem;
        @Expose
        public String mrlimit;
        @Expose
        public String id;
        @Expose
        public String audio;
        @Expose
        public String video;
        @Expose
        public String isdel;
        @Expose
        public String bloodpressure;
        @Expose
        public String replystate;
        @Expose
        public String image;
        @Expose
        public String paymethod;
        @Expose
        public String docName;
        @Expose
        public String usrUserId;
        @Expose
        public String deptName;
        @Expose
        public String paytime;
        @Expose
        public String pulse;
        @Expose
        public String mrstate;
        @Expose
        public String paystate;
        @Expose
        public String rejectreason;
        /**
         * readstateuser and statement are read from their own keys, separate from readstate and
         * state.
         */
        @Expose
        public String readstateuser;
        @Expose
        public String statement;


    }


}
