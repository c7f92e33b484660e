/*
 * Pages the reactions on one referenced object, optionally limited to one reaction name, by
 * supplying the reaction-specific steps of the generic dynamic query stream mediator. Page
 * requests, persistence of each response and conversion into a query token are separate overrides.
 * The same three constructor values key the remote requests, the stream key creator and the live
 * reactor publisher.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction.paging

import co.elvivik.rxbridge.toRx2

import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionQueryPersister
import com.elvivik.socialcloud.sdk.core.data.reaction.ReactionRemoteDataStore
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.dto.EkoReactionAndUserListDto
import com.syvavia.ekosdk.internal.data.dao.AmityReactionPagingDao
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity
import com.syvavia.ekosdk.internal.keycreator.ReactionKeyCreator
import com.syvavia.ekosdk.internal.mediator.DynamicQueryStreamMediator
import com.syvavia.ekosdk.internal.token.DynamicQueryStreamQueryToken
import com.syvavia.ekosdk.internal.token.QueryStreamQueryToken
import com.syvavia.ekosdk.internal.usecase.reaction.ReactionReactorUseCase

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * A null reactionName is passed unchanged to the key creator, the reactor use case and the remote
 * call.
 */
class ReactionMediator(val referenceType: AmityReactionReferenceType,
                       val referenceId: String,
                       val reactionName: String?) : DynamicQueryStreamMediator<EkoReactionEntity, EkoReactionAndUserListDto, AmityReaction>(
    AmityReactionPagingDao.QUERY_ID,
    ReactionKeyCreator(referenceType, referenceId, reactionName)
) {
    override fun provideReactorPublisher(): Flowable<AmityReaction> {
        return ReactionReactorUseCase().execute(referenceType, referenceId,
            reactionName).toRx2()
    }

    /**
     * The first page sends a limit and no token, while later pages send a token and no limit,
     * because both go through getRequest with only one of those two arguments set.
     */
    override fun getFirstPageRequest(pageSize: Int): Single<EkoReactionAndUserListDto> {
        return getRequest(reactionName = reactionName, limit = pageSize)
    }

    override fun getFetchByTokenRequest(token: String): Single<EkoReactionAndUserListDto> {
        return getRequest(reactionName = reactionName, token = token)
    }

    override fun persistResponse(dto: EkoReactionAndUserListDto): Completable {
        // The persister gets only the reference type and ID, not the reaction name.
        return  ReactionQueryPersister(referenceType, referenceId).persist(dto).toRx2()
    }

    override fun convertResponseToQueryToken(dto: EkoReactionAndUserListDto): QueryStreamQueryToken {
        // Collects every reactor's reaction ID across all reaction groups in response order; for
        // example, groups with two reactors and one reactor give a list of three IDs.
        val reactionIds: ArrayList<String> = ArrayList()
        dto.reactions.forEach { reactionsDto ->
            reactionsDto.reactors.forEach { reactorDto ->
                reactionIds.add(reactorDto.reactionId)
            }
        }

        // A missing token object gives null for both next and previous.
        return DynamicQueryStreamQueryToken(dynamicQueryStreamKeyCreator, dto.token?.next,
            dto.token?.previous, reactionIds)
    }

    private fun getRequest(reactionName: String?, limit: Int? = null, token: String? = null): Single<EkoReactionAndUserListDto> {
        return ReactionRemoteDataStore().getReactions(referenceType, referenceId, reactionName, limit, token)
            .toRx2()
    }
}
