/*
 * Toggles a card's favorite state. It reads the card once, then calls pinCard with the opposite of
 * its current isFavorited value, so true becomes false.
 */
package com.syvavia.card.domain

import com.syvavia.card.data.repository.kotlin.CardRepository
import io.reactivex.Completable
import javax.inject.Inject

class PinCardUseCase @Inject constructor(private val cardRepository: CardRepository) {

    fun execute(cardId: String): Completable {
        return cardRepository.getSingleById(cardId)
            .flatMapCompletable { cardRepository.pinCard(cardId, !it.isFavorited) }
    }

}
