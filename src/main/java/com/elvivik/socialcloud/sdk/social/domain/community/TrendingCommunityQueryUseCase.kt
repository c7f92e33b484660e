/*
 * Asks CommunityRepository for trending communities, capped at LIMIT, and returns its stream
 * unchanged.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import io.reactivex.rxjava3.core.Flowable

/** The top trending communities (at most [LIMIT]), kept current. */
internal class TrendingCommunityQueryUseCase {

    fun execute(): Flowable<List<AmityCommunity>> = CommunityRepository().getTrendingCommunities(LIMIT)

    companion object {
        // Fixed; callers cannot pass another limit.
        private const val LIMIT = 5
    }
}
