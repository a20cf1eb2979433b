/*
 * Holds a doctor's earnings figures and tax-payment status as read-only values.
 */
package com.welbebex.doctor.model;

public class TaxAdministrationModel {
    /**
     * Money is kept as float, so amounts can lose precision and should be rounded before display
     * or comparison.
     */
    private float docGetMoney; // 医生收益
    private int selfPayState; // 本人缴税状态
    private int status;
    private float taxPayMoney; // 应缴个税的金额
    private float tzGetMoney;
    private float visitGetMoney;

    public float getDocGetMoney() {
        return docGetMoney;
    }

    public int getSelfPayState() {
        return selfPayState;
    }

    public int getStatus() {
        return status;
    }

    public float getTaxPayMoney() {
        return taxPayMoney;
    }

    public float getTzGetMoney() {
        return tzGetMoney;
    }
}
