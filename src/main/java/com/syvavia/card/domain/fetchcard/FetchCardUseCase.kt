package com.syvavia.card.domain.fetchcard

import com.syvavia.card.data.repository.kotlin.CardRepository
import com.syvavia.card.model.cardquery.CardQueryOption
import io.reactivex.Completable
import javax.inject.Inject

/** Fetches a page of cards (the option's skip and limit) from the server and stores them. */
class FetchCardUseCase @Inject constructor(private val cardRepository: CardRepository) {

    fun execute(option: CardQueryOption): Completable = cardRepository.fetchAll(option)
}
