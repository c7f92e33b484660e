/*
 * Gives TextWatcher's three callbacks empty default bodies, so an implementer overrides only the
 * ones it needs.
 */
package com.syvavia.common.util

import android.text.Editable
import android.text.TextWatcher

interface SimpleTextWatcher : TextWatcher {
    override fun afterTextChanged(editable: Editable) {
        // empty
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // empty
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // empty
    }
}
