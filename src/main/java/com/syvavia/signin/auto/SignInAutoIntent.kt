/*
 * Builds the switcher's intent and reads it back: each setter returns this same intent through
 * apply so calls chain, and the static getters accept a nullable intent, giving null for a missing
 * id or name.
 */
package com.syvavia.signin.auto

import android.content.Context
import android.content.Intent

/** Opens SignInAutoActivity to enter a network picked in the network switcher. */
class SignInAutoIntent(context: Context) : Intent(context, SignInAutoActivity::class.java) {

    fun setNetworkId(networkId: String): SignInAutoIntent = apply { putExtra(NETWORK_ID, networkId) }

    fun setNetworkName(networkName: String): SignInAutoIntent = apply { putExtra(NETWORK_NAME, networkName) }

    fun setSuspendedNetwork(suspended: Boolean): SignInAutoIntent = apply { putExtra(SUSPENDED_NETWORK, suspended) }

    companion object {
        private const val NETWORK_ID = "com.syvavia.signin.auto.network_id"
        private const val NETWORK_NAME = "com.syvavia.signin.auto.network_name"
        private const val SUSPENDED_NETWORK = "com.syvavia.signin.auto.suspended_network"

        @JvmStatic
        fun getNetworkId(intent: Intent?): String? = intent?.getStringExtra(NETWORK_ID)

        @JvmStatic
        fun getNetworkName(intent: Intent?): String? = intent?.getStringExtra(NETWORK_NAME)

        /**
         * A missing intent or extra counts as not suspended, so SignInAutoPresenter then tries to
         * enter the network instead of showing the error dialog.
         */
        @JvmStatic
        fun isSuspendedNetwork(intent: Intent?): Boolean = intent?.getBooleanExtra(SUSPENDED_NETWORK, false) ?: false
    }
}
