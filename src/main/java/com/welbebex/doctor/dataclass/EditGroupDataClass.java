/*
 * Response model without own fields; only base status data is parsed.
 */
package com.welbebex.doctor.dataclass;


public class EditGroupDataClass extends DataClass {



}
