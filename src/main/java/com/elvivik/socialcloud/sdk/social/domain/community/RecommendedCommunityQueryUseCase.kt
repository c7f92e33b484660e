package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import io.reactivex.rxjava3.core.Flowable

/** The communities recommended to the logged-in user (at most [LIMIT]), kept current. */
internal class RecommendedCommunityQueryUseCase {

    fun execute(): Flowable<List<AmityCommunity>> = CommunityRepository().getRecommendedCommunities(LIMIT)

    companion object {
        private const val LIMIT = 15
    }
}
