package com.welbebex.doctor.dataclass;

/**
 * 验证码验证
 */
public class ValidateCodeDataClass extends DataClass {
}
