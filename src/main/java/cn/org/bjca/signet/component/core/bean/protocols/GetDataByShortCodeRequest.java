/*
 * Request body for fetching data by a short code: server name, short code and transaction ID as
 * strings, with no base class, so nothing is inherited.
 */
package cn.org.bjca.signet.component.core.bean.protocols;

public class GetDataByShortCodeRequest {

    private String serverName;
    private String shortCode;
    private String transId;

    public String getServerName() {
        return serverName;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getTransId() {
        return transId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }


}
