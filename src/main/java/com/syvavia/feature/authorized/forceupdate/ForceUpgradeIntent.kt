package com.syvavia.feature.authorized.forceupdate

import android.content.Context
import android.content.Intent

/** Opens the "update the app" screen with the update's link and message. */
class ForceUpgradeIntent(context: Context) : Intent(context, ForceUpgradeActivity::class.java) {

    fun setLink(link: String): ForceUpgradeIntent = apply { putExtra(LINK, link) }

    fun setMessage(message: String): ForceUpgradeIntent = apply { putExtra(MESSAGE, message) }

    companion object {
        private const val LINK = "com.syvavia.forceupdate.link"
        private const val MESSAGE = "com.syvavia.forceupdate.message"

        fun getLink(intent: Intent?): String = intent?.getStringExtra(LINK) ?: ""

        fun getMessage(intent: Intent?): String = intent?.getStringExtra(MESSAGE) ?: ""
    }
}
