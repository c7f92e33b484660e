package com.syvavia.presentation.chatroom.view.compose

import android.content.Context
import android.util.AttributeSet

import com.syvavia.chatsdk.message.view.ComponentTextField

/**
 * The message field of the compose bar: a text field that turns "@name" into mention spans
 * (Spyglass), and can be filled with a message to edit (ComponentTextField). The mention lookup is
 * attached with setQueryTokenReceiver.
 */
class ComposeViewEditText : ComponentTextField {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** The text with mentions shown as their display names. */
    val composeText: String
        get() = mentionsText.toString()
}
