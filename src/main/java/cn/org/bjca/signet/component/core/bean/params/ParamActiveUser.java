/*
 * Holds the values for a user activation step as three strings, pinOne, pinTwo and otp, with plain
 * getters and setters that apply no checks.
 */
package cn.org.bjca.signet.component.core.bean.params;

public class ParamActiveUser {

    private String pinOne;
    private String pinTwo;
    private String otp;

    public String getOtp() {
        return otp;
    }

    public String getPinOne() {
        return pinOne;
    }

    public String getPinTwo() {
        return pinTwo;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPinOne(String pinOne) {
        this.pinOne = pinOne;
    }

    public void setPinTwo(String pinTwo) {
        this.pinTwo = pinTwo;
    }
}
