/*
 * Holds only the inherited status fields; there is no result payload to parse.
 */
package com.welbebex.doctor.dataclass;


public class CallTelephoneDataClass extends DataClass {





}
