/*
 * Request body carrying a sign-data job ID and p10Map, a string-to-string map that stays null
 * until set, on top of the fields of RequestBase.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

import java.util.Map;

public class ReqOffliceCertRequest extends RequestBase {
    public Map<String, String> getP10Map() {
        return p10Map;
    }

    public String getSignDataJobID() {
        return signDataJobID;
    }

    public void setP10Map(Map<String, String> p10Map) {
        this.p10Map = p10Map;
    }

    public void setSignDataJobID(String signDataJobID) {
        this.signDataJobID = signDataJobID;
    }

    private String signDataJobID;
    private Map<String, String> p10Map;

}
