/*
 * Stores one server page of reactions. UserQueryPersister stores the users and files the page
 * carries; then the reactors, grouped by object in the payload, are flattened into reaction rows
 * and saved. The constructor's reference type and id fill in any group that does not name its own
 * object.
 */
package com.elvivik.socialcloud.sdk.core.data.reaction

import com.elvivik.socialcloud.sdk.common.QueryPersister
import com.elvivik.socialcloud.sdk.core.data.user.UserQueryPersister
import com.elvivik.socialcloud.sdk.model.core.reaction.AmityReactionReferenceType
import com.syvavia.ekosdk.internal.api.dto.EkoReactionAndUserListDto
import com.syvavia.ekosdk.internal.api.dto.EkoUserListDto
import com.syvavia.ekosdk.internal.data.UserDatabase
import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/** Stores a page of the reactions on one object, with the users who reacted. */
internal class ReactionQueryPersister(
    private val referenceType: AmityReactionReferenceType,
    private val referenceId: String
) : QueryPersister<EkoReactionAndUserListDto>() {

    override fun persist(dto: EkoReactionAndUserListDto): Completable {
        // Repackages the page's users and files as a user list payload, so the user persister can
        // store them unchanged.
        val users = EkoUserListDto().apply {
            this.users = dto.users
            this.files = dto.files
        }
        // Maps user id to display name so each reaction row keeps its reactor's name; if a user id
        // appears twice, the last entry wins.
        val names = dto.users.associate { it.userId to it.displayName }
        val reactions = dto.reactions.flatMap { group ->
            group.reactors.map { reactor ->
                EkoReactionEntity().apply {
                    reactionId = reactor.reactionId
                    referenceType = group.referenceType ?: this@ReactionQueryPersister.referenceType.apiKey
                    referenceId = group.referenceId ?: this@ReactionQueryPersister.referenceId
                    reactionName = reactor.reactionName
                    userId = reactor.userId
                    userDisplayName = names[reactor.userId]
                    createdAt = reactor.createdAt
                    // The payload gives reactors only a creation time, so updatedAt copies it.
                    updatedAt = reactor.createdAt
                }
            }
        }
        // Users are stored before reactions; an error in the user step ends the chain, and no
        // reaction is saved.
        return UserQueryPersister().persist(users)
            .andThen(Completable.fromAction {
                // An empty page skips the DAO call.
                if (reactions.isNotEmpty()) {
                    UserDatabase.get().reactionDao().save(reactions)
                }
            }.subscribeOn(Schedulers.io()))
    }
}
