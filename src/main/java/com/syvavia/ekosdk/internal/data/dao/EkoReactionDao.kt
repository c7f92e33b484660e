package com.syvavia.ekosdk.internal.data.dao

import com.syvavia.ekosdk.internal.data.model.EkoReactionEntity

/** DAO of the reactions on messages, posts and comments (table `reaction`). */
abstract class EkoReactionDao : EkoObjectDao<EkoReactionEntity>() {

    /** The names of the reactions [userId] gave the object. */
    abstract fun getReactionNamesNow(referenceType: String, referenceId: String, userId: String): List<String>

    /** Removes [userId]'s reaction [reactionName] on the object. */
    abstract fun deleteReaction(referenceType: String, referenceId: String, userId: String, reactionName: String)
}
