/*
 * Sends the GET_ACTIVE_COUNT task request on the IO scheduler and passes the reply stream to
 * BaseLegacyUC's mapResults to produce a Single<Int>.
 */
package com.syvavia.data.task.domain

import com.syvavia.Stream.RxEkoStream
import com.syvavia.Stream.requests.TaskRequestAction
import com.syvavia.common.usecase.BaseLegacyUC

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

object GetActiveCountLegacyUC : BaseLegacyUC {
    fun execute(): Single<Int> {
        return mapResults(
                RxEkoStream.send(TaskRequestAction.GET_ACTIVE_COUNT)
                        .subscribeOn(Schedulers.io())
        )
    }
}
