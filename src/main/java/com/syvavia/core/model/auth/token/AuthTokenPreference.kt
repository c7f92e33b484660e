/*
 * Remembers in shared preferences which network was last logged into and whether it was suspended.
 * These are kept as two separate keys that are written, read and deleted together.
 */
package com.syvavia.core.model.auth.token

import com.f2prateek.rx.preferences2.RxSharedPreferences

import javax.inject.Inject

class AuthTokenPreference @Inject constructor(val sharedPreferences: RxSharedPreferences) {
    /**
     * Reads synchronously; unset keys give the RxSharedPreferences defaults, an empty string and
     * false.
     */
    fun lastLoginNetwork() = Pair(sharedPreferences.getString(Key.LastLoginNetworkId.value).get(), sharedPreferences.getBoolean(Key.LastLoginNetworkSuspended.value).get())

    fun setLastLoginNetwork(networkId: String, isSuspended: Boolean) {
        sharedPreferences.getString(Key.LastLoginNetworkId.value).set(networkId)
        sharedPreferences.getBoolean(Key.LastLoginNetworkSuspended.value).set(isSuspended)
    }

    /**
     * After this, lastLoginNetwork returns those defaults until setLastLoginNetwork is called
     * again.
     */
    fun delete() {
        sharedPreferences.getString(Key.LastLoginNetworkId.value).delete()
        sharedPreferences.getString(Key.LastLoginNetworkSuspended.value).delete()
    }

    enum class Key(val value: String) {
        LastLoginNetworkId("lastLoginNetworkId"),
        LastLoginNetworkSuspended("lastLoginNetworkSuspended")
    }
}
