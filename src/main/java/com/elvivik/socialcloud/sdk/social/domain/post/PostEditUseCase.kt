/*
 * Passes a post edit straight to a new PostRepository and returns its Completable, with no
 * validation here. Metadata, mentionees and attachments may each be null, and the repository's
 * editPost receives them as given.
 */
package com.elvivik.socialcloud.sdk.social.domain.post

import com.elvivik.socialcloud.sdk.model.core.mention.AmityMentioneeTarget
import com.elvivik.socialcloud.sdk.model.social.post.AmityPostAttachment
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.google.gson.JsonObject

import io.reactivex.rxjava3.core.Completable

class PostEditUseCase {

    fun execute(
        postId: String,
        data: JsonObject,
        metadata: JsonObject?,
        mentionees: List<AmityMentioneeTarget>?,
        attachments: List<AmityPostAttachment>?
    ): Completable {
        return PostRepository().editPost(postId, data, metadata, mentionees, attachments)
    }
}
