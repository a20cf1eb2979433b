/*
 * Response model holding a list of ResultCityInfo rows. ResultCityInfo declares no
 * serialVersionUID, so Java derives one from the class structure, and adding or removing a field
 * changes it.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;


public class FindByBaseIdCityDataClass extends DataClass {



    @Expose
    public List<ResultCityInfo> result;

    public static class ResultCityInfo implements Serializable {
        @Expose
        public String adddate;

        @Expose
        public String baseCityId;

        @Expose
        public String deldate;

        @Expose
        public String id;

        @Expose
        public String isdel;

        @Expose
        public String name;
    }


}
