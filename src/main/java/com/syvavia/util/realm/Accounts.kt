package com.syvavia.util.realm

import com.syvavia.App.RealmLogger
import com.syvavia.Models.AccountDB
import com.syvavia.Models.NetworkDB
import com.syvavia.data.preferences.EkoSharedPreferences

/** The signed-in account. */
object Accounts {

    /** The network that stands for "no network stored". */
    @JvmField
    val networkNotFound: NetworkDB = NetworkDB().apply { set_id("network_not_found") }

    /** Stores the id of the account's user as the signed-in user's id. */
    @JvmStatic
    fun updateSelfUserId(account: AccountDB?) {
        val userId = account?.user?._id ?: account?.uid ?: return
        EkoSharedPreferences.myUserId().set(userId)
    }

    /** Takes the signed-in user's id from the stored account. */
    @JvmStatic
    fun updateSelfUserId() {
        val realm = RealmLogger.getInstance()
        try {
            updateSelfUserId(realm.where(AccountDB::class.java).findFirst())
        } finally {
            realm.close()
        }
    }

    /** Whether the account may send broadcasts: the network allows them. */
    @JvmStatic
    fun isBroadcastAllowed(account: AccountDB?, network: NetworkDB?): Boolean =
        account != null && network != null && network !== networkNotFound && network.isBroadcastAllowed
}
