/*
 * Carries help-center entries, with Gson's @SerializedName mapping the JSON keys content and title
 * onto helpDetail and helpTitle.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Describe : 帮助中心item详细信息
 */
public class HelpItemDataClass extends DataClass {


    public List<HelpItemInfo> helpList;

    public static class HelpItemInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Renaming the Java field is harmless, but changing the annotation string breaks the match
         * with the JSON key.
         */
        @Expose
        @SerializedName("content")
        public String helpDetail;
        @Expose
        @SerializedName("title")
        public String helpTitle;
    }
}
