/*
 * Response type that declares no fields beyond those DataClass provides.
 */
package com.welbebex.doctor.dataclass;

public class SheduleaddPricesDataClass extends DataClass {
}
