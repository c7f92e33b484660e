package com.elvivik.socialcloud.sdk.infra.mqtt.listener

import com.elvivik.socialcloud.sdk.social.data.comment.CommentLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.comment.CommentQueryPersister
import com.elvivik.socialcloud.sdk.social.data.post.PostLocalDataStore
import com.syvavia.ekosdk.internal.api.dto.EkoCommentQueryDto
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Base of the comment event listeners: the event's comments, users and files are stored when the
 * comment, or the post it is on, is stored on this device.
 */
abstract class CommentEventListener : MqttEventListener<EkoCommentQueryDto>() {

    override fun getType() = EkoCommentQueryDto::class

    override fun shouldProcessEvent(dto: EkoCommentQueryDto): Boolean {
        val comment = dto.comments.firstOrNull() ?: return false
        val commentId = comment.commentId ?: return false
        if (CommentLocalDataStore().hasInLocal(commentId)) return true
        val referenceId = comment.referenceId ?: return false
        return comment.referenceType == "post" && PostLocalDataStore().hasInLocal(referenceId)
    }

    /** Fire-and-forget on io; a failed store is only logged. */
    override fun processEvent(dto: EkoCommentQueryDto) {
        CommentQueryPersister().persist(dto)
            .subscribeOn(Schedulers.io())
            .subscribe({}, CommentEventErrorLogger)
    }
}
