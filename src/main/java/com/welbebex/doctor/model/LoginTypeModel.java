/*
 * Holds two int values, mode and registerFace, each read through a getter and 0 until set from
 * outside.
 */
package com.welbebex.doctor.model;

public class LoginTypeModel {
    private int mode;
    private int registerFace;
    public int getMode() {
        return mode;
    }
    public int getRegisterFace() {
        return registerFace;
    }
}
