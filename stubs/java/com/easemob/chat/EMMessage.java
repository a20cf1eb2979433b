// Stand-in for the EaseMob SDK 2.x (com.easemob.chat): a received message and its attributes.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;

public class EMMessage {
    public enum Type { TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE }

    public enum Direct { SEND, RECEIVE }

    public Direct direct;
    private final String msgId;
    private final Type type;
    private final MessageBody body;
    private final String from;
    private final long msgTime;
    private final Map<String, Object> attributes;

    EMMessage(String msgId, Type type, MessageBody body, String from, long msgTime, Map<String, Object> attributes) {
        // Every message made here is marked as received, while the SDK marks a message it creates
        // for sending as SEND.
        this.direct = Direct.RECEIVE;
        this.msgId = msgId;
        this.type = type;
        this.body = body;
        this.from = from;
        this.msgTime = msgTime;
        this.attributes = attributes;
    }

    public Type getType() {
        return type;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getStringAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value == null)
            throw new EaseMobException(-1, "attribute " + key + " not found");
        return value.toString();
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSONArray getJSONArrayAttribute(String key) throws EaseMobException {
        Object value = attributes.get(key);
        if (value instanceof JSONArray)
            return (JSONArray) value;
        try {
            if (value != null)
                return new JSONArray(value.toString());
        } catch (JSONException e) {
            throw new EaseMobException(-1, "attribute " + key + " is not a JSON array");
        }
        throw new EaseMobException(-1, "attribute " + key + " not found");
    }
}
