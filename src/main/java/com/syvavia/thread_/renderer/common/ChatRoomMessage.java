package com.syvavia.thread_.renderer.common;

import com.syvavia.Models.MessageDB;

/**
 * A row of the legacy chat room: one stored message. The renderers read it as
 * {@code content.message}.
 */
public class ChatRoomMessage {

    private final MessageDB message;

    public ChatRoomMessage(MessageDB message) {
        this.message = message;
    }

    public MessageDB getMessage() {
        return message;
    }
}
