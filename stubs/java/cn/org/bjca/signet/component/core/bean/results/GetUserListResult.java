// Stand-in for the BJCA signet SDK (cn.org.bjca.signet): the users registered on this device (msspId -> name).
package cn.org.bjca.signet.component.core.bean.results;

import java.util.HashMap;

public class GetUserListResult extends SignetBaseResult {
    private HashMap<String, String> userListMap = new HashMap<>();

    public HashMap<String, String> getUserListMap() {
        return userListMap;
    }
}
