/*
 * Empty response subclass; copy transfers only the three inherited status fields.
 */
package com.welbebex.doctor.dataclass;


public class AddGroupManagerDataClass extends DataClass {



}
