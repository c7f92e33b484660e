package co.elvivik.publicchat.uikit.presentation.directory.adapter

import co.elvivik.publicchat.uikit.presentation.base.AmityViewHolderItem

/**
 * A row of the directory; positions not loaded yet have no item and show a placeholder.
 */
sealed class UserItem(apiKey: String) : AmityViewHolderItem(apiKey) {
    class Item(val user: DirectoryUser) : UserItem("ITEM_TYPE")
}
