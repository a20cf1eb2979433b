// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): a chat group, its members, and the name and
// description the server gave it (a group made by adding users to it has neither).
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EMGroup {
    private final String groupId;
    private final Set<String> members = new LinkedHashSet<>();
    private final String name;
    private final String description;

    EMGroup(String groupId) {
        this(groupId, null, "");
    }

    EMGroup(String groupId, String name, String description) {
        this.groupId = groupId;
        this.name = name;
        this.description = description;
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

    /** A group never given a name goes by its id. */
    public String getGroupName() {
        return name != null ? name : groupId;
    }

    public String getDescription() {
        return description;
    }

    public synchronized int getMemberCount() {
        return members.size();
    }
}
