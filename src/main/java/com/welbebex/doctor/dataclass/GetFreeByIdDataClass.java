/*
 * Holds the reply of a lookup by id as a list of flat records, each field a String named after its
 * JSON key. Gson fills the list and every record by reflection, matching each key to the field of
 * the same name, so renaming a field here breaks that match and the field stays null after
 * parsing.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class GetFreeByIdDataClass extends DataClass {

    /**
     * Null when the reply has no result key and empty when the JSON array is empty, so check both
     * before reading the first record.
     */
    @Expose
    public List<ResultInfoGetFree> result;

    /**
     * The fixed serialVersionUID keeps Java serialization of a record compatible when fields are
     * added, since the JVM does not compute a new id.
     */
    public static class ResultInfoGetFree implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String id;
        @Expose
        public String isdel;
        @Expose
        public String uname;
        @Expose
        public String sex;
        @Expose
        public String age;
        @Expose
        public String mrstate;
        @Expose
        public String mrlimit;
        @Expose
        public String paystate;
        @Expose
        public String state;
        @Expose
        public String adddate;
        @Expose
        public String nickName;
        @Expose
        public String disease;
        @Expose
        public String replystate;
        @Expose
        public String readstate;
        @Expose
        public String ordertime;
        @Expose
        public String problem;
        @Expose
        public String sourcetype;
        @Expose
        public String usrUserId;
        @Expose
        public String readstateuser;
        @Expose
        public String docName;
        @Expose
        public String price;
        @Expose
        public String medDocInfoId;
        @Expose
        public String type;
        @Expose
        public String deptName;
        @Expose
        public String docUsrUserId;
        @Expose
        public String docPhoto;
        @Expose
        public String endTime;
        @Expose
        public String iscarveuptomoney;
    }

}
