/*
 * Models a schedule reply: ResultCoustInfo nests three weekly tables for video, phone and book,
 * beside flags, fees, tips and durations for those channels and for messages. VideoInfo, PhoneInfo
 * and Bookinfo declare identical fields but are distinct types. A helper that handles all three
 * must therefore accept each type separately or copy out the seven day strings and isSet.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ScheduleGetSchedulDataClass extends DataClass {

    @Expose
    public ResultCoustInfo result;

    public static class ResultCoustInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Null when the reply omits video; check video, phone and book separately before reading
         * their days.
         */
        @Expose
        public VideoInfo video;
        @Expose
        public PhoneInfo phone;
        @Expose
        public Bookinfo book;
        /**
         * Flags such as isphone are Strings, so a JSON 1 and a JSON "1" both arrive as "1" and
         * must be compared as text.
         */
        @Expose
        public String isphone;
        /**
         * Fees are text; new BigDecimal(videofee) keeps a value such as "9.90" exact, while
         * Integer.parseInt throws on it.
         */
        @Expose
        public String videofee;
        @Expose
        public String bookfee;
        @Expose
        public String messagefee;
        @Expose
        public String phonetip;
        @Expose
        public String videotip;
        @Expose
        public String ismessage;
        @Expose
        public String messagetip;
        @Expose
        public String isvideo;
        @Expose
        public String booktip;
        @Expose
        public String isbook;
        @Expose
        public String messageDuration;
        @Expose
        public String phoneDuration;
        @Expose
        public String videoDuration;
        @Expose
        public String phonefee;
        @Expose
        public String newId;
    }

    /**
     * Each day field holds whatever text the JSON carries for that day, and stays null when that
     * day's key is absent.
     */
    public static class VideoInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String wednesday;
        @Expose
        public String thursday;
        @Expose
        public String monday;
        @Expose
        public String id;
        @Expose
        public String sunday;
        @Expose
        public String saturday;
        @Expose
        public String isSet;
        @Expose
        public String friday;
        @Expose
        public String tuesday;
    }

    public static class PhoneInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String wednesday;
        @Expose
        public String thursday;
        @Expose
        public String monday;
        @Expose
        public String id;
        @Expose
        public String sunday;
        @Expose
        public String saturday;
        @Expose
        public String isSet;
        @Expose
        public String friday;
        @Expose
        public String tuesday;
    }

    public static class Bookinfo implements Serializable {
        private static final long serialVersionUID = 1L;
        @Expose
        public String wednesday;
        @Expose
        public String thursday;
        @Expose
        public String monday;
        @Expose
        public String id;
        @Expose
        public String sunday;
        @Expose
        public String saturday;
        @Expose
        public String isSet;
        @Expose
        public String friday;
        @Expose
        public String tuesday;
    }
}
