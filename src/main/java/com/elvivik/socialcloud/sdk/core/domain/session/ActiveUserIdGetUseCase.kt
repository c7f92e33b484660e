package com.elvivik.socialcloud.sdk.core.domain.session

import com.elvivik.socialcloud.sdk.core.data.session.SessionRepository

/** The id of the user logged in to the SDK, empty when nobody is. */
class ActiveUserIdGetUseCase {

    fun execute(): String = try {
        SessionRepository().getActiveUserId() ?: ""
    } catch (e: NullPointerException) {
        ""
    }
}
