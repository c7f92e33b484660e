package com.syvavia.ekosdk.internal

/** The kinds of objects whose deletion on the server the SDK remembers (see TombstoneRepository). */
enum class TombstoneModelType(val apiKey: String) {
    CHANNEL("channel"),
    SUB_CHANNEL("subChannel"),
    MESSAGE("message"),
    USER("user"),
    COMMUNITY("community"),
    POST("post"),
    COMMENT("comment");
}
