/*
 * Runs a full search for a saved search pattern. It builds a query from the pattern, has the
 * repository load the matching home view data over the socket, and stores each result. It then
 * completes without emitting items.
 */
package com.syvavia.workflow.domain.homeview.uc

import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomain
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.model.request.ImmutableSearchQuery
import com.syvavia.workflow.extendsions.model.request.ImmutableSearchWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import io.reactivex.Completable
import javax.inject.Inject

internal class SearchHomeViewUseCase @Inject constructor(
    private val domain: CustomHomeViewDomain
) {
    fun execute(
        searchQueryPatternModel: SearchQueryPatternModel,
        socket: WorkflowSocket
    ): Completable {
        // Unlike the first-page use case, status comes only from the pattern, and no dates or sort
        // are set.
        val queryBuilder = ImmutableSearchQuery
            .builder()
            .keyword(searchQueryPatternModel.keywords)
            .priority(searchQueryPatternModel.priority)
            .status(searchQueryPatternModel.status)
            .templateId(searchQueryPatternModel.workflowTemplateId)
        if(searchQueryPatternModel.creator.isNotEmpty()) {
            queryBuilder.addAllCreatorIds(searchQueryPatternModel.creator)
        }
        if(searchQueryPatternModel.recipient.isNotEmpty()) {
            queryBuilder.addAllRecipientIds(searchQueryPatternModel.recipient)
        }
        // Sends one request for up to 100 items starting at 0; nothing beyond that is fetched
        // here.
        val request =  ImmutableSearchWorkflowRequest
            .builder()
            .skip(0)
            .limit(100)
            .query(queryBuilder.build())
            .build()

        return domain.repository
            .loadCustomHomeView(searchQueryPatternModel._id, request, socket)
            .map {
                // There is no retry here, so the first load or insert error ends the Completable.
                domain.repository.insert(it)
            }
            .ignoreElements()
    }

}
