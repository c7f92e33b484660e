package com.syvavia.common.model

import androidx.annotation.StringRes
import com.syvavia.eko.R

/** Errors of the app server the app treats apart, by their ekoCode, with the message shown for each. */
enum class EkoErrorType(val keyString: String, @StringRes private val messageRes: Int) {
    CARD_IS_DELETED("400313", R.string.card_error_deleted),
    CARD_IS_LOCKED("400314", R.string.card_error_locked),
    CARD_PERMISSION_DENIED("400315", R.string.card_error_permission_denied),
    /** The message takes the chosen number of people and the most allowed (%1$d, %2$d). */
    CARD_USER_EXCEED_LIMIT("400316", R.string.card_error_user_exceed_limit),
    COMPONENT_IS_EXISTED("400317", R.string.card_error_component_exists),
    COMPONENT_IS_NOT_FOUND("400318", R.string.card_error_component_not_found),
    UNKNOWN("", R.string.general_error);

    @StringRes
    fun getMessageRes(): Int = messageRes

    companion object {
        /** The type of an ekoCode; UNKNOWN for codes the app doesn't treat apart. */
        @JvmStatic
        fun fromKeyString(key: String?): EkoErrorType = values().firstOrNull { it.keyString == key && key.isNotEmpty() } ?: UNKNOWN
    }
}
