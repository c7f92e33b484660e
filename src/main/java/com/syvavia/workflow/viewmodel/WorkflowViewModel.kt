package com.syvavia.workflow.viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.syvavia.workflow.domain.homeview.uc.GetHomeViewUseCase
import com.syvavia.workflow.domain.homeview.uc.LoadHomeViewFirstPageUseCase
import com.syvavia.workflow.domain.homeview.uc.LoadHomeViewUseCase
import com.syvavia.workflow.domain.querypattern.uc.DeleteSearchQueryPatternUseCase
import com.syvavia.workflow.domain.querypattern.uc.GetSearchQueryPatternUseCase
import com.syvavia.workflow.domain.querypattern.uc.InsertDefaultSearchQueryPatternUseCase
import com.syvavia.workflow.extendsions.model.WorkflowStatus
import com.syvavia.workflow.extendsions.model.entity.homeview.CustomWorkflowHomeViewModel
import com.syvavia.workflow.extendsions.model.entity.search.SearchQueryPatternModel
import com.syvavia.workflow.extendsions.model.request.ImmutableSearchQuery
import com.syvavia.workflow.extendsions.model.request.ImmutableSearchWorkflowRequest
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.homeview.impl.CustomHomeViewRoomEntity
import com.syvavia.workflow.util.PagedListFlowables

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * The workflow home: the custom views strip and the paged workflow list of the selected view.
 * The first page comes from loadFirstPage; further pages are fetched when the list reaches its
 * end, PAGE_SIZE at a time.
 */
class WorkflowViewModel : ViewModel() {

  /** Pages fetched beyond the first, reset by clearPage. */
  @Volatile
  private var page = 0

  fun clearPage() {
    page = 0
  }

  /** The saved views for the strip: main view first, "+" last, the search pattern left out. */
  fun getCustomViewList(getSearchQueryPatternUseCase: GetSearchQueryPatternUseCase): Flowable<List<SearchQueryPatternModel>> =
    getSearchQueryPatternUseCase.execute(InternalWorkflowApp.socket)
      .map { list -> list.filter { it._id != SearchQueryPatternModel.SEARCH._id } }

  fun insertDefaultSearchQueryPattern(useCase: InsertDefaultSearchQueryPatternUseCase): Completable =
    useCase.execute().subscribeOn(Schedulers.io())

  fun loadFirstPage(
    status: String?,
    useCase: LoadHomeViewFirstPageUseCase,
    searchQueryPatternModel: SearchQueryPatternModel
  ): Flowable<List<CustomHomeViewRoomEntity>> =
    useCase.execute(InternalWorkflowApp.socket, status, searchQueryPatternModel)

  fun deleteCustomView(id: String, useCase: DeleteSearchQueryPatternUseCase) {
    useCase.execute(id)
      .subscribeOn(Schedulers.io())
      .subscribe({}, BaseErrorConsumer())
  }

  /**
   * The stored rows of the view, filtered by status, as paged lists; each change of the store
   * emits a new list.
   */
  fun getWorkflow(
    status: WorkflowStatus,
    getHomeViewUseCase: GetHomeViewUseCase,
    loadHomeViewUseCase: LoadHomeViewUseCase,
    searchQueryPatternModel: SearchQueryPatternModel
  ): Flowable<PagedList<CustomWorkflowHomeViewModel>> {
    val factory = getHomeViewUseCase.execute(searchQueryPatternModel._id, status)
      ?: return Flowable.empty()
    val boundaryCallback = object : PagedList.BoundaryCallback<CustomWorkflowHomeViewModel>() {
      override fun onItemAtEndLoaded(itemAtEnd: CustomWorkflowHomeViewModel) {
        // Only ask for more when the server said there are more rows than we hold.
        val total = itemAtEnd.totalMatching ?: return
        val next = page + 1
        if (next * PAGE_SIZE >= total) return
        page = next
        loadHomeViewUseCase
          .execute(searchQueryPatternModel._id, nextPageRequest(status, searchQueryPatternModel, next), InternalWorkflowApp.socket)
          .subscribeOn(Schedulers.io())
          .subscribe({}, BaseErrorConsumer())
      }
    }
    return PagedListFlowables.create(factory, PAGE_SIZE, boundaryCallback)
  }

  private fun nextPageRequest(
    status: WorkflowStatus,
    pattern: SearchQueryPatternModel,
    page: Int
  ): ImmutableSearchWorkflowRequest {
    val statusQuery = pattern.status?.takeIf { it.isNotEmpty() }
      ?: status.apiKey.takeIf { WorkflowStatus.SERVER_STATUSES.contains(status) }
    val query = ImmutableSearchQuery.builder()
      .keyword(pattern.keywords)
      .priority(pattern.priority)
      .status(statusQuery)
      .startDate(pattern.startDate)
      .endDate(pattern.endDate)
      .templateId(pattern.workflowTemplateId)
      .addAllCreatorIds(pattern.creator)
      .addAllRecipientIds(pattern.recipient)
      .build()
    return ImmutableSearchWorkflowRequest.builder()
      .skip(page * PAGE_SIZE)
      .limit(PAGE_SIZE)
      .sort("lastActivity")
      .query(query)
      .build()
  }

  companion object {
    /** The size of a page, the same as the first page's (see LoadHomeViewFirstPageUseCase). */
    const val PAGE_SIZE = 15
  }
}
