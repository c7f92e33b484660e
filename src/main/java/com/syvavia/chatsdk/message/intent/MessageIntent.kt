/*
 * Builds the Intent that opens the main chat room activity for a channel, with an optional
 * sub-channel and two menu toggles. The Builder setters only record choices in nullable fields and
 * return the builder for chaining. build() writes all four extras at once, and the companion
 * getters read them back under the same keys.
 */
package com.syvavia.chatsdk.message.intent

import android.content.Context
import android.content.Intent
import co.elvivik.publicchat.uikit.presentation.base.intent.AmityIntent
import com.syvavia.chatsdk.message.overlapping.MainChatRoomActivity

class MessageIntent private constructor(context: Context) : AmityIntent<MainChatRoomActivity>(
  context, MainChatRoomActivity::class.java) {

  class Builder(context: Context, private val channelId: String) {
    private var defaultSubChannelId: String? = null
    /**
     * Both flags stay null unless their setter is called; the stored null is read back as false by
     * the matching getter's default.
     */
    private var isEnableSearchMenu: Boolean? = null
    private var isEnableHamburgerMenu: Boolean? = null

    private val intent = MessageIntent(context)

    fun withBroadcast(defaultSubChannelId: String): Builder {
      this.defaultSubChannelId = defaultSubChannelId
      return this
    }

    fun enableSearch(isEnableSearchMenu: Boolean): Builder {
      this.isEnableSearchMenu = isEnableSearchMenu
      return this
    }

    fun enableHamburger(isEnableHamburgerMenu: Boolean): Builder {
      this.isEnableHamburgerMenu = isEnableHamburgerMenu
      return this
    }

    fun build(): MessageIntent {
      intent.putExtra(CHANNEL_ID_KEY, channelId)
      // Written even when null, so getDefaultSubChannelId returns null unless withBroadcast was
      // called.
      intent.putExtra(DEFAULT_SUB_CHANNEL_ID_KEY, defaultSubChannelId)
      intent.putExtra(ENABLE_SEARCH_CHANNEL_MENU, isEnableSearchMenu)
      intent.putExtra(ENABLE_HAMBURGER_CHANNEL_MENU, isEnableHamburgerMenu)
      return intent
    }
  }

  companion object {

    private const val CHANNEL_ID_KEY = "CHANNEL_ID_KEY"
    private const val DEFAULT_SUB_CHANNEL_ID_KEY = "DEFAULT_SUB_CHANNEL_ID_KEY"
    private const val ENABLE_SEARCH_CHANNEL_MENU = "ENABLE_SEARCH_CHANNEL_MENU"
    private const val ENABLE_HAMBURGER_CHANNEL_MENU = "ENABLE_HAMBURGER_CHANNEL_MENU"

    fun builder(context: Context, channelId: String): Builder {
      return Builder(context, channelId)
    }

    fun getChannelId(intent: Intent): String? {
      return intent.getStringExtra(CHANNEL_ID_KEY)
    }

    fun getDefaultSubChannelId(intent: Intent): String? {
      return intent.getStringExtra(DEFAULT_SUB_CHANNEL_ID_KEY)
    }

    /**
     * False when the flag was never set, for example when build() ran without enableSearch.
     */
    fun isEnableSearchMenu(intent: Intent): Boolean {
      return intent.getBooleanExtra(ENABLE_SEARCH_CHANNEL_MENU, false)
    }

    fun isEnableHamburgerMenu(intent: Intent): Boolean {
      return intent.getBooleanExtra(ENABLE_HAMBURGER_CHANNEL_MENU, false)
    }
  }


}
