/*
 * Response model holding a list of ResultGetByFidInfo rows made only of String fields. No
 * serialVersionUID is declared, so Java derives one from the class structure.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;


public class GetByFidDataClass extends DataClass {




    @Expose
    public List<ResultGetByFidInfo> result;

    public static class ResultGetByFidInfo implements Serializable {
        @Expose
        public String adddate;
        @Expose
        public String baseCategoryId;
        @Expose
        public String categorytype;
        @Expose
        public String deldate;
        @Expose
        public String id;
        @Expose
        public String isdel;
        @Expose
        public String name;
    }
}
