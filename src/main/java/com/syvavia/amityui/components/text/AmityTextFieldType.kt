package com.syvavia.amityui.components.text

/** A one-line text field, or a text area with a character counter. */
enum class AmityTextFieldType {
    TEXT_FIELD,
    TEXT_AREA;

    companion object {
        fun fromAttribute(value: String?): AmityTextFieldType =
            if (value.equals("textArea", ignoreCase = true) || value == "1") TEXT_AREA else TEXT_FIELD
    }
}
