/*
 * Models the three kinds of rows in the message list: a message, a date header and a placeholder,
 * each passing its own fixed type string to AmityViewHolderItem.
 */
package com.syvavia.chatsdk.message.adapter

import co.elvivik.publicchat.uikit.presentation.base.AmityViewHolderItem
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import org.joda.time.DateTime

sealed class MessageItem private constructor(apiKey: String) : AmityViewHolderItem(apiKey) {
    class Item(val message: AmityMessage) : MessageItem("ITEM_TYPE")
    class Header(val dateTime: DateTime) : MessageItem("HEADER_TYPE")
    class PlaceHolder() : MessageItem("PLACEHOLDER_TYPE")
}
