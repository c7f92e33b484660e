package com.syvavia.card.presenter

import com.syvavia.card.data.repository.kotlin.CardRepository
import com.syvavia.card.domain.fetchcard.FetchCardUseCase
import com.syvavia.card.domain.getallcard.GetAllCardUseCase
import com.syvavia.card.domain.getunreadcount.GetCardUnreadCountUseCase
import dagger.Module
import dagger.Provides

/** The presenter of a plain card list ([view], the chat [groupId]'s cards or all the user's). */
@Module
class CardListBaseModule(
    private val view: CardListBaseContract.View,
    private val groupId: String?
) {

    @Provides
    fun presenter(cardRepository: CardRepository): CardListBaseContract.Presenter =
        CardListBasePresenter(
            view,
            groupId,
            GetAllCardUseCase(cardRepository),
            FetchCardUseCase(cardRepository),
            GetCardUnreadCountUseCase()
        )
}
