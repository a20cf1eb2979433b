/*
 * Serializable notice with a message, a code and a user id.
 */
package com.welbebex.doctor.bean;

import java.io.Serializable;

public class NotifyData implements Serializable {
    public String msg;
    public String code;
    public String usrUserId;
}
