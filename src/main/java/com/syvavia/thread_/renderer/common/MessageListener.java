package com.syvavia.thread_.renderer.common;

import com.syvavia.Models.MessageDB;

/**
 * A chat room renderer that reacts to gestures on its message. By default a long press selects the
 * message (to reply to it, or, while forwarding, to forward it); renderers that draw their own
 * interactive content may refuse that.
 */
public interface MessageListener {

    /** True when a long press on [message] may select it. */
    default boolean isSelectableOnLongPress(MessageDB message) {
        return true;
    }
}
