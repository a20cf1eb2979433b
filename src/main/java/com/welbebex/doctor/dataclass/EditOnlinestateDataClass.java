/*
 * Status-only response model; the JSON body has nothing extra mapped.
 */
package com.welbebex.doctor.dataclass;


public class EditOnlinestateDataClass extends DataClass {



}
