package com.syvavia.cards.domain.permission

import com.google.gson.JsonObject
import io.reactivex.Completable

/**
 * Keeps the card permissions of the remote configuration (role -> resource -> "action:possession"
 * -> attributes) for the card screens' permission checks; the newest call replaces the earlier
 * permissions.
 */
class InsertPermissionUC {

    fun execute(permission: JsonObject): Completable =
        Completable.fromAction { CardPermissions.replace(permission) }
}
