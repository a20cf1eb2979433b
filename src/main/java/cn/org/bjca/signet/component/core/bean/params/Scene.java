/*
 * Describes one scene as five string fields: operation type, data, sign ID, sign job ID and
 * version, each with a plain getter and setter.
 */
package cn.org.bjca.signet.component.core.bean.params;

import java.io.Serializable;

/**
 * Implements Serializable and holds only String fields, so an instance can be written whole with
 * Java serialization, for example as a Bundle or Intent extra.
 */
public class Scene implements Serializable {

    private String operType;
    private String data;
    private String signId;
    private String signJobId;
    private String version;

    public String getData() {
        return data;
    }

    public String getOperType() {
        return operType;
    }

    public String getSignId() {
        return signId;
    }

    public String getSignJobId() {
        return signJobId;
    }

    public String getVersion() {
        return version;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public void setSignJobId(String signJobId) {
        this.signJobId = signJobId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
