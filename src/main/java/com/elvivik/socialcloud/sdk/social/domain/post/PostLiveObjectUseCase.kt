/*
 * Supplies LiveObjectUseCase with what it needs for posts: PostRepository for fetching and
 * caching, the POST tombstone type, and a composeModel that returns null for every model.
 */
package com.elvivik.socialcloud.sdk.social.domain.post

import com.elvivik.socialcloud.sdk.model.social.post.AmityPost
import com.elvivik.socialcloud.sdk.social.data.post.PostRepository
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.PostEntity
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

/** A post as a live object. */
internal class PostLiveObjectUseCase : LiveObjectUseCase<PostEntity, AmityPost>() {

    override fun createRepository(): AmityObjectRepository<PostEntity, AmityPost> = PostRepository()

    override fun tombstoneModelType(): TombstoneModelType = TombstoneModelType.POST

    override fun composeModel(model: AmityPost): AmityPost? = null
}
