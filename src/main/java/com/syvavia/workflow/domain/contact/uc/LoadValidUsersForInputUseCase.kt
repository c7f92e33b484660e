/*
 * Starts repository loads of users over a workflow socket. One overload loads the users valid for
 * one input of a workflow stage, and the other loads an explicit array of user ids. Both return a
 * Completable, so callers see only completion or error, and both subscribe on the IO scheduler.
 */
package com.syvavia.workflow.domain.contact.uc

import com.syvavia.workflow.domain.contact.di.WorkflowContactDomain
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

internal class LoadValidUsersForInputUseCase @Inject constructor(
    private val domain: WorkflowContactDomain
) {
    fun execute(
        socket: WorkflowSocket,
        workflowId: String,
        stageId: String,
        inputId: String
    ): Completable {
        return domain.repository.loadForInput(socket, workflowId, stageId, inputId)
            .subscribeOn(Schedulers.io())
    }

    fun execute(socket: WorkflowSocket, userIds: Array<String>): Completable {
        return domain.repository.loadByIds(socket, userIds)
            .subscribeOn(Schedulers.io())
    }
}
