/*
 * Builds the public AmityPost from a stored PostEntity. mapPlain converts the row's own fields,
 * resolves the target with a user or community lookup, and turns the data JSON into a typed data
 * object. map then passes that post through PostComposerUseCase. Each mapped post triggers one
 * target lookup on the thread that maps it.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.elvivik.socialcloud.sdk.common.ModelMapper
import com.elvivik.socialcloud.sdk.core.domain.user.UserGetUseCase
import com.elvivik.socialcloud.sdk.core.mention.AmityMentionType
import com.elvivik.socialcloud.sdk.helper.core.mention.AmityMentionee
import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.community.CommunityLocalDataStore
import com.elvivik.socialcloud.sdk.social.data.community.CommunityModelMapper
import com.elvivik.socialcloud.sdk.social.domain.post.PostComposerUseCase
import com.google.gson.JsonObject
import com.syvavia.ekosdk.internal.PostEntity
import org.joda.time.DateTime

/**
 * A stored post to the public model. [map] also fills in what the post references (see
 * PostComposerUseCase); [mapPlain] leaves that to the caller.
 */
internal class PostModelMapper : ModelMapper<PostEntity, AmityPost>() {

    override fun map(entity: PostEntity): AmityPost = PostComposerUseCase().execute(mapPlain(entity))

    fun mapPlain(entity: PostEntity): AmityPost {
        // A null data becomes an empty object, so the data step always has an object to read.
        val data = entity.data ?: JsonObject()
        val dataType = AmityPost.DataType.enumOf(entity.postDataType)
        // isEdited is true only when both timestamps exist and editedAt is strictly after
        // createdAt, so an edit stamp equal to the creation time counts as unedited. A missing
        // updatedAt is filled with the current time, so it differs between mappings of the same
        // row.
        return AmityPost(
            postId = entity.postId,
            creatorId = entity.postedUserId,
            target = target(entity),
            dataType = dataType,
            data = data(entity.postId, dataType, data),
            childrenPostIds = entity.childPostIds,
            parentPostId = entity.parentPostId,
            sharedUserId = entity.sharedUserId,
            sharedCount = entity.sharedCount,
            reactions = entity.reactions,
            reactionCount = entity.reactionCount,
            commentCount = entity.commentCount,
            flagCount = entity.flagCount,
            isDeleted = entity.isDeleted,
            isEdited = entity.editedAt != null && entity.createdAt != null && entity.editedAt!!.isAfter(entity.createdAt),
            metadata = entity.metadata,
            feedType = entity.feedType,
            createdAt = entity.createdAt,
            updatedAt = entity.updatedAt ?: DateTime.now(),
            editedAt = entity.editedAt,
            path = entity.path,
            mentionees = entity.mentionees.flatMap { mentionee ->
                when (mentionee.type) {
                    // A channel mention yields one CHANNEL mentionee. Any other type yields one
                    // USER mentionee per public id, or none when the ids are null. A channel
                    // mention plus a user mention of [a, b] therefore gives three mentionees.
                    AmityMentionType.CHANNEL.apiKey -> listOf<AmityMentionee>(AmityMentionee.CHANNEL())
                    else -> mentionee.userPublicIds.orEmpty().map { AmityMentionee.USER(it) }
                }
            }
        )
    }

    /**
     * Only the exact strings "user" and "community" are matched, and any other value gives
     * UNKNOWN. A community not stored locally still gives a COMMUNITY target, with a null
     * community.
     */
    private fun target(entity: PostEntity): AmityPost.Target = when (entity.targetType) {
        "user" -> AmityPost.Target.USER(entity.targetId, UserGetUseCase().execute(entity.targetId))
        "community" -> AmityPost.Target.COMMUNITY(
            entity.targetId,
            CommunityLocalDataStore().getCommunityNow(entity.targetId)?.let { CommunityModelMapper().map(it) }
        )
        else -> AmityPost.Target.UNKNOWN
    }

    private fun data(postId: String, dataType: AmityPost.DataType, data: JsonObject): AmityPost.Data {
        // A field is read as a string only when it is a JSON primitive. Absent fields, objects,
        // arrays and JSON null give null.
        fun string(name: String): String? =
            data.get(name)?.takeIf { it.isJsonPrimitive }?.asString
        // TEXT, IMAGE, FILE and VIDEO read known fields, and a missing text or fileId falls back
        // to an empty string instead of null. Every other data type is kept as CUSTOM with its
        // apiKey and the whole JSON.
        return when (dataType) {
            AmityPost.DataType.TEXT -> AmityPost.Data.TEXT(postId, string("text") ?: "")
            AmityPost.DataType.IMAGE -> AmityPost.Data.IMAGE(postId, string("fileId") ?: "")
            AmityPost.DataType.FILE -> AmityPost.Data.FILE(postId, string("fileId") ?: "")
            AmityPost.DataType.VIDEO -> {
                // videoFileId may be a plain id or an object of ids, from which only "original" is
                // read. For example, {"videoFileId": {"original": "v1"}} gives v1, and any other
                // shape gives null.
                val videoFileId = data.get("videoFileId")?.let { element ->
                    when {
                        element.isJsonPrimitive -> element.asString
                        element.isJsonObject -> element.asJsonObject.get("original")?.takeIf { it.isJsonPrimitive }?.asString
                        else -> null
                    }
                }
                AmityPost.Data.VIDEO(postId, string("thumbnailFileId") ?: "", videoFileId)
            }
            else -> AmityPost.Data.CUSTOM(postId, dataType.apiKey, data)
        }
    }
}
