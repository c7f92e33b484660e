/*
 * Declares the card operations the card use cases call. CardDataModule and CardListFragment both
 * supply CardRepositoryImpl for it.
 */
package com.syvavia.card.data.repository.kotlin

import com.syvavia.card.data.realm.CardDB
import com.syvavia.card.model.cardquery.CardQueryOption
import com.syvavia.data.UniqueRepository
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.realm.RealmResults

/** The user's cards: the stored ones, fetched from the server, pinned and archived. */
interface CardRepository : UniqueRepository<CardDB> {
    /**
     * Returns no cards, only completion; callers observe stored cards through getAll.
     */
    fun fetchAll(cardQueryOption: CardQueryOption): Completable
    fun getAll(cardQueryOption: CardQueryOption): Flowable<RealmResults<CardDB>>
    fun getSingleById(cardId: String): Single<CardDB>
    fun pinCard(cardId: String, favourite: Boolean): Completable
    fun archiveCards(cardIds: Array<String>, archive: Boolean): Completable
    /**
     * Acts on every card except the ids given.
     */
    fun archiveAllCards(excludeIds: Array<String>, archive: Boolean): Completable
}
