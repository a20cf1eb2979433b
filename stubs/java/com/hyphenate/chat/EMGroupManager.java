// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): the groups the server knows, kept in memory.
// A group comes into being when users are first added to it, or when the app's backend creates it through Easemob's server API
// (createGroupOnServer); a user sees the groups they are a member of.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMGroupManager {
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();

    EMGroupManager() {
    }

    synchronized List<String> membersOf(String groupId) {
        EMGroup group = groups.get(groupId);
        return group == null ? Collections.emptyList() : group.getMembers();
    }

    public synchronized EMGroup getGroup(String groupId) {
        EMGroup group = groups.get(groupId);
        return group != null && group.isMember(EMClient.getInstance().getCurrentUser()) ? group : null;
    }

    public synchronized List<EMGroup> getAllGroups() {
        List<EMGroup> own = new ArrayList<>();
        for (EMGroup group : groups.values()) {
            if (group.isMember(EMClient.getInstance().getCurrentUser()))
                own.add(group);
        }
        return own;
    }

    public void loadAllGroups() {
        // every group is kept in memory already
    }

    public synchronized EMGroup getGroupFromServer(String groupId) {
        return groups.get(groupId);
    }

    public void asyncGetGroupFromServer(String groupId, EMValueCallBack<EMGroup> callback) {
        EMGroup group = getGroupFromServer(groupId);
        if (group != null)
            callback.onSuccess(group);
        else
            callback.onError(600, "group " + groupId + " does not exist");
    }

    /**
     * What Easemob's server does when the app's backend creates a group through its server API: the group of this id, with
     * its name, description and members, unless a group of this id exists.
     */
    public synchronized void createGroupOnServer(String groupId, String name, String description, List<String> members) {
        if (groups.containsKey(groupId))
            return;
        EMGroup group = new EMGroup(groupId, name, description);
        for (String member : members)
            group.addMember(member);
        groups.put(groupId, group);
    }

    public void asyncAddUsersToGroup(String groupId, String[] newMembers, EMCallBack callback) {
        synchronized (this) {
            EMGroup group = groups.computeIfAbsent(groupId, EMGroup::new);
            String currentUser = EMClient.getInstance().getCurrentUser();
            if (currentUser != null)
                group.addMember(currentUser);
            for (String member : newMembers)
                group.addMember(member);
        }
        callback.onSuccess();
    }
}
