/*
 * Response type with no declared fields; only the base status values are parsed.
 */
package com.welbebex.doctor.dataclass;


public class AddMedOrdBookDataClass extends DataClass {




}
