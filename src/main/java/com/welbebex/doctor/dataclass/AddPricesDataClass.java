/*
 * Adds nothing to DataClass; only errMsg, code and success carry data.
 */
package com.welbebex.doctor.dataclass;


public class AddPricesDataClass extends DataClass {


}
