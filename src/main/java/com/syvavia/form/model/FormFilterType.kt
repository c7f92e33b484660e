package com.syvavia.form.model

/** Where a form stands for the user (the server's "stateForFilter"). */
enum class FormFilterType(val key: String) {
    ALL("all"),
    AWAITING("awaiting"),
    SENT("sent"),
    RECEIVED("received"),
    DRAFT("draft"),
    COMPLETED("completed");

    companion object {
        @JvmStatic
        fun fromKeyString(key: String?): FormFilterType =
            values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: ALL
    }
}
