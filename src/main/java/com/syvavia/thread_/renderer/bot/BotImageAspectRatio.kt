package com.syvavia.thread_.renderer.bot

/**
 * Aspect ratio of a bot message image; [heightRatio] is width divided by height, so the image
 * height is its width / [heightRatio].
 */
enum class BotImageAspectRatio(val apiKey: String, val heightRatio: Float) {
    Rectangle("rectangle", 1.51f),
    Square("square", 1f);

    companion object {
        /** Unknown or missing keys give [Rectangle]. */
        @JvmStatic
        fun fromApiKey(apiKey: String?): BotImageAspectRatio =
            values().firstOrNull { it.apiKey == apiKey } ?: Rectangle
    }
}
