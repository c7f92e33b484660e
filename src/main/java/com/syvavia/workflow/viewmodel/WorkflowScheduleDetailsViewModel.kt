/*
 * Backs a schedule details screen by forwarding reads, updates and deletes to use cases that the
 * caller passes in, each together with the shared InternalWorkflowApp.socket. The view model holds
 * no state. The one method with extra logic joins contacts from a template input with groups
 * fetched from the server into a single pair.
 */
package com.syvavia.workflow.viewmodel

import androidx.lifecycle.ViewModel

import com.syvavia.workflow.domain.contact.uc.GetSelectedWorkflowContactByIdsUseCase
import com.syvavia.workflow.domain.directory.uc.GetSelectedWorkflowGroupByIdsUseCase
import com.syvavia.workflow.domain.schedule.uc.DeleteWorkflowScheduleByIdUseCase
import com.syvavia.workflow.domain.schedule.uc.GetWorkflowScheduleByIdUseCase
import com.syvavia.workflow.domain.schedule.uc.UpdateWorkflowScheduleUseCase
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowDirectoryGroup
import com.syvavia.workflow.extendsions.model.request.DeleteWorkflowScheduleRequest
import com.syvavia.workflow.extendsions.model.request.UpdateWorkflowScheduleRequest
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.contact.impl.WorkflowContactRoomEntity
import com.syvavia.workflow.model.schedule.impl.WorkflowScheduleRoomEntity

import io.reactivex.Completable
import io.reactivex.Flowable

internal class WorkflowScheduleDetailsViewModel : ViewModel() {

    /**
     * Looks up one schedule by its setting id and returns the use case's stream unchanged.
     */
    fun getWorkflowSchedule(
        settingId: String,
        getWorkflowScheduleByIdUseCase: GetWorkflowScheduleByIdUseCase
    ): Flowable<WorkflowScheduleRoomEntity> {
        return getWorkflowScheduleByIdUseCase.execute(settingId, InternalWorkflowApp.socket)
    }

    /**
     * Each list of contacts from the first use case starts one server lookup of the given group
     * ids, and the stream emits the two lists together as a Pair. If the group lookup fails, the
     * whole stream fails. For example, two contact emissions cause two group requests and produce
     * two pairs.
     */
    fun getSelectedUsers(
        userIds: Array<String>,
        groupIds: Array<String>,
        templateId: String,
        inputId: String,
        getSelectedWorkflowContactByIdsUseCase: GetSelectedWorkflowContactByIdsUseCase,
        getSelectedWorkflowGroupByIdsUseCase: GetSelectedWorkflowGroupByIdsUseCase
    ): Flowable<Pair<List<WorkflowContactRoomEntity>, List<WorkflowDirectoryGroup>>> {
        return getSelectedWorkflowContactByIdsUseCase.execute(InternalWorkflowApp.socket, templateId, inputId, userIds).flatMapSingle { workFlowContact ->
            getSelectedWorkflowGroupByIdsUseCase.executeServer(InternalWorkflowApp.socket, groupIds).map { workFlowGroup -> Pair(workFlowContact, workFlowGroup) }
        }
    }

    /**
     * Looks up users through executeServer by user ids alone, with no template or input id.
     */
    fun getSelectedUsersFromServer(
        userIds: Array<String>,
        getUserByIdsUseCase: GetSelectedWorkflowContactByIdsUseCase
    ): Flowable<List<WorkflowContact>> {
        return getUserByIdsUseCase.executeServer(InternalWorkflowApp.socket, userIds)
    }

    /**
     * Sends the update request over the socket. The Completable reports only completion or an
     * error, not the updated schedule.
     */
    fun updateWorkflowSchedule(
        updateWorkflowScheduleUseCase: UpdateWorkflowScheduleUseCase,
        updateWorkflowScheduleRequest: UpdateWorkflowScheduleRequest
    ): Completable {
        return updateWorkflowScheduleUseCase.execute(updateWorkflowScheduleRequest, InternalWorkflowApp.socket)
    }

    /**
     * Deletes through the request object. Like updateWorkflowSchedule, it takes the use case first
     * and the request second.
     */
    fun deleteWorkflowSchedule(
        deleteWorkflowScheduleByIdUseCase: DeleteWorkflowScheduleByIdUseCase,
        deleteWorkflowScheduleRequest: DeleteWorkflowScheduleRequest
    ): Completable {
        return deleteWorkflowScheduleByIdUseCase.execute(deleteWorkflowScheduleRequest, InternalWorkflowApp.socket)
    }
}
