/*
 * Empty subclass; copy finds no declared fields and keeps base values.
 */
package com.welbebex.doctor.dataclass;

public class EditIntroducechangeMsgDataClass extends DataClass {

}
