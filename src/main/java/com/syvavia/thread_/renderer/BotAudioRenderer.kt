/*
 * Feeds the received-audio renderer bot metadata: the duration divided by 1000 and truncated (2500
 * gives 2), and the original content URL.
 */
package com.syvavia.thread_.renderer

import io.reactivex.Single

class BotAudioRenderer : ReceivedAudioRenderer() {

  override fun getDuration(): Long {
    return (this.getContent().message.meta.botMeta.duration / 1000)
  }

  override fun getUrl(): Single<String> {
    return Single.just(this.getContent().message.meta.botMeta.originalContentUrl)
  }
}
