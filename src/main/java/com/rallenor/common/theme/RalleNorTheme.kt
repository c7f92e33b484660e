package com.rallenor.common.theme

import androidx.annotation.StyleRes

/**
 * The theme the recognition screens use: the host app passes its own theme (0 keeps the
 * screens' default).
 */
object RalleNorTheme {

    @StyleRes
    var themeId: Int = 0
        private set

    @JvmStatic
    fun setup(@StyleRes themeId: Int) {
        this.themeId = themeId
    }
}
