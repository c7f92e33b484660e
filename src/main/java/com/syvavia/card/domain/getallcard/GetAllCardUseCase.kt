/*
 * Streams the cards that match a query option from CardRepository and wraps each emitted list in a
 * GetAllCardUseCaseResult.
 */
package com.syvavia.card.domain.getallcard

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.repository.kotlin.CardRepository
import com.syvavia.card.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class GetAllCardUseCase @Inject constructor(private val cardRepository: CardRepository) :
    UseCase<GetAllCardUseCaseRequest, GetAllCardUseCaseResult> {
    override fun execute(request: GetAllCardUseCaseRequest): Flowable<GetAllCardUseCaseResult> {
        // Each emission goes through copyFromRealm first. Flowable.just then emits exactly one
        // result per list, so the flatMap acts like a map.
        return cardRepository.getAll(request.cardQueryOption)
            .map { RealmLogger.getInstance().copyFromRealm(it) }
            .flatMap { Flowable.just(GetAllCardUseCaseResult(it)) }
    }
}
