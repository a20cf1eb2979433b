/*
 * Parses a login reply whose result holds the user's identifiers and profile strings, which Gson
 * fills from keys with the same names.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class LoginDataClass extends DataClass {

    /**
     * Null when login returns no result object.
     */
    @Expose
    public ResultInfo result;

    public static class ResultInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String usrUserHead;
        @Expose
        public String usrUserNickname;
        @Expose
        public String usrUserId;
        @Expose
        public String usrUserMobile;
        @Expose
        public String usrUserUname;
        @Expose
        public String docId;
        @Expose
        public String usrUserOnlinestate;
        @Expose
        public String nurseId, nurseName, nurseUserId, pharmacyName, head;

    }


}
