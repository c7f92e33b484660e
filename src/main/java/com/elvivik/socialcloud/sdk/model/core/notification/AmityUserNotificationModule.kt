package com.elvivik.socialcloud.sdk.model.core.notification

/**
 * A part of the network whose pushes the user can turn on or off: chat, social, video streaming.
 */
enum class AmityUserNotificationModule(val apiKey: String) {
    CHAT("chat"),
    SOCIAL("social"),
    VIDEO_STREAMING("video-streaming");

    /** Turns one module's pushes on or off. */
    class MODIFIER(val module: AmityUserNotificationModule, val isEnabled: Boolean)

    companion object {
        fun enumOf(apiKey: String?): AmityUserNotificationModule? = values().find { it.apiKey == apiKey }
    }
}
