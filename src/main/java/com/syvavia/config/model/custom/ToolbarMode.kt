/*
 * Maps a navigation bar mode string to one of three singleton modes, each holding the string it is
 * matched by.
 */
package com.syvavia.config.model.custom

sealed class ToolbarMode(val mode : String) {
    companion object {
        /**
         * Matching is exact and case-sensitive: "none" gives None, "collapsible" gives
         * Collapsible, and null, "fixed" or any other string gives Fixed.
         */
        fun from(mode : String?) : ToolbarMode {
            return when (mode) {
                ToolbarMode.None.mode -> ToolbarMode.None
                ToolbarMode.Collapsible.mode -> ToolbarMode.Collapsible
                else -> ToolbarMode.Fixed
            }
        }
    }

    object None : ToolbarMode("none")
    object Fixed : ToolbarMode("fixed")
    object Collapsible : ToolbarMode("collapsible")
}
