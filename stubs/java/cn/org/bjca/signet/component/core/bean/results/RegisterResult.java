// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): the answer to a registration, with the registered user's msspId.
package cn.org.bjca.signet.component.core.bean.results;

public class RegisterResult extends SignetBaseResult {
    private String msspID;

    public String getMsspID() {
        return msspID;
    }

    public void setMsspID(String msspID) {
        this.msspID = msspID;
    }
}
