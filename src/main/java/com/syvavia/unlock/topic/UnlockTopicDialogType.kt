package com.syvavia.unlock.topic

/** The actions of a hub topic's options dialog (value = the option's label). */
enum class UnlockTopicDialogType(val value: String) {
    EDIT("Edit"),
    DELETE("Delete");

    companion object {
        fun mapTypeByValue(value: String): UnlockTopicDialogType? = values().firstOrNull { it.value == value }
    }
}
