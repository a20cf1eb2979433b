// Stand-in for the EaseMob SDK 2.x (com.easemob.chat): the accounts and each account's conversations, kept in memory.
// createAccountOnServer registers a user (error -1015 when the name is taken); login checks the password given.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * One shared instance holds passwords and, per user, conversations made on first request; login
 * sets the current user that the conversation calls use.
 */
public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Hashtable<String, EMConversation>> conversations = new HashMap<>();
    private String currentUser;

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    public synchronized void createAccountOnServer(String username, String password) throws EaseMobException {
        if (passwords.containsKey(username))
            throw new EaseMobException(-1015, "user " + username + " already exists");
        passwords.put(username, password);
    }

    public void login(String username, String password, EMCallBack callback) {
        boolean valid;
        synchronized (this) {
            valid = password != null && password.equals(passwords.get(username));
            if (valid)
                currentUser = username;
        }
        // Calls back on the caller's thread before returning, unlike the SDK's asynchronous login.
        if (valid)
            callback.onSuccess();
        else
            callback.onError(-1005, "invalid username or password");
    }

    public void loadAllConversations() {
        // every conversation is kept in memory already
    }

    private Hashtable<String, EMConversation> conversationsOfCurrentUser() {
        return conversations.computeIfAbsent(currentUser, user -> new Hashtable<>());
    }

    public synchronized EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        return conversationsOfCurrentUser().computeIfAbsent(username, name -> new EMConversation(name, type));
    }

    public synchronized EMConversation getConversation(String username) {
        return getConversationByType(username, EMConversation.EMConversationType.Chat);
    }

    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        return new Hashtable<>(conversationsOfCurrentUser());
    }
}
