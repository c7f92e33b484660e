package com.syvavia.config.intent

import android.content.Context
import android.content.Intent
import com.syvavia.config.view.UpdateConfigActivity

/** Opens the screen that fetches the feature configuration before home. */
open class UpdateConfigIntent(context: Context) : Intent(context, UpdateConfigActivity::class.java) {

    /** The network just entered (home greets with its name). */
    fun setNetworkName(networkName: String?): UpdateConfigIntent = apply { putExtra(NETWORK_NAME, networkName) }

    companion object {
        private const val NETWORK_NAME = "com.syvavia.config.network_name"

        @JvmStatic
        fun getNetworkName(intent: Intent?): String = intent?.getStringExtra(NETWORK_NAME) ?: ""
    }
}
