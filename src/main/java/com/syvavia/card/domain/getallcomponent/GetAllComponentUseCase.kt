/*
 * Streams all components of one card from ComponentRepository, copies each emission with
 * copyFromRealm, and wraps it in a GetAllComponentUseCaseResult.
 */
package com.syvavia.card.domain.getallcomponent

import com.syvavia.App.RealmLogger
import com.syvavia.card.data.repository.kotlin.ComponentRepository
import com.syvavia.card.domain.UseCase
import io.reactivex.Flowable
import javax.inject.Inject

class GetAllComponentUseCase @Inject constructor(private val componentRepository: ComponentRepository) :
    UseCase<GetAllComponentUseCaseRequest?, GetAllComponentUseCaseResult> {

    override fun execute(request: GetAllComponentUseCaseRequest?): Flowable<GetAllComponentUseCaseResult> {
        // If the request is null, execute throws a NullPointerException right away, before any
        // Flowable is returned.
        return componentRepository.getAll(request!!.cardId)
            .map { RealmLogger.getInstance().copyFromRealm(it) }
            .flatMap { Flowable.just(GetAllComponentUseCaseResult(it)) }
    }
}
