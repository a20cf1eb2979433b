/*
 * Response model whose result is one ResultInfo record made only of String fields. Every field
 * carries @Expose because DataClass's parser skips unmarked fields. Each field name is also its
 * JSON key, so renaming a field stops it from being filled.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;


public class FindByDocIdDataClass extends DataClass {


    @Expose
    public ResultInfo result;

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class structure;
     * adding or removing any field changes it.
     */
    public static class ResultInfo implements Serializable {
        @Expose
        public String actualincome;
        @Expose
        public String association;
        @Expose
        public String baseCityIdSubName;
        @Expose
        public String baseCityName;
        @Expose
        public String baseDeptId;
        @Expose
        public String birth;
        @Expose
        public String certification;
        @Expose
        public String deptName;
        @Expose
        public String disease;
        @Expose
        public String education;
        @Expose
        public String email;
        @Expose
        public String fansNum;
        @Expose
        public String hospitalName;
        @Expose
        public String hspHospitalId;
        @Expose
        public String id;
        @Expose
        public String identity;
        @Expose
        public String identitynumber;
        @Expose
        public String identitytype;
        @Expose
        public String introduce;
        @Expose
        public String iscooperate;
        @Expose
        public String license;
        @Expose
        public String mobile;
        @Expose
        public String mrlevel;
        @Expose
        public String name;
        @Expose
        public String nationality;
        @Expose
        public String notbymessage;
        @Expose
        public String otherhospital;
        @Expose
        public String phone;
        @Expose
        public String photo;
        @Expose
        public String servno;
        @Expose
        public String sex;
        @Expose
        public String title;
        @Expose
        public String titleid;
        @Expose
        public String usingstate;
        /**
         * Every value here is typed String, so callers must parse any numeric content themselves;
         * Gson's String adapter accepts JSON numbers and booleans as text.
         */
        @Expose
        public String usrUserId;


    }


}
