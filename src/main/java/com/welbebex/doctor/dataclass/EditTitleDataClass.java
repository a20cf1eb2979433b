/*
 * Empty response subclass; only inherited status fields receive parsed values.
 */
package com.welbebex.doctor.dataclass;


public class EditTitleDataClass extends DataClass {



}
