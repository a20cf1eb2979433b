// Stand-in for the EaseMob SDK 2.x (com.easemob.chat): text content of a message.
package com.easemob.chat;

public class TextMessageBody extends MessageBody {
    private final String message;

    TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
