package com.syvavia.thread_

/**
 * Who typed in a thread during the last moment: [userIds] (each once), and the first name of the
 * one who typed last, for "Ann is typing...".
 */
data class TypeAlertStatus(
    val userIds: List<String>,
    val firstNameOfLastTypingUser: String
) {
    val isAnyoneTyping: Boolean
        get() = userIds.isNotEmpty()
}
