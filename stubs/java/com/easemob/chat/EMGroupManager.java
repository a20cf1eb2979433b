// Stand-in for the EaseMob SDK 2.x (com.easemob.chat): the groups, kept in memory.
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    private EMGroupManager() {
    }

    public static EMGroupManager getInstance() {
        return instance;
    }

    public void loadAllGroups() {
        // every group is kept in memory already
    }
}
