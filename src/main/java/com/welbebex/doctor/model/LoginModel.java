/*
 * Holds account data: identifier and name strings, a token string, several int flags and a nested
 * MedDocInfo with personal and image fields. Both classes are Serializable, so a LoginModel
 * travels as one object together with its MedDocInfo. Private fields have no setters and are only
 * read here, while the public int fields can be read and written directly.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

public class LoginModel implements Serializable {
    private String baseDeptIdSubName;
    private String baseDeptName;
    private String docId;
    private String hspHospitalName;
    private int isSupportCaSign;
    private String lgToken;
    /**
     * MedDocInfo is itself Serializable, which a LoginModel needs in order to serialize; the field
     * stays null until set from outside, so callers of getMedDocInfo must handle null.
     */
    private MedDocInfo medDocInfo;
    private String usrUserId;
    private int usrUserOnlinestate;
    /**
     * These six int fields are public and default to 0; only status also has a getter, so the
     * others are reached directly.
     */
    public int status;
    public int diafee;
    public int isOpenChinMed;
    public int isExhibition;
    public int isSkip;
    public int openChinRecipeType;
    /**
     * Separate from MedDocInfo's field of the same name; MedDocInfo.getImgInkOriginal reads the
     * nested field, and this outer value has no getter.
     */
    private String imgInkOriginal;

    public String getBaseDeptIdSubName() {
        return baseDeptIdSubName;
    }
    public String getDocId() {
        return docId;
    }
    public String getHspHospitalName() {
        return hspHospitalName;
    }
    public int getIsSupportCaSign() {
        return isSupportCaSign;
    }
    public String getLgToken() {
        return lgToken;
    }
    public MedDocInfo getMedDocInfo() {
        return medDocInfo;
    }
    public int getStatus() {
        return status;
    }
    public String getUsrUserId() {
        return usrUserId;
    }


    /**
     * A static nested class, so it holds no reference to a LoginModel; its imgInkOriginal and
     * usrUserId fields belong to it alone.
     */
    public static class MedDocInfo implements Serializable {
        private String baseDeptId;
        private String baseDeptIdSub;
        private String disease;
        private String hspHospitalId;
        private String identitynumber;

        public String getBaseDeptId() {
            return baseDeptId;
        }
        public String getBaseDeptIdSub() {
            return baseDeptIdSub;
        }
        public String getHspHospitalId() {
            return hspHospitalId;
        }
        public String getIdentitynumber() {
            return identitynumber;
        }
        /**
         * These getters read fields declared further down; Java allows that inside a class body,
         * so the order of fields and getters can change freely.
         */
        public String getImgFaceOriginal() {
            return imgFaceOriginal;
        }
        public String getImgInkOriginal() {
            return imgInkOriginal;
        }
        public String getImgQualificationCertificate() {
            return imgQualificationCertificate;
        }
        public String getIntroduce() {
            return introduce;
        }
        public String getLicense() {
            return license;
        }
        public String getName() {
            return name;
        }
        public String getPhone() {
            return phone;
        }
        public String getPhoto() {
            return photo;
        }
        public String getTitle() {
            return title;
        }
        public String getTitleid() {
            return titleid;
        }
        private String imgFaceOriginal;
        private String imgInkOriginal;
        private String imgQualificationCertificate;
        private String introduce;
        private String license;
        private String name;
        private String phone;
        private String photo;
        private String title;
        private String titleid;
        /**
         * mobile, recommender and usrUserId have no getter in this class.
         */
        private String mobile;
        private String recommender;
        private String usrUserId;
    }
}
