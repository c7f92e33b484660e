package com.syvavia.cards.model.permission.model

/** A role a user has on a card, as the card's "role" names it. */
enum class Role(val apiKey: String) {
    OWNER("owner"),
    EDITOR("editor"),
    VIEWER("viewer");

    companion object {
        fun fromApiKey(apiKey: String?): Role? = values().firstOrNull { it.apiKey == apiKey }
    }
}

/** What a permission is about. */
enum class Resource(val apiKey: String) {
    CARD("card"),
    COMPONENT("component"),
    COMMENT("comment"),
    MEMBER("member")
}

/** What may be done. */
enum class Action(val apiKey: String) {
    CREATE("create"),
    READ("read"),
    UPDATE("update"),
    DELETE("delete")
}

/** Whose: the user's own cards, or any. */
enum class Possession(val apiKey: String) {
    OWN("own"),
    ANY("any")
}
