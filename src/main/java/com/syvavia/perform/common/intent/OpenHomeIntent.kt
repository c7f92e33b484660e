/*
 * Builds the intent that starts home and carries its options as extras. The setters write the
 * extras and return the same intent for chaining. The companion's readers take them back out of
 * the received intent, using the same private keys.
 */
package com.syvavia.perform.common.intent

import android.content.Context
import android.content.Intent
import com.syvavia.home.HomeActivity2

/**
 * Opens home, optionally asking for the PIN first (checkSecure), opening a chat (thread info),
 * showing an error, or greeting with the network's name.
 */
class OpenHomeIntent(context: Context) : Intent(context, HomeActivity2::class.java) {

    fun setCheckSecure(checkSecure: Boolean): OpenHomeIntent = apply { putExtra(CHECK_SECURE, checkSecure) }

    fun setThreadInfo(threadInfo: HomeThreadInfo): OpenHomeIntent = apply { putExtra(THREAD_INFO, threadInfo) }

    fun setError(errorInfo: HomeErrorInfo): OpenHomeIntent = apply { putExtra(ERROR_INFO, errorInfo) }

    /**
     * A null name is stored as a null extra, which getNetworkName reads back as null.
     */
    fun setNetworkName(networkName: String?): OpenHomeIntent = apply { putExtra(NETWORK_NAME, networkName) }

    companion object {
        private const val CHECK_SECURE = "com.syvavia.home.check_secure"
        private const val THREAD_INFO = "com.syvavia.home.thread_info"
        private const val ERROR_INFO = "com.syvavia.home.error_info"
        private const val NETWORK_NAME = "com.syvavia.home.network_name"

        @JvmStatic
        fun isCheckSecure(intent: Intent?): Boolean = intent?.getBooleanExtra(CHECK_SECURE, false) ?: false

        @JvmStatic
        fun getThreadInfo(intent: Intent?): HomeThreadInfo? =
            @Suppress("DEPRECATION") (intent?.getSerializableExtra(THREAD_INFO) as? HomeThreadInfo)

        @JvmStatic
        fun getError(intent: Intent?): HomeErrorInfo? =
            @Suppress("DEPRECATION") (intent?.getSerializableExtra(ERROR_INFO) as? HomeErrorInfo)

        @JvmStatic
        fun getNetworkName(intent: Intent?): String? = intent?.getStringExtra(NETWORK_NAME)
    }
}
