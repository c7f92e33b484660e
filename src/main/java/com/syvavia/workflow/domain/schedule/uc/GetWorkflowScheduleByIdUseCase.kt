/*
 * Returns a workflow schedule stream by id while separately starting a repository load for the
 * same id and socket.
 */
package com.syvavia.workflow.domain.schedule.uc

import com.syvavia.workflow.domain.schedule.di.WorkflowScheduleDomain
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleRoomEntity
import io.reactivex.Flowable
import javax.inject.Inject

class GetWorkflowScheduleByIdUseCase @Inject constructor(private val domain: WorkflowScheduleDomain) {

    fun execute(settingId: String, socket: WorkflowSocket): Flowable<WorkflowScheduleRoomEntity> {
        // Fire-and-forget refresh; the returned stream delivers the stored schedule
        domain.repository
            .loadById(settingId, socket)
            .subscribe({},BaseErrorConsumer())
        // The returned Flowable comes from getById alone, so load errors stop at BaseErrorConsumer
        // and never reach the caller.
        return domain.repository.getById(settingId, socket)
    }
}
