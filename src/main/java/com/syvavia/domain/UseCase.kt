package com.syvavia.domain

import io.reactivex.Flowable

/**
 * A use case of the app: runs one request and streams its results (typically a LOADING result
 * first, then the outcome).
 */
interface UseCase<Request, Result> {
    fun execute(request: Request): Flowable<Result>
}
