// Stand-in for the Hyphenate IM SDK 3.x (io.hyphenate:hyphenate-chat, com.hyphenate): a message kept in memory with its attributes.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONObject;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Messages made by the create methods are outgoing, from the current user at the current time; a
 * recipient's copy shares the body but gets its own attribute map, and the typed getters fall back
 * to the default when a value is missing or unreadable as that type.
 */
public class EMMessage {
    public enum Type { TXT, IMAGE }

    public enum Direct { SEND, RECEIVE }

    public enum ChatType { Chat, GroupChat }

    private static final AtomicLong lastId = new AtomicLong();

    private final String msgId;
    private final Type type;
    private final EMMessageBody body;
    private final long msgTime;
    private final Map<String, Object> attributes;
    private final String from;
    private final String to;
    private final Direct direct;
    private ChatType chatType = ChatType.Chat;
    boolean unread;

    private EMMessage(String msgId, Type type, EMMessageBody body, long msgTime, Map<String, Object> attributes,
                      String from, String to, Direct direct) {
        this.msgId = msgId;
        this.type = type;
        this.body = body;
        this.msgTime = msgTime;
        this.attributes = attributes;
        this.from = from;
        this.to = to;
        this.direct = direct;
    }

    private static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        // Ids count up from 1 per process, so they repeat after a restart, unlike the SDK's ids.
        return new EMMessage(String.valueOf(lastId.incrementAndGet()), type, body, System.currentTimeMillis(),
                new LinkedHashMap<>(), EMClient.getInstance().getCurrentUser(), to, Direct.SEND);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * sendOriginalImage is ignored here; in the SDK it sends the image uncompressed.
     */
    public static EMMessage createImageSendMessage(String filePath, boolean sendOriginalImage, String to) {
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(new File(filePath)), to);
    }

    /** A text the server sends from one user to another under its own id and time, with these attributes. */
    static EMMessage createServerMessage(String msgId, long msgTime, String from, String to, String text, Map<String, Object> attributes) {
        return new EMMessage(msgId, Type.TXT, new EMTextMessageBody(text), msgTime, new LinkedHashMap<>(attributes), from, to, Direct.SEND);
    }

    /** The copy a recipient gets: same id, content and attributes, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(msgId, type, body, msgTime, new LinkedHashMap<>(attributes), from, to, Direct.RECEIVE);
        copy.chatType = chatType;
        copy.unread = true;
        return copy;
    }

    /** The conversation this message belongs to, seen from its owner's side. */
    String conversationId() {
        return direct == Direct.SEND || chatType == ChatType.GroupChat ? to : from;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null)
            throw new HyphenateException("attribute " + key + " not found");
        return value.toString();
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Number)
            return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Boolean)
            return (Boolean) value;
        if ("true".equals(value) || "false".equals(value))
            return Boolean.parseBoolean((String) value);
        return defaultValue;
    }

    public Map<String, Object> ext() {
        return attributes;
    }

    public Direct direct() {
        return direct;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    @Override
    public String toString() {
        return "EMMessage{id=" + msgId + ", from=" + from + ", to=" + to + ", type=" + type + ", ext=" + attributes + "}";
    }
}
