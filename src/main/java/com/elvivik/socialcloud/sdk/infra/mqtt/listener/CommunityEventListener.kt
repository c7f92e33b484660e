package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.social.data.community.CommunityLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.community.CommunityQueryPersister
import com.syvavia.ekosdk.internal.api.dto.CommunityListDto
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Base of the community event listeners: the event's communities, memberships, users and files
 * are stored, when the community is stored on this device.
 */
abstract class CommunityEventListener : MqttEventListener<CommunityListDto>() {

    override fun getType() = CommunityListDto::class

    /** Only the first community of the payload is checked; none means the event is skipped. */
    override fun shouldProcessEvent(dto: CommunityListDto): Boolean {
        val communityId = dto.communities?.firstOrNull()?.communityId ?: return false
        return CommunityLocalDataStore().hasInLocal(communityId)
    }

    /** Fire-and-forget on io; a failed store is only logged. */
    override fun processEvent(dto: CommunityListDto) {
        CommunityQueryPersister().persist(dto)
            .subscribeOn(Schedulers.io())
            .subscribe({}, CommunityEventErrorLogger)
    }
}
