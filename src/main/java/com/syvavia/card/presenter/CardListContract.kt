package com.syvavia.card.presenter

import com.syvavia.contacts.model.Contact
import io.reactivex.Completable

/** The user's (or a chat's) cards, the home's card tab: pinning, archiving, the user's avatar. */
interface CardListContract {

    interface View : CardListBaseContract.View {
        fun updateToolbarAvatar(contact: Contact)
    }

    interface Presenter : CardListBaseContract.Presenter {
        fun loadSelfUser()

        fun onPinClick(cardId: String)

        fun archiveCards(cardIds: Array<String>): Completable
    }
}
