/*
 * Response model whose result is a list of ResultPersonChangeInfo rows made only of String fields.
 * DataClass's Gson fills these fields only because each one is marked @Expose.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;


public class BaseStatstdDataClass extends DataClass {


    @Expose
    public List<ResultPersonChangeInfo> result;

    /**
     * The fixed serialVersionUID of 1 keeps the Java serialization stream id the same when fields
     * are added or removed.
     */
    public static class ResultPersonChangeInfo implements Serializable {
        public static final long serialVersionUID = 1L;
        @Expose
        public String adddate;
        @Expose
        public String deldate;
        @Expose
        public String detail;
        @Expose
        public String id;
        @Expose
        public String isdel;
        @Expose
        public String keyname;
        @Expose
        public String remark;
        @Expose
        public String tablecode;
        @Expose
        public String tablename;
        @Expose
        public String value;
    }

}
