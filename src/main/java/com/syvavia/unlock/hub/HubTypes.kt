package com.syvavia.unlock.hub

/** The two kinds of hub, in the order of the discover tabs (value = tab position). */
enum class HubTypes(val value: Int) {
    PUBLIC_HUB(0),
    PRIVATE_HUB(1);

    companion object {
        /** The hub type of a tab position; an unknown value is the public one. */
        fun mapTypeByValue(value: Int): HubTypes = values().firstOrNull { it.value == value } ?: PUBLIC_HUB
    }
}
