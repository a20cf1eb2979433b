/*
 * Response model whose result is a ResultEvaluateInfo holding paging values and a list of
 * ListDoctorEvaluateInfo rows, all as Strings.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;


public class GetDoctorEvaluateDataClass extends DataClass {



    @Expose
    public ResultEvaluateInfo result;
    /**
     * Declares only some paging keys; Gson skips any JSON key that has no matching field.
     */
    public static class ResultEvaluateInfo implements Serializable {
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
        @Expose
        public List<ListDoctorEvaluateInfo> list;
    }
    public static class ListDoctorEvaluateInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        @Expose
        public String content;
        @Expose
        public String head;
        @Expose
        public String id;
        @Expose
        public String nickname;
        @Expose
        public String orderId;
        /**
         * This row-level result is a String of its own, separate from the outer result field; Gson
         * maps each one within its own class.
         */
        @Expose
        public String result;

    }
}
