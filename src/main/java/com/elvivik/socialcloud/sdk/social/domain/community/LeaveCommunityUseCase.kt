/*
 * Leaves a community through CommunityRepository after checking the id with EkoPreconditions.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import com.syvavia.ekosdk.internal.util.EkoPreconditions
import io.reactivex.rxjava3.core.Completable

internal class LeaveCommunityUseCase {

    /**
     * The check runs at subscription; if it throws, the Completable fails.
     */
    fun execute(communityId: String): Completable = Completable.defer {
        EkoPreconditions.checkValidParameter(communityId, "communityId")
        CommunityRepository().leaveCommunity(communityId)
    }
}
