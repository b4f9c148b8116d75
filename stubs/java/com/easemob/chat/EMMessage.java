/* Stand-in for the Easemob chat SDK (stubs/, see README; the chat service is not rebuilt). */
package com.easemob.chat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {
        TXT, IMAGE
    }

    private final Type type;
    private final Map<String, Object> attributes = new HashMap<>();
    private MessageBody body;
    private String to;

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        return new EMMessage(type);
    }

    public Type getType() {
        return type;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    /** The user the message goes to. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    /** The attribute's text, or def when it is not set. */
    public String getStringAttribute(String name, String def) {
        Object value = attributes.get(name);
        return value == null ? def : value.toString();
    }

    /** The attribute's JSON object, or null when it holds none. */
    public JSONObject getJSONObjectAttribute(String name) {
        Object value = attributes.get(name);
        return value instanceof JSONObject ? (JSONObject) value : null;
    }
}
