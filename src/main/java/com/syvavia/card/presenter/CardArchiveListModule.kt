package com.syvavia.card.presenter

import com.syvavia.card.data.repository.kotlin.CardRepository
import com.syvavia.card.domain.ArchiveCardsUseCase
import com.syvavia.card.domain.fetchcard.FetchCardUseCase
import com.syvavia.card.domain.getallcard.GetAllCardUseCase
import com.syvavia.card.domain.getunreadcount.GetCardUnreadCountUseCase
import dagger.Module
import dagger.Provides

/**
 * The presenter of the archived cards; the archive fragment's inherited base presenter field gets
 * a plain list presenter of the same view (the fragment uses the archive one).
 */
@Module
class CardArchiveListModule(
    private val view: CardArchiveListContract.View,
    private val groupId: String?
) {

    @Provides
    fun presenter(cardRepository: CardRepository): CardArchiveListContract.Presenter =
        CardArchiveListPresenter(
            view,
            groupId,
            GetAllCardUseCase(cardRepository),
            FetchCardUseCase(cardRepository),
            GetCardUnreadCountUseCase(),
            ArchiveCardsUseCase(cardRepository)
        )

    @Provides
    fun basePresenter(presenter: CardArchiveListContract.Presenter): CardListBaseContract.Presenter = presenter
}
