/*
 * A doctor's service settings: on or off flags for each consultation type, fees and durations kept
 * as strings, and weekly schedules for text, phone and video consultations. The flags are ints,
 * not booleans, and fees are text, so any parsing or comparison happens in the caller.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;

public class ServiceSettingModel {
    private String chinDoctorfee; // 中医开方费用
    /**
     * Int flags like this one are read by the caller through getIs... getters, and the class does
     * not define which values mean enabled.
     */
    private int isChinDoctor; // 是否开通中医开方服务
    private int isFreePush; // 是否自由推送
    private int isPrivateDoctor; // 是否开通签约医生服务
    private int isUnscramble; // 是否开通方寸服务
    private int isbook; // 是否开通预约时间段程序
    private int ismessage; // 图文是否启用消息
    private int isphone; // 电话是否启用消息
    private int isvideo; // 视频是否启用消息
    private String messageTime; // 图文接诊时长
    /**
     * Fee fields are strings, so they may carry formatting and need parsing before any arithmetic.
     */
    private String messagefee; // 图文咨询费用
    private String newId;
    /**
     * Each service has its own ConsultTime schedule, with separate instances for text, phone and
     * video.
     */
    private ConsultTime phone; //电话咨询时间安排表
    private String phonefee; // 电话咨询费用
    private String privateDoctorfee; // 签约医生费用
    private ConsultTime text; // 图文咨询时间安排表
    private String unscrambleFee; // 方寸服务费用
    private ConsultTime video; // 视频咨询时间安排表
    private String videoPeopleNum; // 视频接诊人数
    private String videofee; // 视频咨询费用

    /**
     * A weekly schedule with one string per day and an id. It is Serializable so it can be passed
     * on its own. Each day string is kept verbatim, and a null day means no value was supplied.
     */
    public static class ConsultTime implements Serializable {
        private String friday; // 周五
        private String id;
        private String monday; // 周一
        private String saturday; // 周六
        private String sunday; // 周日
        private String thursday; // 周四
        private String tuesday; // 周二
        private String wednesday; //周三

        public String getFriday() {
            return friday;
        }

        public String getMonday() {
            return monday;
        }

        public String getSaturday() {
            return saturday;
        }

        public String getSunday() {
            return sunday;
        }

        public String getThursday() {
            return thursday;
        }

        public String getTuesday() {
            return tuesday;
        }

        public String getWednesday() {
            return wednesday;
        }
    }

    public String getChinDoctorfee() {
        return chinDoctorfee;
    }

    public int getIsChinDoctor() {
        return isChinDoctor;
    }

    public int getIsFreePush() {
        return isFreePush;
    }

    public int getIsPrivateDoctor() {
        return isPrivateDoctor;
    }

    public int getIsUnscramble() {
        return isUnscramble;
    }

    public int getIsmessage() {
        return ismessage;
    }

    public int getIsvideo() {
        return isvideo;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getMessagefee() {
        return messagefee;
    }

    public String getNewId() {
        return newId;
    }

    public String getPrivateDoctorfee() {
        return privateDoctorfee;
    }

    public String getUnscrambleFee() {
        return unscrambleFee;
    }

    public ConsultTime getVideo() {
        return video;
    }

    public String getVideoPeopleNum() {
        return videoPeopleNum;
    }

    public String getVideofee() {
        return videofee;
    }
}
