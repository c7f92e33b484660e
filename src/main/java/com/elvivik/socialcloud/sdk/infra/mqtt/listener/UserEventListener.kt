/*
 * Keeps users already held locally up to date from real-time user events. Each subclass names one
 * event, and the payload is read as a user list. The check lets an event through only when its
 * first user is found in the local user store. Storing then runs on the IO scheduler without
 * blocking the caller, and a failure is only logged.
 */
package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.core.data.user.UserLocalDataStore
import com.elvivik.socialcloud.sdk.core.data.user.UserQueryPersister
import com.elvivik.socialcloud.sdk.log.AmityLog
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import io.reactivex.rxjava3.schedulers.Schedulers

/** Base of the user event listeners: the event's users are stored when they are known here. */
abstract class UserEventListener : MqttEventListener<EkoUserListDto>() {

    override fun getType() = EkoUserListDto::class

    override fun shouldProcessEvent(dto: EkoUserListDto): Boolean {
        // Only the first user decides. An empty list returns false, and so does a first user with
        // no id.
        val userId = dto.users.firstOrNull()?.userId ?: return false
        return UserLocalDataStore().getUserNow(userId) != null
    }

    override fun processEvent(dto: EkoUserListDto) {
        UserQueryPersister().persist(dto)
            .subscribeOn(Schedulers.io())
            .subscribe({}, { AmityLog.e(it) })
    }
}
