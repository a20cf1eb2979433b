/*
 * Response model holding a list of ResultInfoGroup rows made only of String fields. The rows are
 * filled by DataClass's Expose-only Gson, so any field added without @Expose stays null. The fixed
 * serialVersionUID keeps the Java serialization id stable when fields change.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class FindByDocIdGroupDataClass extends DataClass {



    @Expose
    public List<ResultInfoGroup> result;

    public static class ResultInfoGroup implements Serializable {

        private static final long serialVersionUID = 1L;
        @Expose
        public String addtime;
        @Expose
        public String deldate;
        @Expose
        public String id;
        @Expose
        public String isdel;
        @Expose
        public String name;
        @Expose
        public String operator;
        @Expose
        public String rank;
        @Expose
        public String recorder;
        @Expose
        public String remark;
        @Expose
        public String updatetime;
        @Expose
        public String usrTagsId;
        @Expose
        public String usrUserId;
    }


}
