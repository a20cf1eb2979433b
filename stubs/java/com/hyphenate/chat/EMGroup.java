// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): a chat group and its members.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final String groupId;
    private final Set<String> members = new LinkedHashSet<>();

    EMGroup(String groupId) {
        this.groupId = groupId;
    }

    synchronized void addMember(String member) {
        members.add(member);
    }

    synchronized boolean isMember(String user) {
        return members.contains(user);
    }

    synchronized List<String> getMembers() {
        return new ArrayList<>(members);
    }

    public String getGroupId() {
        return groupId;
    }

    /** The group was never given a name here, so it goes by its id. */
    public String getGroupName() {
        return groupId;
    }

    /** Nor a description. */
    public String getDescription() {
        return "";
    }

    public synchronized int getMemberCount() {
        return members.size();
    }
}
