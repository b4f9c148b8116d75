/* Stand-in for the Easemob chat SDK (stubs/, see README; the chat service is not rebuilt). */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
