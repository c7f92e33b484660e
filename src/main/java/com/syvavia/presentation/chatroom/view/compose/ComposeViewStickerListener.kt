package com.syvavia.presentation.chatroom.view.compose

/**
 * Asks the host to show or hide the sticker sheet below the compose bar.
 */
interface ComposeViewStickerListener {
    /**
     * Show the sheet collapsed, after [delay] ms when the keyboard is up (so it can close first).
     */
    fun collapsedSticker(delay: Long, isKeyboardShowed: Boolean)

    fun hiddenSticker(delay: Long)
}
