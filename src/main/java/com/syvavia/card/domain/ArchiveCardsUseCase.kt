package com.syvavia.card.domain

import com.syvavia.card.data.repository.kotlin.CardRepository
import io.reactivex.Completable
import javax.inject.Inject

/** Archives (or unarchives) cards, on the device first, then on the server. */
class ArchiveCardsUseCase @Inject constructor(private val cardRepository: CardRepository) {

    fun execute(cardIds: Array<String>, archive: Boolean): Completable =
        cardRepository.archiveCards(cardIds, archive)

    /** Every card of the list but [excludeIds]. */
    fun executeAll(excludeIds: Array<String>, archive: Boolean): Completable =
        cardRepository.archiveAllCards(excludeIds, archive)
}
