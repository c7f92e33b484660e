package com.syvavia.workflow.presentation.activity.Intent

import android.content.Context
import android.content.Intent

import com.syvavia.workflow.presentation.activity.WorkflowTemplateBrowseActivity

/**
 * Opens the template browser (templates and schedules) a workflow is started from.
 */
class WorkflowTemplateBrowseIntent(context: Context) : Intent(context, WorkflowTemplateBrowseActivity::class.java)
