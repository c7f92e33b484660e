package com.syvavia.thread_.renderer.bot

import android.widget.ImageView

/**
 * How a bot message image fills its frame: [Cover] crops it to fill the frame, [Contain] shows it
 * whole.
 */
enum class BotImageSize(val apiKey: String, val scaleType: ImageView.ScaleType) {
    Cover("cover", ImageView.ScaleType.CENTER_CROP),
    Contain("contain", ImageView.ScaleType.FIT_CENTER);

    companion object {
        /** Unknown or missing keys give [Cover]. */
        @JvmStatic
        fun fromApiKey(apiKey: String?): BotImageSize = values().firstOrNull { it.apiKey == apiKey } ?: Cover
    }
}
