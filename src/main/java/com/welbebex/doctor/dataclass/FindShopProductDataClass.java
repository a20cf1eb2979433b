/*
 * Response model holding a list of ResultInfoFindShop rows made only of String fields, filled by
 * DataClass's Expose-only Gson.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;


public class FindShopProductDataClass extends DataClass {



    @Expose
    public List<ResultInfoFindShop> result;
    public static class ResultInfoFindShop implements Serializable {

        private static final long serialVersionUID = 1L;
        @Expose
        public String allamount;
        /**
         * Underscored names such as description_spi and id_sp are the JSON keys as they stand;
         * renaming them stops Gson from filling them.
         */
        @Expose
        public String description_spi;
        @Expose
        public String id_sp;
        @Expose
        public String marketprice_sp;
        @Expose
        public String norm_spi;
        @Expose
        public String numberyaopin;
        @Expose
        public String producer_spi;
        @Expose
        public String productnm_spi;
        @Expose
        public String remark_sp;
        @Expose
        public String usrUserId_sp;

    }


}
