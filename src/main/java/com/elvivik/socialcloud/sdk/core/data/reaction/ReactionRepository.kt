/*
 * Keeps the logged-in user's reactions in step between server and local store. Add and remove call
 * the server first and change the reaction table only on success; each add is also pushed on a
 * process-wide stream, which observeNewReactions filters per object. Paged lists come from a
 * pager: ReactionMediator fetches pages into the local table, which is read back as the paging
 * source and mapped by ReactionModelMapper. getMyReactions reads stored names synchronously, so it
 * sees a reaction only once addReaction has completed.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.elvivik.rxbridge.toRx3
import com.elvivik.socialcloud.sdk.core.data.reaction.paging.ReactionMediator
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReaction
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoAccountCache
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity
import com.syvavia.ekosdk.internal.paging.DynamicQueryStreamPagerCreator
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import org.joda.time.DateTime

/**
 * Reactions on messages, posts and comments: the logged-in user's own (added and removed on the
 * server and kept locally), and the paged lists of who reacted how.
 */
internal class ReactionRepository {

    /** The row of one of the logged-in user's reactions, as the server reported it. */
    fun createMyReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): EkoReactionEntity =
        EkoReactionEntity().apply {
            // With no logged-in user id, the row is built with an empty user id instead of
            // failing.
            val userId = EkoAccountCache.getMyUserId().get() ?: ""
            // The id joins type key, object id, user id and name; type key T, object p9, user u1
            // and name like give T/p9/u1/like, so the same reaction by the same user on the same
            // object always gets the same id.
            reactionId = "${referenceType.apiKey}/$referenceId/$userId/$reactionName"
            this.referenceType = referenceType.apiKey
            this.referenceId = referenceId
            this.reactionName = reactionName
            this.userId = userId
            // createdAt comes from the local clock, not the server; updatedAt is set to the same
            // instant.
            createdAt = DateTime.now()
            updatedAt = createdAt
        }

    fun saveReactions(reactions: List<EkoReactionEntity>): Completable = Completable.fromAction {
        if (reactions.isNotEmpty()) {
            UserDatabase.get().reactionDao().save(reactions)
        }
    }.subscribeOn(Schedulers.io())

    /** The names of the logged-in user's reactions on the object. */
    fun getMyReactions(referenceType: AmityReactionReferenceType, referenceId: String): List<String> {
        // No logged-in user means an empty list, not an error.
        val userId = EkoAccountCache.getMyUserId().get() ?: return emptyList()
        return UserDatabase.get().reactionDao().getReactionNamesNow(referenceType.apiKey, referenceId, userId)
    }

    /**
     * The local row is written only after the server call completes; if the server call fails, the
     * table stays untouched and nothing is emitted on the new-reactions stream.
     */
    fun addReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): Completable =
        ReactionRemoteDataStore().addReaction(referenceType, referenceId, reactionName)
            .andThen(Completable.fromAction {
                val reaction = createMyReaction(referenceType, referenceId, reactionName)
                UserDatabase.get().reactionDao().insert(reaction)
                // Emitted after the insert, so an observer of observeNewReactions gets the
                // reaction only once its row is stored.
                newReactions.onNext(ReactionModelMapper().map(reaction))
            }.subscribeOn(Schedulers.io()))

    fun removeReaction(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String): Completable =
        ReactionRemoteDataStore().removeReaction(referenceType, referenceId, reactionName)
            .andThen(Completable.fromAction {
                // If no user id is known at this point, the server removal stands but the local
                // row is kept.
                val userId = EkoAccountCache.getMyUserId().get() ?: return@fromAction
                // Deletes by type, object, user and name, not by row id.
                UserDatabase.get().reactionDao().deleteReaction(referenceType.apiKey, referenceId, userId, reactionName)
            }.subscribeOn(Schedulers.io()))

    /** The reactions the logged-in user adds to the object from now on (of one name, or all). */
    fun observeNewReactions(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String?): Flowable<AmityReaction> =
        newReactions.toFlowable(BackpressureStrategy.BUFFER).filter { reaction ->
            reaction.referenceType == referenceType && reaction.referenceId == referenceId &&
                    (reactionName == null || reaction.reactionName == reactionName)
        }

    /**
     * Placeholders are on, so the paged list can hold empty slots for items not yet loaded; the
     * page source reads the same type, object and optional name that the mediator fetches.
     */
    fun getReactionPagingData(referenceType: AmityReactionReferenceType, referenceId: String, reactionName: String?): Flowable<PagingData<AmityReaction>> =
        DynamicQueryStreamPagerCreator(
            config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = true),
            mediator = ReactionMediator(referenceType, referenceId, reactionName),
            pageSource = { UserDatabase.get().reactionPagingDao().getReactionPagingSource(referenceType, referenceId, reactionName) },
            mapper = ReactionModelMapper()
        ).create().toRx3()

    companion object {
        const val PAGE_SIZE = 20
        // Shared by every ReactionRepository, since one is created per call; serialized so that
        // onNext calls from different io threads reach subscribers one at a time. Subscribers get
        // only reactions added after they subscribe.
        private val newReactions = PublishSubject.create<AmityReaction>().toSerialized()
    }
}
