/*
 * Supplies LiveObjectUseCase with what it needs for communities: CommunityRepository for fetching
 * and caching, the COMMUNITY tombstone type, and a composeModel that returns null for every model.
 */
package com.elvivik.socialcloud.sdk.social.domain.community

import com.elvivik.socialcloud.sdk.model.social.community.AmityCommunity
import com.elvivik.socialcloud.sdk.social.data.community.CommunityRepository
import com.syvavia.ekosdk.AmityObjectRepository
import com.syvavia.ekosdk.internal.TombstoneModelType
import com.syvavia.ekosdk.internal.entity.CommunityEntity
import com.syvavia.ekosdk.internal.usecase.LiveObjectUseCase

/** A community as a live object. */
internal class CommunityLiveObjectUseCase : LiveObjectUseCase<CommunityEntity, AmityCommunity>() {

    override fun createRepository(): AmityObjectRepository<CommunityEntity, AmityCommunity> = CommunityRepository()

    override fun tombstoneModelType(): TombstoneModelType = TombstoneModelType.COMMUNITY

    override fun composeModel(model: AmityCommunity): AmityCommunity? = null
}
