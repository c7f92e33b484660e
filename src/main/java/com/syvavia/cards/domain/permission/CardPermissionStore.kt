package com.syvavia.cards.domain.permission

import com.google.gson.JsonObject

/**
 * The card permission config of the network (role -> resource -> "action:possession" -> granted
 * attributes), kept while the app runs; InsertPermissionUC puts it here at start-up.
 */
internal object CardPermissionStore {

    @Volatile
    var permission: JsonObject = JsonObject()
}
