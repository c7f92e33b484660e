/*
 * Runs member changes on the server through ChannelRemoteDataStore and persists each answer with
 * ChannelEventPersister. Removals, bans and unbans then write the membership of every listed user
 * locally, after the answer is stored, so the local value replaces what the answer held. The two
 * handle methods make the same local writes for incoming ban and unban events, with no server
 * call. Member lists page from channel_membership while ChannelMemberMediator fetches server
 * pages.
 */
package com.elvivik.socialcloud.sdk.chat.data.channel.membership

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelEventPersister
import com.elvivik.socialcloud.sdk.chat.data.channel.ChannelRemoteDataStore
import com.elvivik.socialcloud.sdk.chat.data.channel.membership.paging.ChannelMemberMediator
import com.elvivik.socialcloud.sdk.model.chat.member.AmityChannelMember
import com.elvivik.socialcloud.sdk.model.chat.member.AmityMembershipType
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

/** The members of channels: who is in, their roles and bans. */
internal class ChannelMembershipRepository {

    /**
     * The new member rows come only from the persisted answer; no local write follows.
     */
    fun addMembers(channelId: String, userIds: List<String>): Completable =
        ChannelRemoteDataStore().addMembers(channelId, userIds).flatMapCompletable { ChannelEventPersister().persist(it) }

    /**
     * Every listed user ends with membership NONE, whatever the answer stored for them.
     */
    fun removeMembers(channelId: String, userIds: List<String>): Completable =
        ChannelRemoteDataStore().removeMembers(channelId, userIds)
            .flatMapCompletable { ChannelEventPersister().persist(it) }
            .andThen(setMembership(channelId, userIds, AmityMembershipType.NONE))

    /**
     * Role changes reach the store only through the persisted answer, for both adding and
     * removing.
     */
    fun addRole(channelId: String, role: String, userIds: List<String>): Completable =
        ChannelRemoteDataStore().addRole(channelId, role, userIds).flatMapCompletable { ChannelEventPersister().persist(it) }

    fun removeRole(channelId: String, role: String, userIds: List<String>): Completable =
        ChannelRemoteDataStore().removeRole(channelId, role, userIds).flatMapCompletable { ChannelEventPersister().persist(it) }

    fun banMembers(channelId: String, userIds: List<String>): Completable =
        ChannelRemoteDataStore().banMembers(channelId, userIds)
            .flatMapCompletable { ChannelEventPersister().persist(it) }
            .andThen(setMembership(channelId, userIds, AmityMembershipType.BANNED))

    /**
     * Unbanning leaves users with membership NONE; it does not give them back the membership they
     * had before the ban.
     */
    fun unbanMembers(channelId: String, userIds: List<String>): Completable =
        ChannelRemoteDataStore().unbanMembers(channelId, userIds)
            .flatMapCompletable { ChannelEventPersister().persist(it) }
            .andThen(setMembership(channelId, userIds, AmityMembershipType.NONE))

    /** A ban event: the user is no longer a member of the channel. */
    fun handleMembershipBanned(channelId: String?, userId: String?): Completable =
        if (channelId == null || userId == null) {
            // A null channel or user id completes without a write, so an incomplete event is
            // dropped and does not fail.
            Completable.complete()
        } else {
            setMembership(channelId, listOf(userId), AmityMembershipType.BANNED)
        }

    /** An unban event: the user is back to no membership of the channel. */
    fun handleMembershipUnbanned(channelId: String?, userId: String?): Completable =
        if (channelId == null || userId == null) {
            Completable.complete()
        } else {
            setMembership(channelId, listOf(userId), AmityMembershipType.NONE)
        }

    /**
     * The mediator and the paging source take the same four arguments, and both build a
     * ChannelMemberKeyCreator key that sorts memberships and roles, so the same filters in another
     * order share stored pages.
     */
    fun getMembersPagingData(
        channelId: String,
        memberships: List<String>,
        roles: List<String>,
        keyword: String?
    ): Flowable<PagingData<AmityChannelMember>> =
        DynamicQueryStreamPagerCreator(
            config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = true),
            mediator = ChannelMemberMediator(channelId, memberships, roles, keyword),
            pageSource = {
                UserDatabase.get().channelMembershipPagingDao()
                    .getChannelMembershipPagingSource(channelId, memberships, roles, keyword)
            },
            mapper = ChannelMemberModelMapper()
        ).create().toRx3()

    /**
     * Writes one update for each user on the io scheduler; an empty list writes nothing and
     * completes.
     */
    private fun setMembership(channelId: String, userIds: List<String>, membership: AmityMembershipType): Completable =
        Completable.fromAction {
            val dao = UserDatabase.get().channelMembershipDao()
            userIds.forEach { dao.updateMembership(channelId, it, membership.apiKey) }
        }.subscribeOn(Schedulers.io())

    companion object {
        // Number of members asked for in each page.
        const val PAGE_SIZE = 20
    }
}
