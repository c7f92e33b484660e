package com.syvavia.chatsdk.message.overlapping

import com.syvavia.chatsdk.message.ComposeBarFragment

/**
 * Shows or hides the compose bar's recognition button as the feature flag for this chat changes.
 */
internal class RecognitionEnabledObserver(private val fragment: ComposeBarFragment) :
    (@JvmSuppressWildcards Boolean) -> Unit {
    override fun invoke(isEnabled: Boolean) {
        SetRecognitionVisibleFunction(fragment).invoke(isEnabled)
    }
}
