package com.syvavia.ekosdk

/** Whether the user has a channel open right now (its messages count as read as they arrive). */
enum class EkoChannelReadStatus {
    READING,
    NOT_READING
}
