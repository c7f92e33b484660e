/*
 * Passes a Boolean straight to the compose bar fragment's setRecognitionVisible, so it can serve
 * as a callback.
 */
package com.syvavia.chatsdk.message.overlapping

import com.syvavia.chatsdk.message.ComposeBarFragment

internal class SetRecognitionVisibleFunction(private val fragment: ComposeBarFragment) :
    (Boolean) -> Unit {
    override fun invoke(isVisible: Boolean) {
        fragment.setRecognitionVisible(isVisible)
    }
}
