/*
 * Defines two mention kinds, each holding a lowercase string value.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.text

enum class AmityMentionType(val value: String) {
    CHANNEL("channel"),
    USER("user")
}
