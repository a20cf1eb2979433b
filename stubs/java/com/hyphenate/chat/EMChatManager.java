// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): keeps every account's conversations in memory,
// sends a message into the sender's conversation and the recipients' ones, and hands what the current user receives to the listeners.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** Conversations per account, by conversation id. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    /** Messages received while their account was not logged in here, handed to the listeners at its next login. */
    private final Map<String, List<EMMessage>> offline = new HashMap<>();

    EMChatManager() {
    }

    private Map<String, EMConversation> conversationsOf(String user) {
        return conversations.computeIfAbsent(user, key -> new LinkedHashMap<>());
    }

    private synchronized void keep(String owner, EMMessage message) {
        EMConversation.EMConversationType type = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat;
        conversationsOf(owner).computeIfAbsent(message.conversationId(), id -> new EMConversation(id, type)).addMessage(message);
    }

    public synchronized EMConversation getConversation(String id) {
        return conversationsOf(EMClient.getInstance().getCurrentUser()).get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        Map<String, EMConversation> own = conversationsOf(EMClient.getInstance().getCurrentUser());
        if (createIfNotExists)
            return own.computeIfAbsent(id, key -> new EMConversation(key, type));
        return own.get(id);
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversationsOf(EMClient.getInstance().getCurrentUser()));
    }

    public void loadAllConversations() {
        // every conversation is kept in memory already
    }

    public synchronized int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversationsOf(EMClient.getInstance().getCurrentUser()).values())
            count += conversation.getUnreadMsgCount();
        return count;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Stores the message in the current user's conversations without sending it. */
    public void saveMessage(EMMessage message) {
        keep(EMClient.getInstance().getCurrentUser(), message);
    }

    /** On login: the messages the account got while away reach the listeners, as the server delivers them. */
    void deliverOffline(String user) {
        List<EMMessage> received;
        synchronized (this) {
            received = offline.remove(user);
        }
        if (received != null) {
            for (EMMessageListener listener : listeners)
                listener.onMessageReceived(received);
        }
    }

    /** Stores the message in its sender's conversation and a received copy in each recipient's (the members of a group but the sender). */
    public void sendMessage(EMMessage message) {
        keep(message.getFrom(), message);
        List<String> recipients = message.getChatType() == EMMessage.ChatType.GroupChat
                ? EMClient.getInstance().groupManager().membersOf(message.getTo()) : Collections.singletonList(message.getTo());
        List<EMMessage> received = new ArrayList<>();
        for (String recipient : recipients) {
            if (message.getChatType() == EMMessage.ChatType.GroupChat && Objects.equals(recipient, message.getFrom()))
                continue;
            EMMessage copy = message.receivedCopy();
            keep(recipient, copy);
            if (Objects.equals(recipient, EMClient.getInstance().getCurrentUser()))
                received.add(copy);
            else
                synchronized (this) {
                    offline.computeIfAbsent(recipient, key -> new ArrayList<>()).add(copy);
                }
        }
        if (!received.isEmpty()) {
            for (EMMessageListener listener : listeners)
                listener.onMessageReceived(received);
        }
    }
}
