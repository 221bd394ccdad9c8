// Stand-in for the hyphenate chat SDK's EMMessage: a chat message with its attributes, kept in memory and sent as JSON.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD, CUSTOM}

    public enum Direct {SEND, RECEIVE}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    private final Type type;
    private final Direct direct;
    private Status status = Status.CREATE;
    private EMMessageBody body;
    private String from, to;
    private String msgId = UUID.randomUUID().toString();
    private long msgTime = System.currentTimeMillis();
    private final Map<String, Object> attributes = new HashMap<>();
    private EMCallBack callback;

    private EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public static EMMessage createTextSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.body = new EMTextMessageBody(content);
        message.to = to;
        return message;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, long value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value == null) {
            throw new HyphenateException("attribute " + key + " not found");
        }
        return value.toString();
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public boolean getBooleanAttribute(String key, boolean defaultValue) {
        Object value = attributes.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public JSONObject getJSONObjectAttribute(String key) throws HyphenateException {
        Object value = attributes.get(key);
        if (value instanceof JSONObject) {
            return (JSONObject) value;
        }
        try {
            return new JSONObject(getStringAttribute(key));
        } catch (JSONException e) {
            throw new HyphenateException("attribute " + key + " is not a JSON object");
        }
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public String conversationId() {
        // Received messages are always keyed by their sender here. The SDK keys received group and
        // chat-room messages by their recipient id, which this stub cannot do because it keeps no
        // chat type.
        return direct == Direct.SEND ? to : from;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject().put("id", msgId).put("from", from).put("to", to).put("type", type.name());
        if (body instanceof EMTextMessageBody) {
            json.put("text", ((EMTextMessageBody) body).getMessage());
        } else if (body instanceof EMCustomMessageBody) {
            json.put("event", ((EMCustomMessageBody) body).event()).put("params", new JSONObject(((EMCustomMessageBody) body).getParams()));
        }
        JSONObject attrs = new JSONObject();
        for (Map.Entry<String, Object> e : attributes.entrySet()) {
            attrs.put(e.getKey(), e.getValue());
        }
        return json.put("attrs", attrs);
    }

    static EMMessage fromJson(JSONObject json) throws JSONException {
        EMMessage message = new EMMessage(Type.valueOf(json.optString("type", "TXT")), Direct.RECEIVE);
        message.msgId = json.optString("id", message.msgId);
        message.msgTime = json.optLong("time", message.msgTime);
        message.from = json.optString("from");
        message.to = json.optString("to");
        message.status = Status.SUCCESS;
        if (message.type == Type.CUSTOM) {
            EMCustomMessageBody custom = new EMCustomMessageBody(json.optString("event"));
            JSONObject params = json.optJSONObject("params");
            for (Iterator<String> keys = params == null ? null : params.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                custom.getParams().put(key, params.getString(key));
            }
            message.body = custom;
        } else {
            // Every type but CUSTOM, including IMAGE, VOICE and FILE, is rebuilt with a text body.
            // The SDK gives those types their own body classes.
            message.body = new EMTextMessageBody(json.optString("text"));
        }
        JSONObject attrs = json.optJSONObject("attrs");
        for (Iterator<String> keys = attrs == null ? null : attrs.keys(); keys != null && keys.hasNext(); ) {
            String key = keys.next();
            message.attributes.put(key, attrs.get(key));
        }
        return message;
    }

    /**
     * Only success or error reaches the callback. onProgress is never called here, though the SDK
     * reports progress while attachments upload.
     */
    void finishSend(Status result, int code, String error) {
        status = result;
        if (callback != null) {
            if (result == Status.SUCCESS) {
                callback.onSuccess();
            } else {
                callback.onError(code, error);
            }
        }
    }
}
