/*
 * Serves the template picker. loadFirstPage fetches offset 0 for the current keyword, and
 * getTemplateList streams the stored templates with a boundary callback that requests later pages.
 * page and lastPageWasFull link the two: each response's size decides whether another page is
 * asked for, and clearPage resets both for a new search.
 */
package com.syvavia.workflow.viewmodel

import androidx.lifecycle.ViewModel
import androidx.paging.PagedList

import com.syvavia.workflow.domain.template.uc.GetTemplateListUseCase
import com.syvavia.workflow.domain.template.uc.LoadFirstPageTemplateListUseCase
import com.syvavia.workflow.domain.template.uc.LoadTemplateListUseCase
import com.syvavia.workflow.extendsions.model.entity.template.TemplateModel
import com.syvavia.workflow.extendsions.model.request.GetListTemplateInfoRequest
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.util.PagedListFlowables

import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

/**
 * The templates a user may start, optionally narrowed by a keyword: the first page replaces the
 * stored templates, further pages are fetched when the list reaches its end.
 */
class WorkflowTemplateListViewModel : ViewModel() {

  /**
   * Index of the last page requested; the next request skips (page + 1) * PAGE_SIZE rows.
   */
  @Volatile
  private var page = 0

  /**
   * Written from doOnNext on the io thread; it becomes false once a reply holds fewer than
   * PAGE_SIZE items.
   */
  @Volatile
  private var lastPageWasFull = true

  /** The name filter, "" for none. */
  var keyword: String = ""

  fun clearPage() {
    page = 0
    lastPageWasFull = true
  }

  fun loadFirstPage(useCase: LoadFirstPageTemplateListUseCase): Flowable<List<TemplateModel>> =
    useCase.execute(GetListTemplateInfoRequest(0, PAGE_SIZE, keyword.ifEmpty { null }), InternalWorkflowApp.socket)
      .doOnNext { lastPageWasFull = it.size >= PAGE_SIZE }

  fun getTemplateList(
    getUseCase: GetTemplateListUseCase,
    loadUseCase: LoadTemplateListUseCase
  ): Flowable<PagedList<TemplateModel>> {
    val callback = object : PagedList.BoundaryCallback<TemplateModel>() {
      override fun onItemAtEndLoaded(itemAtEnd: TemplateModel) {
        // Example: a 12-item reply sets the flag false, so reaching the end sends nothing more.
        if (!lastPageWasFull) return
        val next = page + 1
        page = next
        // From page 0 this asks for skip 20, limit 20; an empty keyword is sent as null.
        val request = GetListTemplateInfoRequest(next * PAGE_SIZE, PAGE_SIZE, keyword.ifEmpty { null })
        loadUseCase.execute(request, InternalWorkflowApp.socket)
          .doOnNext { lastPageWasFull = it.size >= PAGE_SIZE }
          .subscribeOn(Schedulers.io())
          .subscribe({}, BaseErrorConsumer())
      }
    }
    // The keyword is read now for the stored query, but the callback reads it again on each
    // request.
    return PagedListFlowables.create(getUseCase.execute(keyword), PAGE_SIZE, callback)
  }

  companion object {
    const val PAGE_SIZE = 20
  }
}
