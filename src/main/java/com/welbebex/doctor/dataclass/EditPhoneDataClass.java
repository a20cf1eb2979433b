/*
 * No declared fields; only errMsg, code and success get values.
 */
package com.welbebex.doctor.dataclass;


public class EditPhoneDataClass extends DataClass {



}
