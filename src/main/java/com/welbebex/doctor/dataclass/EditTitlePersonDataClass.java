/*
 * Holds no fields of its own; parsing sets base status only.
 */
package com.welbebex.doctor.dataclass;


public class EditTitlePersonDataClass extends DataClass {



}
