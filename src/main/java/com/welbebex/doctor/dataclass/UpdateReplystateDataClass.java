package com.welbebex.doctor.dataclass;

/**
 * 修改患者的回复状态数据类
 */
public class UpdateReplystateDataClass extends DataClass {
}
