/*
 * Shows a forwarded bot video in the sent-image layout as a still preview with the play icon
 * visible, loading the bot metadata preview URL over a gradient placeholder and passing taps to
 * the message listener.
 */
package com.syvavia.thread_.renderer

import android.view.View
import com.syvavia.eko.R
import com.syvavia.eko.Utils.GlideUtil

class ForwardedBotVideoRenderer : SentImageRenderer() {

  override fun renderImage() {
    playIcon.visibility = View.VISIBLE

    GlideUtil.load(
      context, content.message.meta.botMeta.previewImageUrl
    )
        .fitCenter()
        .placeholder(R.drawable.gradient_picture)
        .into(image)

    image.setOnClickListener { messageListener.onClick(content.message) }
  }
}
