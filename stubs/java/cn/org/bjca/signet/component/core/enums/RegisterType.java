// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): how a user's certificate is registered (COORDINATE = 协同签名).
package cn.org.bjca.signet.component.core.enums;

public enum RegisterType {
    COORDINATE
}
