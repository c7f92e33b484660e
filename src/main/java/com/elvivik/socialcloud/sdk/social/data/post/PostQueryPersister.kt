/*
 * Writes a post query answer to the database through chained Completables, so a failing step stops
 * the later ones. The referenced records are repackaged into a CommunityListDto for the community
 * persister to store. Posts and their child posts are saved together, each with an expiry
 * CACHE_MINUTES ahead.
 */
package com.elvivik.socialcloud.sdk.social.data.post

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.social.data.comment.CommentQueryPersister
import com.elvivik.socialcloud.sdk.social.data.community.CommunityQueryPersister
import com.syvavia.ekosdk.internal.api.dto.CommunityListDto
import com.syvavia.ekosdk.internal.api.dto.EkoPostQueryDto
import io.reactivex.rxjava3.core.Completable
import org.joda.time.DateTime

/**
 * Stores a post answer: the communities, users, files and categories it references (through the
 * community persister), its comments, then the posts, their children and their flags.
 */
internal class PostQueryPersister : QueryPersister<EkoPostQueryDto>() {

    override fun persist(dto: EkoPostQueryDto): Completable {
        val references = CommunityListDto().also {
            it.communities = dto.communities
            it.communityUsers = dto.communityUsers
            it.users = dto.users
            it.files = dto.files
            it.categories = dto.categories
        }
        // Child posts are mapped, given the expiry and flagged exactly like top-level posts.
        val posts = dto.posts + dto.postChildren
        // The expiry is taken once when persist is called, not on subscription. With CACHE_MINUTES
        // at 2, an answer persisted at 10:00 but subscribed later still expires at 10:02.
        val expiresAt = DateTime.now().plusMinutes(CACHE_MINUTES)
        return CommunityQueryPersister().persist(references)
            .andThen(CommentQueryPersister().persistComments(dto.comments))
            .andThen(PostLocalDataStore().savePosts(PostEntityMapper().map(posts).onEach { it.expiresAt = expiresAt }))
            .andThen(PostLocalDataStore().saveFlags(posts.mapNotNull { post -> post.postId?.let { it to post.hashFlag } }.toMap()))
    }

    companion object {
        /**
         * Minutes added to the persist time to set each stored post's expiresAt.
         */
        const val CACHE_MINUTES = 2
    }
}
