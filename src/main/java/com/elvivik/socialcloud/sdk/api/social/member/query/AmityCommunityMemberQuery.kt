/*
 * Describes a paged member list of one community and runs it through
 * CommunityMembershipRepository.getMembersPagingData. The builder starts with empty roles, a
 * membership filter of MEMBER only, and LAST_CREATED order. Each setter replaces its value whole,
 * and build copies the current values into an immutable query.
 */
package com.elvivik.socialcloud.sdk.api.social.member.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository
import io.reactivex.rxjava3.core.Flowable

/** A paged list of a community's members, filtered by membership and roles. */
class AmityCommunityMemberQuery private constructor(
    private val communityId: String,
    private val roles: AmityRoles,
    private val filters: List<AmityCommunityMembership>?,
    private val sortBy: AmityCommunityMembershipSortOption
) {

    fun query(): Flowable<PagingData<AmityCommunityMember>> =
        CommunityMembershipRepository().getMembersPagingData(communityId, roles, filters, sortBy)

    class Builder internal constructor(private val communityId: String) {
        private var roles = AmityRoles()
        // By default only MEMBER rows are listed, so other memberships appear only when they are
        // passed to membershipFilter. The field is nullable, but the setter takes a non-null list,
        // so it is never null here.
        private var filters: List<AmityCommunityMembership>? = listOf(AmityCommunityMembership.MEMBER)
        private var sortBy = AmityCommunityMembershipSortOption.LAST_CREATED

        // Makes a new AmityRoles from the list, so a second call discards the first list.
        fun roles(roles: List<String>) = apply { this.roles = AmityRoles(roles) }

        fun membershipFilter(filters: List<AmityCommunityMembership>) = apply { this.filters = filters }

        fun sortBy(sortBy: AmityCommunityMembershipSortOption) = apply { this.sortBy = sortBy }

        fun build(): AmityCommunityMemberQuery = AmityCommunityMemberQuery(communityId, roles, filters, sortBy)
    }
}
