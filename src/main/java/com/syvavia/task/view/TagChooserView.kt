package com.syvavia.task.view

import com.syvavia.Models.TaskTagDB

/** Picking a task's tags (TagChooserActivity): the tags found, the ones picked, creating a new one. */
interface TagChooserView {
    fun initView()

    fun initPresenter()

    /** The tags matching the search. */
    fun updateRecyclerView(taskTagDBs: List<TaskTagDB>)

    fun showProgressBar(show: Boolean)

    /** Offers to create a tag of the text searched (no tag has exactly that text). */
    fun showCreateTagView(show: Boolean)

    /** The tags picked (replacing the selection). */
    fun selectTagList(taskTagDBList: List<TaskTagDB>)

    fun showProgressDialog()

    fun dismissProgressDialog()

    fun terminateView()
}
