/*
 * Streams one card by id from CardRepository. Each emission is copied with copyFromRealm and
 * wrapped in a GetCardUseCaseResult, one result per emission.
 */
package com.syvavia.card.domain.getcard

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.repository.kotlin.CardRepository
import com.syvavia.card.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class GetCardUseCase @Inject constructor(private val cardRepository: CardRepository) :
    UseCase<GetCardUseCaseRequest, GetCardUseCaseResult> {

    override fun execute(request: GetCardUseCaseRequest): Flowable<GetCardUseCaseResult> {
        return cardRepository.getById(request.cardId)
            .map { RealmLogger.getInstance().copyFromRealm(it) }
            .flatMap { Flowable.just(GetCardUseCaseResult(it)) }
    }
}
