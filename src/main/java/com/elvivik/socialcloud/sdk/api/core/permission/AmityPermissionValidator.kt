package com.elvivik.socialcloud.sdk.api.core.permission

import com.elvivik.socialcloud.sdk.api.core.AmityCoreClient
import com.elvivik.socialcloud.sdk.model.core.permission.AmityPermission
import io.reactivex.rxjava3.core.Flowable

/**
 * Whether the logged-in user has a permission network-wide (the server's permission list of the
 * user, given by its roles).
 */
class AmityPermissionValidator internal constructor(private val permission: AmityPermission) {

    fun atGlobal(): Checker = Checker()

    inner class Checker internal constructor() {

        /** The answer now and after every change of the user. */
        fun check(): Flowable<Boolean> =
            AmityCoreClient.getCurrentUser().map { user -> user.permissions.contains(permission.apiKey) }
    }
}
