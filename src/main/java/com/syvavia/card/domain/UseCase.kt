package com.syvavia.card.domain

import io.reactivex.Flowable

/** A card use case: a request in, a stream of results out. */
interface UseCase<REQUEST, RESULT> {
    fun execute(request: REQUEST): Flowable<RESULT>
}
