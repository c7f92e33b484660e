package com.elvivik.socialcloud.uikit.common.common

/**
 * True when the text is present and holds at least one non-whitespace character.
 */
fun CharSequence?.isNotEmptyOrBlank(): Boolean = this != null && this.isNotBlank()
