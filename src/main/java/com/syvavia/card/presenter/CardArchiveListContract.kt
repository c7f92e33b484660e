package com.syvavia.card.presenter

import io.reactivex.Completable

/** The archived cards: unarchiving some, or all but some. */
interface CardArchiveListContract {

    interface View : CardListBaseContract.View

    interface Presenter : CardListBaseContract.Presenter {
        /**
         * Unarchives the cards: [cardIds], or (when [isSelectAll]) every archived card but
         * [excludeCardIds].
         */
        fun unarchiveCards(isSelectAll: Boolean, cardIds: Array<String>, excludeCardIds: Array<String>): Completable
    }
}
