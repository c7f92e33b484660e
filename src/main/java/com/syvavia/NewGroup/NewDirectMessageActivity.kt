package com.syvavia.NewGroup

import com.syvavia.chatv2.ui.activity.AutoCreateGroupIntent
import com.syvavia.chatv2.ui.activity.AutoCreateGroupViewModel
import com.syvavia.eko.R

/**
 * A new direct chat (NewDirectMessageIntent, from the create menu): the person picked among the contacts gets a
 * direct chat with the user, which AutoCreateGroupActivity makes and opens.
 */
class NewDirectMessageActivity : RecipientChooserActivity() {

    override val defaultTitle: Int
        get() = R.string.chat_tabbar

    override fun deliver() {
        selectedIds.firstOrNull()?.let { startActivity(AutoCreateGroupIntent(this, AutoCreateGroupViewModel.ACTION_OPEN_CHAT, it)) }
        finish()
    }
}
