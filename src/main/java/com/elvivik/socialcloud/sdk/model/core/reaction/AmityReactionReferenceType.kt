package com.elvivik.socialcloud.sdk.model.core.reaction

/**
 * What a reaction is attached to; [apiKey] is the reference type the server uses.
 */
enum class AmityReactionReferenceType(val apiKey: String) {
    MESSAGE("message"),
    POST("post"),
    COMMENT("comment");

    companion object {
        fun enumOf(value: String?): AmityReactionReferenceType =
            values().find { it.apiKey == value } ?: MESSAGE
    }
}
