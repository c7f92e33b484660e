/*
 * Supplies the Rx streams behind a user-delegation picker, covering which directory groups and
 * contacts an input allows and a check of what the user selected. Every method hands the shared
 * InternalWorkflowApp.socket to a use case that the caller passes in, so the view model keeps no
 * state of its own. The restriction getters run in two phases: a load use case runs first, and
 * only after it completes does the code read the group and contact lists through the andThen
 * chain. Workflow-stage inputs are keyed by workflow, stage and input ids, while starting inputs
 * are keyed by template and input ids.
 */
package com.syvavia.workflow.viewmodel

import androidx.lifecycle.ViewModel

import com.syvavia.workflow.domain.contact.uc.GetWorkflowContactRestrictListUseCase
import com.syvavia.workflow.domain.directory.uc.GetWorkflowDirectoryGroupRestrictListUseCase
import com.syvavia.workflow.domain.directory.uc.LoadUserRestrictionForInputUseCase
import com.syvavia.workflow.domain.directory.uc.LoadUserRestrictionForStartingInputUseCase
import com.syvavia.workflow.domain.directory.uc.LoadValidateUserRestrictionStartingInputUseCase
import com.syvavia.workflow.domain.directory.uc.LoadValidateUserRestrictionUseCase
import com.syvavia.workflow.extendsions.model.entity.contact.WorkflowContact
import com.syvavia.workflow.extendsions.model.entity.directory.WorkflowEntity
import com.syvavia.workflow.extendsions.model.workflowdirectory.WorkflowDirectoryDataModel
import com.syvavia.workflow.internal.InternalWorkflowApp

import io.reactivex.Flowable
import io.reactivex.Single

internal class WorkflowDelegateUserViewModel : ViewModel() {

    /**
     * Emits groups followed by contacts for one input of a workflow stage. Because of andThen, the
     * group stream is subscribed only after the load finishes, and a failed load ends the stream
     * without any list. flatMap starts a new contact stream for each group emission and does not
     * cancel earlier ones. For example, groups [g1,g2] followed by contacts [c1] and then [c1,c2]
     * give [g1,g2,c1] and then [g1,g2,c1,c2].
     */
    fun getInputDirectoryRestriction(
        workflowId: String,
        stageId: String,
        inputId: String,
        getWorkflowContactRestrictListUseCase: GetWorkflowContactRestrictListUseCase,
        getWorkflowDirectoryGroupRestrictListUseCase: GetWorkflowDirectoryGroupRestrictListUseCase,
        loadUserRestrictionForInputUseCase: LoadUserRestrictionForInputUseCase
    ): Flowable<List<WorkflowEntity>> {
        return loadUserRestrictionForInputUseCase.execute(InternalWorkflowApp.socket, workflowId, stageId, inputId)
            .andThen(getWorkflowDirectoryGroupRestrictListUseCase.execute(workflowId, inputId).flatMap { workflowGroupList ->
                // Groups first, followed by the restricted contacts
                ArrayList<WorkflowEntity>().run {
                    addAll(workflowGroupList)
                    getWorkflowContactRestrictListUseCase.execute(workflowId, inputId).map { workflowContactList ->
                        // Each emission is a new list of the groups plus the current contacts, so the
                        // working list keeps only the groups.
                        toList() + workflowContactList
                    }
                }
            })
    }

    /**
     * Mirrors getInputDirectoryRestriction for a starting input. There is no stage id, and
     * templateId is passed where the other method passes workflowId to the group and contact
     * lookups.
     */
    fun getStartingInputDirectoryRestriction(
        templateId: String,
        inputId: String,
        getWorkflowContactRestrictListUseCase: GetWorkflowContactRestrictListUseCase,
        getWorkflowDirectoryGroupRestrictListUseCase: GetWorkflowDirectoryGroupRestrictListUseCase,
        loadUserRestrictionForStartingInputUseCase: LoadUserRestrictionForStartingInputUseCase
    ): Flowable<List<WorkflowEntity>> {
        return loadUserRestrictionForStartingInputUseCase.execute(InternalWorkflowApp.socket, templateId, inputId)
            .andThen(getWorkflowDirectoryGroupRestrictListUseCase.execute(templateId, inputId).flatMap { workflowGroupList ->
                ArrayList<WorkflowEntity>().run {
                    addAll(workflowGroupList)
                    getWorkflowContactRestrictListUseCase.execute(templateId, inputId).map { workflowContactList ->
                        toList() + workflowContactList
                    }
                }
            })
    }

    /**
     * Returns contacts only, with no groups. Each emitted list is copied into a new list instance
     * that holds the same elements in the same order.
     */
    fun getInputSingleUserRestriction(
        workflowId: String,
        stageId: String,
        inputId: String,
        getWorkflowContactRestrictListUseCase: GetWorkflowContactRestrictListUseCase,
        loadUserRestrictionForInputUseCase: LoadUserRestrictionForInputUseCase
    ): Flowable<List<WorkflowContact>> {

        return loadUserRestrictionForInputUseCase.execute(InternalWorkflowApp.socket, workflowId, stageId, inputId)
            .andThen(getWorkflowContactRestrictListUseCase.execute(workflowId, inputId).map {
                ArrayList<WorkflowContact>().run {
                    addAll(it)
                    toList()
                }
            })
    }

    /**
     * Handles a starting input the same way as getInputSingleUserRestriction, keyed by templateId
     * instead of workflow and stage ids.
     */
    fun getStartingInputSingleUserRestriction(
        templateId: String,
        inputId: String,
        getWorkflowContactRestrictListUseCase: GetWorkflowContactRestrictListUseCase,
        loadUserRestrictionForStartingInputUseCase: LoadUserRestrictionForStartingInputUseCase
    ): Flowable<List<WorkflowContact>> {
        return loadUserRestrictionForStartingInputUseCase.execute(InternalWorkflowApp.socket, templateId, inputId)
            .andThen(getWorkflowContactRestrictListUseCase.execute(templateId, inputId).map {
                ArrayList<WorkflowContact>().run {
                    addAll(it)
                    toList()
                }
            })
    }

    /**
     * Forwards the selection and the selectAll flag unchanged to the validation use case. The
     * Single emits whatever list that use case returns.
     */
    fun getValidateUserRestrictionSelection(
        workflowId: String,
        stageId: String,
        inputId: String,
        selectAll: Boolean,
        entities: List<WorkflowDirectoryDataModel>,
        loadValidateUserRestrictionUseCase: LoadValidateUserRestrictionUseCase
    ): Single<List<WorkflowDirectoryDataModel>> {
        return loadValidateUserRestrictionUseCase.execute(InternalWorkflowApp.socket, workflowId, stageId, inputId, selectAll, entities)
    }

    /**
     * Handles a starting input like getValidateUserRestrictionSelection, with templateId in place
     * of the workflow and stage ids.
     */
    fun getStartingInputValidateUserRestrictionSelection(
        templateId: String,
        inputId: String,
        selectAll: Boolean,
        entities: List<WorkflowDirectoryDataModel>,
        loadValidateUserRestrictionStartingInputUseCase: LoadValidateUserRestrictionStartingInputUseCase
    ): Single<List<WorkflowDirectoryDataModel>> {
        return loadValidateUserRestrictionStartingInputUseCase.execute(InternalWorkflowApp.socket, templateId, inputId, selectAll, entities)
    }
}
