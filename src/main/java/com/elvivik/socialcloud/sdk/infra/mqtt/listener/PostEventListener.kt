package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.log.AmityLog
import com.elvivik.socialcloud.sdk.social.data.post.PostLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.post.PostQueryPersister
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Base of the post event listeners: the event's posts and what they reference are stored when
 * the post is stored on this device.
 */
abstract class PostEventListener : MqttEventListener<EkoPostQueryDto>() {

    override fun getType() = EkoPostQueryDto::class

    override fun shouldProcessEvent(dto: EkoPostQueryDto): Boolean {
        val postId = dto.posts.firstOrNull()?.postId ?: return false
        return PostLocalDataStore().hasInLocal(postId)
    }

    /** Fire-and-forget on io; a failed store is only logged. */
    override fun processEvent(dto: EkoPostQueryDto) {
        // An event older than the stored copy (e.g. post.created persisted after an edit) does not replace it.
        Completable.defer {
            dto.posts = dto.posts.filterNot { post ->
                val stored = post.postId?.let { PostLocalDataStore().getPostNow(it) }?.updatedAt
                stored != null && post.updatedAt != null && post.updatedAt.isBefore(stored)
            }
            PostQueryPersister().persist(dto)
        }
            .subscribeOn(Schedulers.io())
            .subscribe({}, { AmityLog.e(it) })
    }
}
