/*
 * Keeps a card's shared users in Realm as CardUserDB rows and keeps them in step with the server.
 * fetchByCardId sends card.getUsers with skip and limit, pulls the user list out of the answer and
 * writes it in one Realm transaction. When skip is 0 it first clears the card's rows, so the first
 * page replaces them. removeMember calls card.removeMembers and, only after the server completes,
 * deletes the rows and trims the stored card's shared user ids and count. getByCardId observes the
 * same rows as a live async query, so both writes reach its subscribers.
 */
package com.syvavia.card.data.repository

import com.syvavia.App.RealmLogger
import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.RPCAction
import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.data.realm.CardUserDB
import com.syvavia.util.realm.EkoRealmTransaction
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmResults
import org.json.JSONArray
import org.json.JSONObject

/**
 * The people a card is shared with: stored as CardUserDB rows (one per user and card), fetched a
 * page at a time from the server, and removed there.
 */
object CardUsers {

    /**
     * The server method that returns a card's users a page at a time.
     */
    private val GET_USERS = RPCAction.fromAction("card.getUsers")
    private val REMOVE_MEMBERS = RPCAction.fromAction("card.removeMembers")

    /** The card's stored users, as they change. */
    fun getByCardId(cardId: String?): Flowable<RealmResults<CardUserDB>> =
        RealmLogger.getInstance()
            .where(CardUserDB::class.java)
            .equalTo("cardId", cardId)
            .findAllAsync()
            .asFlowable()

    /** Fetches a page of the card's users (skip, limit) and stores them. */
    fun fetchByCardId(cardId: String?, skip: Int, limit: Int): Completable =
        fetch(cardId.orEmpty(), skip, limit)

    /**
     * A null card id arrives here as an empty string, which is also the card id written on every
     * row.
     */
    private fun fetch(cardId: String, skip: Int, limit: Int): Completable =
        RxEkoStream.send(GET_USERS, cardId, mapOf("skip" to skip, "limit" to limit))
            .subscribeOn(Schedulers.io())
            .flatMapCompletable { result ->
                val users = usersOf(result.result1.get())
                EkoRealmTransaction.executeAsCompletable { realm ->
                    if (skip == 0) {
                        // The first page (skip 0) clears every stored row of the card, so users
                        // the server no longer lists drop out. Later pages, e.g. skip 20, only add
                        // or update rows.
                        realm.where(CardUserDB::class.java).equalTo("cardId", cardId).findAll().deleteAllFromRealm()
                    }
                    // The id comes from _id, or from userId when _id is missing or empty. An entry
                    // with neither is skipped.
                    users.forEach { user ->
                        val userId = user.optString("_id").ifEmpty { user.optString("userId") }
                        if (userId.isNotEmpty()) {
                            // Because the row's key is keyOf(cardId, userId), a user fetched twice
                            // for the same card overwrites one row instead of adding a second.
                            realm.copyToRealmOrUpdate(CardUserDB().apply {
                                key = CardUserDB.keyOf(cardId, userId)
                                _id = userId
                                this.cardId = cardId
                                // An empty or missing role is stored as null.
                                role = user.optString("role").takeIf { it.isNotEmpty() }
                            })
                        }
                    }
                }
            }

    /** Removes the users from the card on the server, then from the stored card. */
    fun removeMember(cardId: String?, userIds: Array<String>): Completable =
        remove(cardId.orEmpty(), userIds)

    /**
     * The transaction is chained with andThen, so stored data changes only if the server call
     * completes. A server error skips all local removals.
     */
    private fun remove(cardId: String, userIds: Array<String>): Completable =
        RxEkoStream.send(REMOVE_MEMBERS, cardId, userIds)
            .subscribeOn(Schedulers.io())
            .ignoreElement()
            .andThen(EkoRealmTransaction.executeAsCompletable { realm ->
                userIds.forEach { userId ->
                    realm.where(CardUserDB::class.java).equalTo("key", CardUserDB.keyOf(cardId, userId)).findAll().deleteAllFromRealm()
                }
                // If the card itself isn't stored, only the user rows are deleted.
                realm.where(CardDB::class.java).equalTo("_id", cardId).findFirst()?.let { card ->
                    card.sharedUserIds?.removeAll { it.value in userIds }
                    // userCount is recomputed from the ids left, or 0 when the list is null. For
                    // example, 5 shared ids with 2 of them removed leaves a count of 3.
                    card.userCount = card.sharedUserIds?.size ?: 0
                    realm.copyToRealmOrUpdate(card)
                }
            })

    /**
     * Accepts a bare array, or an object holding the list under users or else data. Any other
     * result gives an empty list.
     */
    private fun usersOf(result: Any?): List<JSONObject> {
        val array = when (result) {
            is JSONArray -> result
            is JSONObject -> result.optJSONArray("users") ?: result.optJSONArray("data") ?: JSONArray()
            else -> JSONArray()
        }
        // Array entries that aren't JSON objects are dropped.
        return (0 until array.length()).mapNotNull { array.optJSONObject(it) }
    }
}
