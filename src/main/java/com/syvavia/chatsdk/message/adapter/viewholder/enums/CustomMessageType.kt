/*
 * Lists custom message kinds, each paired with a string key.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.enums

enum class CustomMessageType(val apiKey: String) {
    STICKER("sticker"),
    RECOGNITION("recognition"),
}
