package com.syvavia.cards.domain.permission

import com.google.gson.JsonObject

/**
 * The card permissions in force (what InsertPermissionUC stored last): role -> resource ->
 * "action:possession" -> granted attributes. The card permission check reads them.
 */
object CardPermissions {

    @Volatile
    private var permission: JsonObject = JsonObject()

    fun replace(permission: JsonObject) {
        this.permission = permission.deepCopy()
    }

    fun current(): JsonObject = permission
}
