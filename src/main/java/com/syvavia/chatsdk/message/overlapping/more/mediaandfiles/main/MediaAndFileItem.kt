/*
 * Defines the two list row kinds: a month header holding a date and an item wrapping a message,
 * each with its own type key.
 */
package com.syvavia.chatsdk.message.overlapping.more.mediaandfiles.main

import co.elvivik.publicchat.uikit.presentation.base.AmityViewHolderItem
import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import org.joda.time.DateTime

sealed class MediaAndFileItem private constructor(apiKey: String) : AmityViewHolderItem(apiKey) {

    class Header(val dateTime: DateTime) : MediaAndFileItem("HEADER_TYPE")

    class Item(val message: AmityMessage) : MediaAndFileItem("ITEM_TYPE")

}
