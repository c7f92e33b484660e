package com.syvavia.thread_.renderer.common;

import com.google.common.base.Optional;
import com.syvavia.Models.MessageDB;
import com.syvavia.thread_.model.MessageActionListener;

/**
 * What the chat room asks of each message renderer besides drawing: the message shown above it
 * (to decide whether the sender is shown again), where taps go, and the checkbox of forwarding
 * mode.
 */
public interface MessageRenderer {

    /** The message shown just above this one, null for the first. */
    void setPreviousContent(MessageDB content);

    Optional<MessageDB> getPreviousContent();

    /** True when the sender's avatar and name are shown above [content]. */
    boolean showingSenderInfo(MessageDB content);

    void setMessageListener(MessageActionListener messageListener);

    /** The checked state the row starts with in forwarding mode. */
    void setDefaultChecked(boolean checked);

    boolean isChecked();

    void setChecked(boolean checked);

    /** True while the chat room is in forwarding mode: the row shows a checkbox. */
    void setForwardable(boolean forwardable);

    boolean isForwardable();
}
