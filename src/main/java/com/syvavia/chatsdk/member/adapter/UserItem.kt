package com.syvavia.chatsdk.member.adapter

import co.elvivik.publicchat.uikit.presentation.base.AmityViewHolderItem

/**
 * A row of the member list; positions not loaded yet have no item and show a placeholder.
 */
sealed class UserItem(apiKey: String) : AmityViewHolderItem(apiKey) {
    class Item(val user: DirectoryUser) : UserItem("ITEM_TYPE")
}
