package com.syvavia.recents.model

/**
 * Progress of a pin / unpin request: [DELAYED] when it takes longer than a moment (a progress
 * note is shown), [DONE] once the server has taken it and the chat is updated locally.
 */
enum class GroupPinStatus {
    DELAYED,
    DONE
}
