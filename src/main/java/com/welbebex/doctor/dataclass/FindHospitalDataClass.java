/*
 * Response model with two levels named result: the top-level result is a ResultFindHospital page
 * object, and that object's own result field holds the list of ResultHostpitalInfo rows. Callers
 * therefore reach a row through result.result.get(i). The paging values begin, end, offset,
 * pageNo, pageSize and pages are all Strings and must be parsed before any arithmetic.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 获取医院名称列表
 */


public class FindHospitalDataClass extends DataClass {



    @Expose
    public ResultFindHospital result;

    public static class ResultFindHospital implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String begin;
        @Expose
        public String end;
        @Expose
        public String offset;
        @Expose
        public String pageNo;
        @Expose
        public String pageSize;


        @Expose
        public String pages;

        /**
         * Has the same name as the outer result but a different type; Gson resolves each one by
         * the class that declares it.
         */
        @Expose
        public List<ResultHostpitalInfo> result;
    }

    public static class ResultHostpitalInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String address;
        @Expose
        public String attribute;
        @Expose
        public String baseCityId;
        @Expose
        public String baseCityIdSub;
        @Expose
        public String baseCityIdThr;
        @Expose
        public String category;
        @Expose
        public String id;
        @Expose
        public String introduce;
        @Expose
        public String level;
        @Expose
        public String name;
        @Expose
        public String photo;
        @Expose
        public String ratio;
        @Expose
        public String telephone;
        @Expose
        public String type;
        @Expose
        public String url;
    }


}
