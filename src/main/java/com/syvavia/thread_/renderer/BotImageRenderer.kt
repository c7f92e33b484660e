/*
 * Shows a received bot image: hides the play icon, loads the bot metadata preview URL fit-centered
 * over a gradient placeholder, and passes taps to the message listener.
 */
package com.syvavia.thread_.renderer

import android.view.View
import com.syvavia.eko.R
import com.syvavia.eko.Utils.GlideUtil

class BotImageRenderer : ReceivedImageRenderer() {

  override fun renderImage() {
    playIcon.visibility = View.GONE

    GlideUtil.load(
      context, content.message.meta.botMeta.previewImageUrl
    )
        .fitCenter()
        .placeholder(R.drawable.gradient_picture)
        .into(image)

    image.setOnClickListener { messageListener.onClick(content.message) }
  }

}
