/*
 * Response model that adds one exposed String, datas, to the base status fields.
 */
package com.welbebex.doctor.dataclass;

import com.google.gson.annotations.Expose;


public class CheckUnameDataClass extends DataClass {


    @Expose
    public String datas;


}
