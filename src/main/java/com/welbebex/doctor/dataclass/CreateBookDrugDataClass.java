/*
 * No fields of its own; parsing sets only the inherited status values.
 */
package com.welbebex.doctor.dataclass;


public class CreateBookDrugDataClass extends DataClass {



}
