package com.syvavia.presentation.chatroom.chatsettings

import androidx.annotation.DrawableRes

/**
 * The toolbar of the screen that hosts the chat settings; the settings fragment drives it.
 */
interface ChatSettingsToolbarController {
    fun setToolbarTitle(title: String)

    /** The icon of the back (navigation) button. */
    fun setToolbarBackArror(@DrawableRes iconRes: Int)

    /** Shows or hides the action button; [visibility] is a View visibility. */
    fun setToolbarActionVisibility(visibility: Int)

    fun setToolbarActionTitle(title: String)

    fun setToolbarActionEnabled(enabled: Boolean)
}
