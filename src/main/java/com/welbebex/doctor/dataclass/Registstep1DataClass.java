/*
 * Parses a registration reply whose result holds the doctor's profile: names, department, city,
 * hospital and title ids, and free text. Each field is a String that Gson fills from the key with
 * the same name.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Registstep1DataClass extends DataClass {

    @Expose
    public ResultInfo result;

    public static class ResultInfo implements Serializable{
        private static final long serialVersionUID = 1L;
        @Expose
        public String association;
        /**
         * baseDeptIdSub and baseCityIdSub are separate keys from baseDeptId and baseCityId. Each
         * value arrives on its own, so either one of a pair can be null.
         */
        @Expose
        public String baseDeptIdSub;
        @Expose
        public String name;
        @Expose
        public String phone;
        @Expose
        public String recommender;
        @Expose
        public String introduce;
        @Expose
        public String titleid;
        @Expose
        public String sex;
        @Expose
        public String baseDeptId;
        @Expose
        public String goodops;
        @Expose
        public String docInfoId;
        @Expose
        public String hspHospitalId;
        @Expose
        public String baseCityId;
        @Expose
        public String baseCityIdSub;
        @Expose
        public String usrUserId;
    }

}
