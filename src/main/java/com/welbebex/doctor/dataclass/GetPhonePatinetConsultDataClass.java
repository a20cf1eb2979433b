/*
 * Models a paged list of consult rows: ResultGetVideoPatinetConsultInfo holds the paging counters,
 * navigatePages and the row list, and ListGetPhonePatinetConsultInfo describes one row. Gson fills
 * both by reflection from JSON keys that match the field names. The nested name
 * ResultGetVideoPatinetConsultInfo is also used in GetVideoPatinetConsultDataClass, but each
 * nested type is a distinct class, so code that imports both must qualify it by its outer class.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class GetPhonePatinetConsultDataClass extends DataClass {


    /**
     * Null when the reply lacks result; otherwise it holds exactly one page.
     */
    @Expose
    public ResultGetVideoPatinetConsultInfo result;



    public static class ResultGetVideoPatinetConsultInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        /**
         * total and the other counters are Strings. A JSON 25 arrives as "25" and must go through
         * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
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
        /**
         * navigatePages is declared here but not in GetFreeOrderPageDocFreeDataClass, so the two
         * paging types differ by this one key.
         */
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
         * Rows of this page only; null when the key is missing and empty when the JSON array is
         * empty.
         */
        @Expose
        public List<ListGetPhonePatinetConsultInfo> list;

    }

    /**
     * One consult row, with payment and rejection fields beside the patient details. Every field
     * is independent and stays null when its key is missing from the row's JSON object.
     */
    public static class ListGetPhonePatinetConsultInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        @Expose
        public String adddate;
        @Expose
        public String age;
        @Expose
        public String audio;
        @Expose
        public String baseDeptId;
        @Expose
        public String bloodpressure;
        @Expose
        public String booktime;
        @Expose
        public String breath;
        @Expose
        public String deldate;
        @Expose
        public String deptName;
        @Expose
        public String diffTime;
        @Expose
        public String disease;
        @Expose
        public String docName;
        @Expose
        public String id;
        @Expose
        public String image;
        @Expose
        public String isdel;
        @Expose
        public String medDocInfoId;
        @Expose
        public String mrlimit;
        @Expose
        public String mrstate;
        @Expose
        public String nickName;
        @Expose
        public String ordertime;
        @Expose
        public String paymethod;
        @Expose
        public String paystate;
        @Expose
        public String paytime;
        @Expose
        public String phone;
        @Expose
        public String price;
        @Expose
        public String problem;
        @Expose
        public String pulse;
        @Expose
        public String readstate;
        @Expose
        public String rejectreason;
        @Expose
        public String rejectstate;
        @Expose
        public String replystate;
        @Expose
        public String replytime;
        @Expose
        public String sex;
        @Expose
        public String sourcetype;
        @Expose
        public String state;
        @Expose
        public String temperature;
        @Expose
        public String type;
        @Expose
        public String uname;
        @Expose
        public String usrPhoto;
        @Expose
        public String usrUserId;
        @Expose
        public String video;


    }
}
