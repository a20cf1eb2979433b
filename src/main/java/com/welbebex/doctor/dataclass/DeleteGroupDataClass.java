/*
 * Status-only response; no subclass fields exist to copy after parsing.
 */
package com.welbebex.doctor.dataclass;


public class DeleteGroupDataClass extends DataClass {


}
