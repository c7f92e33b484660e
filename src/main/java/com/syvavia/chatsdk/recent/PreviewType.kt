package com.syvavia.chatsdk.recent

/**
 * The kind of a channel's latest message, as the compose bar stores it in the channel metadata
 * ("latestMessage" → "previewType"); the recent list shows a label and an icon per kind.
 */
enum class PreviewType(val apiKey: String) {
    TEXT("text"),
    IMAGE("image"),
    FILE("file"),
    AUDIO("audio"),
    VIDEO("video"),
    STICKER("sticker"),
    RECOGNITION("recognition"),
    DELETE("deleted"),
    UNKNOWN("unknown");

    companion object {
        /** The kind stored under [apiKey]; UNKNOWN for a missing or unknown key. */
        fun fromApiKey(apiKey: String?): PreviewType = values().firstOrNull { it.apiKey == apiKey } ?: UNKNOWN
    }
}
