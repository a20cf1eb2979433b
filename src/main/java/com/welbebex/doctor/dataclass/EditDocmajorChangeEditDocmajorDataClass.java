/*
 * Carries no payload fields; only inherited status values are set.
 */
package com.welbebex.doctor.dataclass;


public class EditDocmajorChangeEditDocmajorDataClass extends DataClass{



}
