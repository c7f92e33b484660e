package com.syvavia.common.api

/** A fragment that handles the back key itself: true when it consumed the press. */
interface OnBackPressedListener {
    fun onBackPressed(): Boolean
}
