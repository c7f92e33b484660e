package com.syvavia.amityui.components.text

/** The text size of a text field. */
enum class AmityTextFieldDefaultSize {
    MEDIUM,
    LARGE;

    companion object {
        fun fromAttribute(value: String?): AmityTextFieldDefaultSize =
            if (value.equals("large", ignoreCase = true) || value == "1") LARGE else MEDIUM
    }
}
