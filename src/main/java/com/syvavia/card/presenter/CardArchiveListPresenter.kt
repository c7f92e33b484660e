/*
 * Adds unarchiving to the base card list presenter and fixes isArchived to true. The base class
 * gets every other dependency unchanged.
 */
package com.syvavia.card.presenter

import com.syvavia.card.domain.ArchiveCardsUseCase
import com.syvavia.card.domain.fetchcard.FetchCardUseCase
import com.syvavia.card.domain.getallcard.GetAllCardUseCase
import com.syvavia.card.domain.getunreadcount.GetCardUnreadCountUseCase
import io.reactivex.Completable

/** The archived cards (of a chat, or all the user's). */
class CardArchiveListPresenter(
    view: CardArchiveListContract.View,
    groupId: String?,
    getAllCardUseCase: GetAllCardUseCase,
    fetchCardUseCase: FetchCardUseCase,
    getCardUnreadCountUseCase: GetCardUnreadCountUseCase,
    private val archiveCardsUseCase: ArchiveCardsUseCase
) : CardListBasePresenter(view, groupId, getAllCardUseCase, fetchCardUseCase, getCardUnreadCountUseCase),
    CardArchiveListContract.Presenter {

    override fun isArchived(): Boolean = true

    /**
     * Only one array is used. With isSelectAll, cardIds is ignored, and excludeCardIds ["a"]
     * unarchives every archived card but "a"; without it, excludeCardIds is ignored.
     */
    override fun unarchiveCards(isSelectAll: Boolean, cardIds: Array<String>, excludeCardIds: Array<String>): Completable =
        if (isSelectAll) {
            // The false is the archive flag, so the call unarchives instead of archiving.
            archiveCardsUseCase.executeAll(excludeCardIds, false)
        } else {
            archiveCardsUseCase.execute(cardIds, false)
        }
}
