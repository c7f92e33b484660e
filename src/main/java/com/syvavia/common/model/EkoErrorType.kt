package com.syvavia.common.model

/** Errors of the app server the app treats apart, by their ekoCode. */
enum class EkoErrorType(val keyString: String) {
    CARD_IS_DELETED("400313"),
    CARD_IS_LOCKED("400314"),
    CARD_PERMISSION_DENIED("400315"),
    CARD_USER_EXCEED_LIMIT("400316"),
    COMPONENT_IS_EXISTED("400317"),
    COMPONENT_IS_NOT_FOUND("400318"),
    UNKNOWN("");

    companion object {
        /** The type of an ekoCode; UNKNOWN for codes the app doesn't treat apart. */
        @JvmStatic
        fun fromKeyString(key: String?): EkoErrorType = values().firstOrNull { it.keyString == key && key.isNotEmpty() } ?: UNKNOWN
    }
}
