package com.syvavia.thread_.model

/**
 * The message forwarding mode of a chat room: the user picks messages, then forwards them.
 */
interface MessageForwardingListener {
    fun startMessageForwarding()
    fun stopMessageForwarding()

    /** Forwards the picked messages [messageIds]. */
    fun forward(messageIds: List<String>)
}
