/*
 * Turns a saved search pattern and an optional status into a first-page search request. It then
 * has the home view repository load that page over the socket as a Flowable of Room entities.
 */
package com.syvavia.workflow.domain.homeview.uc

import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomain
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.model.request.ImmutableSearchQuery
import com.syvavia.workflow.extendsions.model.request.ImmutableSearchWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomEntity
import io.reactivex.Flowable
import javax.inject.Inject

class LoadHomeViewFirstPageUseCase @Inject constructor(
    private val domain: CustomHomeViewDomain
) {
    fun execute(
        socket: WorkflowSocket,
        status: String?,
        searchQueryPatternModel: SearchQueryPatternModel
    ): Flowable<List<CustomHomeViewRoomEntity>> {
        // The pattern's own status wins over the status argument: status "open" with an empty
        // pattern status gives "open", while pattern status "closed" gives "closed" either way.
        var statusQuery = status
        if (!searchQueryPatternModel.status.isNullOrEmpty()) {
            statusQuery = searchQueryPatternModel.status
        }
        val queryBuilder = ImmutableSearchQuery
            .builder()
            .keyword(searchQueryPatternModel.keywords)
            .priority(searchQueryPatternModel.priority)
            .status(searchQueryPatternModel.status)
            .startDate(searchQueryPatternModel.startDate?.toString())
            .endDate(searchQueryPatternModel.endDate?.toString())
            .templateId(searchQueryPatternModel.workflowTemplateId)
        //Passing status as query
        if (!statusQuery.isNullOrEmpty()) {
            // This replaces the status set from the pattern above; when both sources are null or
            // empty, the query keeps the pattern's own null or empty status.
            queryBuilder.status(statusQuery)
        }
        // Creator and recipient ids are added only when their lists are non-empty.
        if(searchQueryPatternModel.creator.isNotEmpty()) {
            queryBuilder.addAllCreatorIds(searchQueryPatternModel.creator)
        }
        if(searchQueryPatternModel.recipient.isNotEmpty()) {
            queryBuilder.addAllRecipientIds(searchQueryPatternModel.recipient)
        }
        // Asks for the first page only: skip 0 and limit 15 give at most fifteen items, sorted by
        // the lastActivity field.
        val request =  ImmutableSearchWorkflowRequest
            .builder()
            .skip(0)
            .limit(15)
            .sort("lastActivity")
            .query(queryBuilder.build())
            .build()

        // The pattern's _id keys the load; retry(3) allows up to four attempts in all.
        return domain.repository
            .loadFirstPage(searchQueryPatternModel._id, request, socket)
            .retry(3)
    }
}
