/*
 * Fluent Realm query builders for cards. CardDBGetter narrows a set of cards field by field, and
 * _idEqualTo switches to CardDBSingleGetter for one card. edit on either hands the query to
 * CardDBSetter, whose methods each pass a one-field change to set. Every method returns its
 * builder, so calls chain.
 */
package com.syvavia.realm

import com.syvavia.card.data.realm.CardDB

/** Queries of the stored cards. */
class CardDBGetter private constructor() : RealmResultsGetter<CardDB, CardDBGetter>(CardDB::class.java) {

    /**
     * Switches to a single-card query through continueAs, then narrows it by _id.
     */
    fun _idEqualTo(id: String?): CardDBSingleGetter = continueAs(CardDBSingleGetter()).equalId(id)

    /**
     * Field names are passed as strings, so they must match the CardDB field names exactly.
     */
    fun _idIn(ids: Array<String>): CardDBGetter = within("_id", ids)

    fun _idNotIn(ids: Array<String>): CardDBGetter = notWithin("_id", ids)

    fun isArchivedEqualTo(archived: Boolean): CardDBGetter = equalTo("isArchived", archived)

    fun edit(): CardDBSetter = CardDBSetter(this)

    companion object {
        @JvmStatic
        fun with(): CardDBGetter = CardDBGetter()
    }
}

/** A query of one stored card. */
class CardDBSingleGetter : RealmSingleGetter<CardDB, CardDBSingleGetter>(CardDB::class.java) {
    fun equalId(id: String?): CardDBSingleGetter = equalTo("_id", id)

    fun edit(): CardDBSetter = CardDBSetter(this)
}

/** Changes of stored cards. */
class CardDBSetter(getter: RealmGetter<CardDB, *>) : RealmSetter<CardDB, CardDBSetter>(getter) {
    /**
     * Each setter's lambda writes one field of a card the query matched, and returns the setter
     * for more changes.
     */
    fun setCurrentEditorUserId(userId: String?): CardDBSetter = set { it.currentEditorUserId = userId }

    fun setCurrentEditorDeviceId(deviceId: String?): CardDBSetter = set { it.currentEditorDeviceId = deviceId }

    /** How long the lock lasts (ms); null clears it (0). */
    fun setLockExpiresIn(ms: Long?): CardDBSetter = set { it.lockExpiresIn = ms ?: 0L }

    /**
     * Here null is stored as it is, unlike setLockExpiresIn, which turns null into 0.
     */
    fun setLockUntil(time: Long?): CardDBSetter = set { it.lockUntil = time }

    fun setDueDate(dueDate: String?): CardDBSetter = set { it.dueDate = dueDate }

    fun setIsFavorited(favorited: Boolean): CardDBSetter = set { it.isFavorited = favorited }

    fun setIsArchived(archived: Boolean): CardDBSetter = set { it.isArchived = archived }

    fun setPriority(priority: Int?): CardDBSetter = set { it.priority = priority }

    fun setStatus(status: String?): CardDBSetter = set { it.status = status }
}
