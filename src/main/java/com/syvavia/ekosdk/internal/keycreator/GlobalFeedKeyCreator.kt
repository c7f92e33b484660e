package com.syvavia.ekosdk.internal.keycreator

/** The key of the global feed query (the logged-in user's feed of everything they follow). */
class GlobalFeedKeyCreator : DynamicQueryStreamKeyCreator {

    override fun toMap(): Map<String, Any?> = mapOf("feed" to "global")
}
