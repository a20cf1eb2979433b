/*
 * Response model with no fields of its own; parsing fills only errMsg, code and success.
 */
package com.welbebex.doctor.dataclass;


public class AcceptingRequestDataClass extends DataClass {




}
