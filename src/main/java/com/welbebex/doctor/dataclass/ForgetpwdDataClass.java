package com.welbebex.doctor.dataclass;


/**
 * Empty subclass, so only code, errMsg and success are parsed.
 */
public class ForgetpwdDataClass extends DataClass {





}
