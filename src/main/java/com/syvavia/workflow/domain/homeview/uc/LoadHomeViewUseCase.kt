/*
 * Loads a custom home view for a search pattern over the socket and stores each emitted result
 * through the repository, exposing only completion or error.
 */
package com.syvavia.workflow.domain.homeview.uc

import com.syvavia.workflow.domain.homeview.di.CustomHomeViewDomain
import com.syvavia.workflow.extendsions.model.request.ImmutableSearchWorkflowRequest
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import io.reactivex.Completable
import javax.inject.Inject

class LoadHomeViewUseCase @Inject constructor(
    private val domain: CustomHomeViewDomain
) {
    fun execute(
        searchQueryPatternId: String,
        request: ImmutableSearchWorkflowRequest,
        socket: WorkflowSocket
    ): Completable {
        return domain.repository
            .loadCustomHomeView(searchQueryPatternId, request, socket)
            .retry(3)
            .map {
                // retry(3) sits before map, so only the load is retried, with up to four attempts;
                // an error thrown by insert ends the Completable with no retry.
                domain.repository.insert(it)
            }
            .ignoreElements()
    }

}
