/*
 * Loads the sticker image of a custom message into an ImageView, reading the type and sticker path
 * from the message's raw JSON.
 */
package com.syvavia.chatsdk.message.adapter.viewholder.sticker

import android.content.Context
import android.widget.ImageView

import com.elvivik.socialcloud.sdk.model.chat.message.AmityMessage
import com.syvavia.chatsdk.message.adapter.viewholder.enums.CustomMessageType
import com.syvavia.chatsdk.utils.nonNull
import com.syvavia.chatsdk.utils.nonNullAsJsonObject
import com.syvavia.service.image.loader.ImageLoader
import com.syvavia.util.Stickers

class StickerRender(val context: Context, val message: AmityMessage, val imageView: ImageView) {
  fun render() {
    // This cast throws if the message data is not CUSTOM, so only custom messages may be passed.
    val rawData = (message.data as AmityMessage.Data.CUSTOM).rawData
    // Other custom types leave the ImageView untouched.
    if (rawData.get("type").nonNull() == CustomMessageType.STICKER.apiKey) {
      val path = rawData.get("sticker").nonNullAsJsonObject().get("path").nonNull()
      // An empty path skips loading, so the view keeps its previous image.
      if (path.isNotEmpty()) {
        ImageLoader.of(context).loadBitmap(Stickers.path(path)).fitCenter().into(imageView)
      }
    }
  }
}
