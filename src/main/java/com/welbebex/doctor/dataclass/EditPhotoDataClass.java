/*
 * Response type adding nothing beyond the three inherited status fields.
 */
package com.welbebex.doctor.dataclass;


public class EditPhotoDataClass extends DataClass {


}
