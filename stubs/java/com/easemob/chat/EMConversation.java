/* Stand-in for the Easemob chat SDK (stubs/, see README; the chat service is not rebuilt): the messages with one user, in memory. */
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {
    private final List<EMMessage> messages = new CopyOnWriteArrayList<>();

    public void addMessage(EMMessage message) {
        messages.add(message);
    }

    /** The messages in the order they were added. */
    public List<EMMessage> getAllMessages() {
        return messages;
    }
}
