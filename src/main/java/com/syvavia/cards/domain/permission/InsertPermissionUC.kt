package com.syvavia.cards.domain.permission

import com.google.gson.JsonObject
import io.reactivex.Completable

/**
 * Keeps the network's card permission config (from its card feature settings) for the card permission checks.
 */
class InsertPermissionUC {

    fun execute(permission: JsonObject): Completable = Completable.fromAction {
        CardPermissionStore.permission = permission.deepCopy()
    }
}
