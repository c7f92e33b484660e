package com.syvavia.workflow.internal

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.extendsions.model.essential.WorkflowEssentialFunctions
import com.syvavia.workflow.extendsions.model.socket.WorkflowSocket
import com.syvavia.workflow.presentation.activity.Intent.WorkflowDetailsIntent
import com.syvavia.workflow.presentation.activity.Intent.WorkflowTemplateBrowseIntent

/**
 * The workflow module's link to its host app, set once at start-up by [init]: the application
 * context, the socket the module talks to the server through, and the host's functions (pickers,
 * files, camera, dates, the current user).
 */
object InternalWorkflowApp {

  /** The application context; null until [init] ran. */
  @Volatile
  var contxt: Context? = null
    private set

  lateinit var socket: WorkflowSocket

  @Volatile
  private var functions: WorkflowEssentialFunctions? = null

  fun init(context: Context, socket: WorkflowSocket, essentialFunctions: WorkflowEssentialFunctions) {
    contxt = context.applicationContext ?: context
    this.socket = socket
    functions = essentialFunctions
  }

  fun isInitialized(): Boolean = functions != null

  fun getEssentialFunctions(): WorkflowEssentialFunctions =
    functions ?: throw IllegalStateException("InternalWorkflowApp.init has not been called")

  /** Opens the detail screen of a workflow (started from any context, so in a new task). */
  fun getDetailIntent(workflowId: String, workflowTitle: String): Intent {
    val context = contxt ?: throw IllegalStateException("InternalWorkflowApp.init has not been called")
    return WorkflowDetailsIntent(context, workflowId)
      .setWorkflowTitle(workflowTitle)
      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
  }

  /** Opens the template browser a new workflow is started from. */
  fun getStartWorkflowIntent(context: Context): Intent = WorkflowTemplateBrowseIntent(context)
}
