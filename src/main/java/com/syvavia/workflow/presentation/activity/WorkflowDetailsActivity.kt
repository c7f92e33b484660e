/*
 * Shows one workflow and lets the user act on it. onCreate clears the workflow's notification,
 * refreshes the detail and then marks it read, and separately subscribes to GetWorkflowUseCase;
 * every emission from that subscription goes through show(). show() stores the model, feeds the
 * Epoxy controller, toggles the approve and reject bar and rebuilds the options menu, so the
 * latest model decides which actions are offered. Approve, reject, cancel and the comment read
 * mark all go through run(), which ignores success, so the screen changes only when the use case
 * emits again.
 */
package com.syvavia.workflow.presentation.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.gson.JsonObject

import com.syvavia.workflow.R
import com.syvavia.workflow.domain.flow.di.WorkflowDomain
import com.syvavia.workflow.domain.flow.uc.GetWorkflowUseCase
import com.syvavia.workflow.extendsions.model.WorkflowStatus
import com.syvavia.workflow.extendsions.model.entity.workflow.StageHistoryModelItem
import com.syvavia.workflow.extendsions.model.entity.workflow.WorkflowModel
import com.syvavia.workflow.extendsions.model.request.CancelWorkflowRequest
import com.syvavia.workflow.extendsions.model.request.MarkCommentsReadRequest
import com.syvavia.workflow.extendsions.model.request.MarkDetailReadRequest
import com.syvavia.workflow.extendsions.model.request.RespondWorkflowRequest
import com.syvavia.workflow.extendsions.rx.BaseErrorConsumer
import com.syvavia.workflow.internal.InternalWorkflowApp
import com.syvavia.workflow.model.flow.impl.WorkflowRoomModule
import com.syvavia.workflow.presentation.activity.Intent.WorkflowDetailsIntent
import com.syvavia.workflow.presentation.customview.WorkflowToolbar
import com.syvavia.workflow.presentation.epoxy.WorkflowDetailsEpoxyController
import com.syvavia.workflow.presentation.fragment.StageDetailBottomSheetDialogFragment

import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * A workflow: its status and stages (tap a stage for its detail), the answer to the stage waiting
 * for the current user (approve / reject), cancelling by its creator, and its comments.
 */
class WorkflowDetailsActivity : WorkflowActivity() {

  private val disposables = CompositeDisposable()
  private lateinit var domain: WorkflowDomain
  private lateinit var workflowId: String
  /**
   * The controller calls back with the tapped stage and its position; openStage passes index == 0
   * to the sheet as a flag.
   */
  private val controller = WorkflowDetailsEpoxyController { stage, index -> openStage(stage, index) }
  /**
   * Null until the first emission. respond, the options menu and the comments all read it and do
   * nothing without it.
   */
  private var workflow: WorkflowModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_workflow_details)
    setSupportActionBar(findViewById<WorkflowToolbar>(R.id.workflow_toolbar))
    supportActionBar?.title = WorkflowDetailsIntent.getWorkflowTitle(intent)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    workflowId = WorkflowDetailsIntent.getWorkflowId(intent)
    domain = WorkflowRoomModule(this).provideWorkflowDomain()

    findViewById<EpoxyRecyclerView>(R.id.workflow_details_recycler_view).apply {
      layoutManager = LinearLayoutManager(this@WorkflowDetailsActivity)
      setController(controller)
    }
    findViewById<Button>(R.id.workflow_details_approve_button).apply {
      setText(R.string.workflow_approve)
      setOnClickListener { respond(ACTION_APPROVE) }
    }
    findViewById<Button>(R.id.workflow_details_reject_button).apply {
      setText(R.string.workflow_reject)
      setOnClickListener { respond(ACTION_REJECT) }
    }

    InternalWorkflowApp.getEssentialFunctions().clearWorkflowNotification(workflowId)
    // andThen orders the calls: the detail is marked read only after the refresh completes, and
    // not at all if the refresh fails.
    run(domain.repository.loadWorkflowDetail(workflowId, InternalWorkflowApp.socket)
      .andThen(domain.repository.markDetailReadWorkflow(MarkDetailReadRequest(workflowId), InternalWorkflowApp.socket)))
    disposables.add(
      GetWorkflowUseCase(domain).execute(workflowId, InternalWorkflowApp.socket)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ show(it) }, BaseErrorConsumer())
    )
  }

  private fun show(model: WorkflowModel) {
    workflow = model
    findViewById<ProgressBar>(R.id.workflow_details_progress_bar).visibility = View.GONE
    model.workflow?.title?.let { supportActionBar?.title = it }
    controller.setData(model)
    // The bar is shown only when myPendingStage finds a stage for this user, for example a
    // processing workflow whose in-progress stage lists the user as an assignee.
    findViewById<View>(R.id.workflow_details_action_bar).visibility =
      if (myPendingStage(model) != null) View.VISIBLE else View.GONE
    invalidateOptionsMenu()
  }

  /** The stage in progress the current user is an assignee of, if any. */
  private fun myPendingStage(model: WorkflowModel): StageHistoryModelItem? {
    // Any other status returns null at once, so a workflow that is not processing never shows
    // approve or reject.
    if (WorkflowStatus.fromString(model.workflow?.status) != WorkflowStatus.PROCESSING) return null
    val me = InternalWorkflowApp.getEssentialFunctions().myUserId
    // The first matching stage wins; a null stage list or a null assignee list counts as empty.
    return model.stageHistory.orEmpty().firstOrNull { stage ->
      stage.isProcessing && stage.assignees.orEmpty().any { it._id == me }
    }
  }

  private fun openStage(stage: StageHistoryModelItem, index: Int) {
    // A stage without an id cannot be opened, so the tap is ignored.
    val stageId = stage.id ?: return
    StageDetailBottomSheetDialogFragment.newInstance(workflowId, stageId, stage.userId.orEmpty(), index == 0, stage.isProcessing)
      .show(supportFragmentManager, StageDetailBottomSheetDialogFragment::class.java.name)
  }

  private fun respond(action: String) {
    // Recomputed from the stored model at tap time; if the user no longer has a pending stage, the
    // tap does nothing.
    val stage = workflow?.let { myPendingStage(it) } ?: return
    // An empty JsonObject is sent as the answer data; approve and reject differ only in the action
    // string.
    run(domain.repository.responseWorkflow(RespondWorkflowRequest(workflowId, stage.id, action, JsonObject()), InternalWorkflowApp.socket))
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // Comments are always offered; cancel is added only for the creator, and only while the
    // workflow is processing.
    menu.add(Menu.NONE, MENU_COMMENTS, Menu.NONE, R.string.workflow_comments)
    val model = workflow
    val me = InternalWorkflowApp.getEssentialFunctions().myUserId
    if (model != null && model.workflow?.creatorId == me &&
      WorkflowStatus.fromString(model.workflow?.status) == WorkflowStatus.PROCESSING) {
      menu.add(Menu.NONE, MENU_CANCEL, Menu.NONE, R.string.workflow_cancel_workflow)
    }
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    MENU_COMMENTS -> {
      showComments()
      true
    }
    MENU_CANCEL -> {
      run(domain.repository.cancelWorkflow(CancelWorkflowRequest(workflowId, null), InternalWorkflowApp.socket))
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  private fun showComments() {
    val groupId = workflow?.workflow?.commentGroupId
    // A workflow without a comment group id opens nothing, even though the menu item is still
    // shown.
    if (groupId.isNullOrEmpty()) return
    findViewById<View>(R.id.workflow_details_comment_container).visibility = View.VISIBLE
    supportFragmentManager.beginTransaction()
      .replace(R.id.workflow_details_comment_container, InternalWorkflowApp.getEssentialFunctions().getCommentFragment(groupId))
      .addToBackStack(COMMENTS)
      .commit()
    run(domain.repository.markCommentReadWorkflow(MarkCommentsReadRequest(workflowId), InternalWorkflowApp.socket))
  }

  override fun onBackPressed() {
    // Any back stack entry is taken to be the comments panel, so the container is hidden after the
    // pop.
    if (supportFragmentManager.backStackEntryCount > 0) {
      supportFragmentManager.popBackStack()
      findViewById<View>(R.id.workflow_details_comment_container).visibility = View.GONE
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Subscribes on io and observes on main. Success is ignored; a failure shows the error's
   * message, or a generic one, as a toast.
   */
  private fun run(completable: Completable) {
    disposables.add(
      completable
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({}, { error ->
          Toast.makeText(this, error.message ?: getString(R.string.general_error), Toast.LENGTH_SHORT).show()
          BaseErrorConsumer().accept(error)
        })
    )
  }

  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  override fun onDestroy() {
    super.onDestroy()
    disposables.dispose()
  }

  private companion object {
    const val MENU_COMMENTS = 1
    const val MENU_CANCEL = 2
    const val COMMENTS = "comments"
    const val ACTION_APPROVE = "approve"
    const val ACTION_REJECT = "reject"
  }
}
