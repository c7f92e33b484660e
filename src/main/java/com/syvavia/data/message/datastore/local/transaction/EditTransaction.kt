package com.syvavia.data.message.datastore.local.transaction

import com.syvavia.Models.MessageDB
import io.realm.Realm

/**
 * A change of a stored message, run inside the caller's Realm transaction.
 */
interface EditTransaction {
    fun run(realm: Realm, message: MessageDB)
}
