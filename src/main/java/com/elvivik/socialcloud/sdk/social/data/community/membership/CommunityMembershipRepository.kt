/*
 * Carries out community membership changes and builds the paged member streams. Each change sends
 * its request through CommunityMembershipRemoteDataStore and stores the answer with
 * CommunityQueryPersister. Removing, banning and unbanning then also patch the local membership
 * rows, chained with andThen, so the local write runs only after the request and the store
 * succeed. The two paging methods pair a mediator that fetches server pages with a local paging
 * source built from the same community, roles and filters, and map stored rows to public members.
 */
package com.elvivik.socialcloud.sdk.social.data.community.membership

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.api.social.member.query.AmityCommunityMembershipSortOption
import com.elvivik.socialcloud.sdk.model.core.role.AmityRoles
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMember
import com.elvivik.socialcloud.sdk.model.social.member.AmityCommunityMembership
import com.elvivik.socialcloud.sdk.social.data.community.CommunityQueryPersister
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberQueryMediator
import com.elvivik.socialcloud.sdk.social.data.community.membership.paging.CommunityMemberSearchMediator
import com.syvavia.ekosdk.internal.api.dto.CommunityListQueryDto
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single

/** Membership changes of communities: each answer of the server is stored before completing. */
internal class CommunityMembershipRepository {

    /**
     * A failed request or a failed store fails the returned Completable and skips anything chained
     * after it.
     */
    private fun persist(answer: Single<CommunityListQueryDto>): Completable =
        answer.flatMapCompletable { CommunityQueryPersister().persist(it) }

    fun addUsers(communityId: String, userIds: List<String>): Completable =
        persist(CommunityMembershipRemoteDataStore().addUsers(communityId, userIds))

    /**
     * The local NOT_MEMBER update runs after the answer is stored, so it is the last write this
     * call makes to these users' membership.
     */
    fun removeUsers(communityId: String, userIds: List<String>): Completable =
        persist(CommunityMembershipRemoteDataStore().removeUsers(communityId, userIds))
            .andThen(
                CommunityMembershipLocalDataStore()
                    .updateMembership(communityId, userIds, AmityCommunityMembership.NOT_MEMBER)
            )

    /**
     * Sets banned to true locally after storing the answer. unbanUsers below mirrors it with
     * false.
     */
    fun banUsers(communityId: String, userIds: List<String>): Completable =
        persist(CommunityMembershipRemoteDataStore().banUsers(communityId, userIds))
            .andThen(CommunityMembershipLocalDataStore().updateBanned(communityId, userIds, true))

    fun unbanUsers(communityId: String, userIds: List<String>): Completable =
        persist(CommunityMembershipRemoteDataStore().unbanUsers(communityId, userIds))
            .andThen(CommunityMembershipLocalDataStore().updateBanned(communityId, userIds, false))

    /**
     * The role changes patch no local row and rely only on what the stored answer holds.
     */
    fun addRoles(communityId: String, roles: List<String>, userIds: List<String>): Completable =
        persist(CommunityMembershipRemoteDataStore().addRoles(communityId, roles, userIds))

    fun removeRoles(communityId: String, roles: List<String>, userIds: List<String>): Completable =
        persist(CommunityMembershipRemoteDataStore().removeRoles(communityId, roles, userIds))

    /**
     * Members are read from the local paging source, while the mediator fetches server pages into
     * the store. The pager lambda builds a new source each time it is invoked. Pages hold
     * DEFAULT_PAGE_SIZE items, with placeholders enabled.
     */
    fun getMembersPagingData(
        communityId: String,
        roles: AmityRoles,
        filters: List<AmityCommunityMembership>?,
        sortBy: AmityCommunityMembershipSortOption
    ): Flowable<PagingData<AmityCommunityMember>> =
        DynamicQueryStreamPagerCreator(
            PagingConfig(pageSize = DEFAULT_PAGE_SIZE, enablePlaceholders = true),
            mediator = CommunityMemberQueryMediator(communityId, roles, filters, sortBy),
            pager = {
                CommunityMembershipLocalDataStore().getMemberPagingSource(communityId, roles, filters, sortBy)
            },
            modelMapper = CommunityMemberModelMapper()
        ).create().toRx3()

    /**
     * Same wiring as getMembersPagingData, but the mediator and the local source take a keyword in
     * place of a sort option.
     */
    fun searchMembersPagingData(
        communityId: String,
        roles: AmityRoles,
        filters: List<AmityCommunityMembership>?,
        keyword: String?
    ): Flowable<PagingData<AmityCommunityMember>> =
        DynamicQueryStreamPagerCreator(
            PagingConfig(pageSize = DEFAULT_PAGE_SIZE, enablePlaceholders = true),
            mediator = CommunityMemberSearchMediator(communityId, roles, filters, keyword),
            pager = {
                CommunityMembershipLocalDataStore().searchMemberPagingSource(communityId, roles, filters, keyword)
            },
            modelMapper = CommunityMemberModelMapper()
        ).create().toRx3()

    companion object {
        // Page size shared by both member streams, 15 items per page.
        private const val DEFAULT_PAGE_SIZE = 15
    }
}
