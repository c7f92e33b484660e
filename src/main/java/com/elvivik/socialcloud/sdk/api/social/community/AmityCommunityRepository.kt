/*
 * Serves as the entry point for community operations, passing each call straight to a new use case
 * or builder and holding no state of its own. Reads and one-shot actions return Rx streams from a
 * use case made per call. Create, update and list calls return builders that the caller must
 * configure and build before anything runs. Membership, moderation and notification calls return
 * helper objects bound to one community id.
 */
package com.elvivik.socialcloud.sdk.api.social.community

import com.elvivik.socialcloud.sdk.api.social.category.query.AmityCommunityCategoryQuery
import com.elvivik.socialcloud.sdk.api.social.community.create.AmityCommunityCreator
import com.elvivik.socialcloud.sdk.api.social.community.notification.AmityCommunityNotification
import com.elvivik.socialcloud.sdk.api.social.community.query.AmityCommunityQuery
import com.elvivik.socialcloud.sdk.api.social.community.update.AmityCommunityUpdate
import com.elvivik.socialcloud.sdk.api.social.member.AmityCommunityModeration
import com.elvivik.socialcloud.sdk.api.social.member.AmityCommunityParticipation
import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.domain.community.CommunityLiveObjectUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.DeleteCommunityUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.JoinCommunityUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.LeaveCommunityUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.RecommendedCommunityQueryUseCase
import com.elvivik.socialcloud.sdk.social.domain.community.TrendingCommunityQueryUseCase
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

@Suppress("KDocUnresolvedReference", "unused")
class AmityCommunityRepository {

    /**
     * Get a community as a live object that emits its updates.
     */

    fun getCommunity(communityId: String): Flowable<AmityCommunity> {
        return CommunityLiveObjectUseCase().execute(communityId)
    }

    /**
     * Create a community
     */
    fun createCommunity(
        displayName: String
    ): AmityCommunityCreator.Builder {
        // Nothing is sent here; the request is only made when the caller calls build() and then
        // create() on the result.
        return AmityCommunityCreator.Builder(displayName)
    }

    /**
     * This method only constructs a builder keyed by the id and makes no request itself.
     */
    fun updateCommunity(communityId: String): AmityCommunityUpdate.Builder {
        return AmityCommunityUpdate.Builder(communityId)
    }

    /**
     * Returns the use case's Completable as is, so the caller decides when to subscribe and on
     * which scheduler.
     */
    fun deleteCommunity(communityId: String): Completable {
        return DeleteCommunityUseCase().execute(communityId)
    }


    fun getTrendingCommunities(): Flowable<List<AmityCommunity>> {
        return TrendingCommunityQueryUseCase().execute()
    }

    fun getRecommendedCommunities(): Flowable<List<AmityCommunity>> {
        return RecommendedCommunityQueryUseCase().execute()
    }

    /**
     * The builder starts with filter ALL and sort by display name; results arrive as paged data
     * once it is built and queried.
     */
    fun getCommunities(): AmityCommunityQuery.Builder {
        return AmityCommunityQuery.Builder()
    }

    fun getCategories(): AmityCommunityCategoryQuery.Builder {
        return AmityCommunityCategoryQuery.Builder()
    }

    fun joinCommunity(communityId: String): Completable {
        return JoinCommunityUseCase().execute(communityId)
    }

    fun leaveCommunity(communityId: String): Completable {
        return LeaveCommunityUseCase().execute(communityId)
    }

    /**
     * Each call returns a new helper bound to this id, and the repository keeps no reference to
     * it.
     */
    fun membership(communityId: String): AmityCommunityParticipation {
        return AmityCommunityParticipation(communityId)
    }

    fun moderation(communityId: String): AmityCommunityModeration {
        return AmityCommunityModeration(communityId)
    }

    @Deprecated(
        message = "Use AmityCoreClient.notification.community(communityId: String) instead"
    )
    fun notification(communityId: String): AmityCommunityNotification {
        return AmityCommunityNotification(communityId)
    }
}
