/*
 * Receives a list of lookup rows, each a keyname with its value and table tags, which Gson fills
 * from the JSON array under result.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

/**
 * 获取 职务 职称
 */
public class GetTitleDataClass extends DataClass {
    /**
     * Null if the key is absent; the list order follows the JSON array.
     */
    @Expose
    public List<ResutlInfo> result;


    public static class ResutlInfo implements Serializable {
        private static final long serialVersionUID = 1L;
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
