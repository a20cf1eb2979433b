/*
 * Parses a registration reply whose result holds five account strings, each filled by Gson from
 * the key of the same name.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RegisterOneDataClass extends DataClass {

    @Expose
    public ResultInfo result;

    public static class ResultInfo implements Serializable {

        private static final long serialVersionUID = 1L;
        @Expose
        public String usrUserId;
        @Expose
        public String uname;
        @Expose
        public String pwd;
        @Expose
        public String originate;
        @Expose
        public String mobile;
    }
}
