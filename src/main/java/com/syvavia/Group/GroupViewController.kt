package com.syvavia.Group

/**
 * Notification levels of a chat, as the settings show them, and their API values.
 */
object GroupViewController {

    /**
     * [ALL]: every message notifies; [LOW]: only new topics and mentions notify; [NONE]: muted. The order is
     * the order of the level chooser's items.
     */
    enum class NotificationLevel(val apiValue: String) {
        ALL("all"),
        LOW("mention"),
        NONE("none");

        companion object {
            @JvmStatic
            fun fromApiValue(value: String?): NotificationLevel = values().firstOrNull { it.apiValue == value } ?: ALL
        }
    }

    /** The API value of [level] (e.g. "all"), as the group notification settings request takes it. */
    @JvmStatic
    fun notificationLevelToString(level: NotificationLevel?): String = (level ?: NotificationLevel.ALL).apiValue
}
