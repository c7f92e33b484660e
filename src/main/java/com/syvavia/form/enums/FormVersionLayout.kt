/*
 * Enumerates the layout variants for form items and form search items.
 */
package com.syvavia.form.enums

enum class FormVersionLayout {
    FORM_ITEM_LAYOUT_VERSION_3,
    FORM_ITEM_LAYOUT_VERSION_4,
    FORM_SEARCH_ITEM_LAYOUT_VERSION_1,
    FORM_SEARCH_ITEM_LAYOUT_VERSION_2
}
