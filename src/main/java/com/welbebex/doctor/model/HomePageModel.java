/*
 * Models the home-page payload: the doctor's info, two advert lists, income and fan-count strings,
 * and a news list, each item type a nested static class. Of the nested types, NewsInfoBean alone
 * is Serializable and has setters. Its Gson annotations let one bean be filled from JSON that uses
 * either of two names for its description and image fields.
 */
package com.welbebex.doctor.model;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * 首页 model
 */

public class HomePageModel {

    private DoctorInfo medDocInfo;
    private List<AdvertBean> topAdvert;
    /**
     * Income sums and the fan count are kept as strings, so no number parsing happens in this
     * model.
     */
    private String currentMonthIncomeSum;
    private String previouMonthIncomeSum;
    private String fansNum;
    private List<AdvertBean> centreAdvert;
    private List<NewsInfoBean> newsInfo;

    public DoctorInfo getMedDocInfo() {
        return medDocInfo;
    }

    public List<NewsInfoBean> getNewsInfo() {
        return newsInfo;
    }

    public List<AdvertBean> getTopAdvert() {
        return topAdvert;
    }

    public static class DoctorInfo {
        private String hospitalName;

        public String getHospitalName() {
            return hospitalName;
        }
    }

    public static class NewsInfoBean implements Serializable{

        /**
         * Gson fills this from the JSON key description or, when that is absent, contract, and
         * writes it back out under description.
         */
        @SerializedName(alternate = "contract", value = "description")
        private String description;
        private String id;
        /**
         * Likewise, Gson reads imgurl or imgThumbnailUrl into this field and writes it as imgurl,
         * so payloads using either key land in the same place.
         */
        @SerializedName(alternate = "imgThumbnailUrl", value = "imgurl")
        private String imgurl;
        /**
         * An int flag that reads 0 when absent; its setter lets it be changed after parsing.
         */
        private int isUsrCollectNews;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getIsUsrCollectNews() {
            return isUsrCollectNews;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setIsUsrCollectNews(int isUsrCollectNews) {
            this.isUsrCollectNews = isUsrCollectNews;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class AdvertBean {

        private String imgUrl;

        private String linkAddress;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkAddress() {
            return linkAddress;
        }
    }
}
