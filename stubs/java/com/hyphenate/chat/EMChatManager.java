// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): keeps every account's conversations in memory,
// sends a message into the sender's conversation and the recipients' ones, and hands what the current user receives to the listeners
// (what he got while away at his next login, oldest first). sendFromServer is the app's backend sending a notice through Easemob's server API.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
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

    /** On login: the messages the account got while away reach the listeners, oldest first, as the server delivers them. */
    void deliverOffline(String user) {
        List<EMMessage> received;
        synchronized (this) {
            received = offline.remove(user);
        }
        if (received != null) {
            received.sort(Comparator.comparingLong(EMMessage::getMsgTime));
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

    /**
     * What Easemob's server does when the app's backend sends a text through its server API: the message of this id and time,
     * with these attributes, goes from the sender to the user as sendMessage sends it, once: a user who has it is not sent it again.
     */
    public void sendFromServer(String msgId, long msgTime, String from, String to, String text, Map<String, Object> attributes) {
        synchronized (this) {
            EMConversation kept = conversationsOf(to).get(from);
            if (kept != null && kept.getAllMessages().stream().anyMatch(message -> message.getMsgId().equals(msgId)))
                return;
        }
        sendMessage(EMMessage.createServerMessage(msgId, msgTime, from, to, text, attributes));
    }
}
