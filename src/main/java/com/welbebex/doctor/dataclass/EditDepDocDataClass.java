/*
 * Empty response subclass; parsing fills errMsg, code and success only.
 */
package com.welbebex.doctor.dataclass;


public class EditDepDocDataClass extends DataClass {



}
