package com.syvavia.presentation.chatroom.view.compose

/**
 * A screen that holds a compose bar, for the parts of it that need the bar itself.
 */
interface ComposeViewGetterListener {
    fun getComposeView(): ComposeView
}
