/*
 * Works like the member query but matches by keyword. It calls searchMembersPagingData with the
 * community, roles, membership filter and keyword, and it has no sort option. The keyword is fixed
 * when the builder is made. The defaults are empty roles and MEMBER only.
 */
package com.elvivik.socialcloud.sdk.api.social.member.query

import androidx.paging.PagingData
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.social.data.community.membership.CommunityMembershipRepository
import io.reactivex.rxjava3.core.Flowable

/** A paged search of a community's members by name. */
class AmityCommunityMemberSearch private constructor(
    private val communityId: String,
    private val keyword: String,
    private val roles: AmityRoles,
    private val filters: List<AmityCommunityMembership>?
) {

    /**
     * The repository takes the keyword last, after roles and filters, which is a different order
     * from the constructor.
     */
    fun query(): Flowable<PagingData<AmityCommunityMember>> =
        CommunityMembershipRepository().searchMembersPagingData(communityId, roles, filters, keyword)

    class Builder internal constructor(private val communityId: String, private val keyword: String) {
        private var roles = AmityRoles()
        private var filters: List<AmityCommunityMembership>? = listOf(AmityCommunityMembership.MEMBER)

        fun roles(roles: List<String>) = apply { this.roles = AmityRoles(roles) }

        fun membershipFilter(filters: List<AmityCommunityMembership>) = apply { this.filters = filters }

        fun build(): AmityCommunityMemberSearch = AmityCommunityMemberSearch(communityId, keyword, roles, filters)
    }
}
