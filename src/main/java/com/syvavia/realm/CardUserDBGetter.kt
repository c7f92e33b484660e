package com.syvavia.realm

import com.syvavia.card.data.realm.CardUserDB

/** Queries of the stored users a card is shared with. */
class CardUserDBGetter private constructor() : RealmResultsGetter<CardUserDB, CardUserDBGetter>(CardUserDB::class.java) {

    fun cardIdEqualTo(cardId: String?): CardUserDBGetter = equalTo("cardId", cardId)

    fun _idEqualTo(userId: String?): CardUserDBGetter = equalTo("_id", userId)

    companion object {
        @JvmStatic
        fun with(): CardUserDBGetter = CardUserDBGetter()
    }
}
