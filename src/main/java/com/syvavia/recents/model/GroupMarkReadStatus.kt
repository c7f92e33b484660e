package com.syvavia.recents.model

/**
 * Progress of a mark-as-read request: [DELAYED] when it takes longer than a moment (a progress
 * note is shown), [DONE] once the server has taken it and the chat is updated locally.
 */
enum class GroupMarkReadStatus {
    DELAYED,
    DONE
}
