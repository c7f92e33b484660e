// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.activity_workflow_stage_details, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_workflow_stage_details.view

import android.view.View
import com.syvavia.eko.R

val View.workflow_stage_details_progress: android.widget.ProgressBar
    get() = findViewById(R.id.workflow_stage_details_progress)

val View.workflow_stage_details_recycler_view: com.airbnb.epoxy.EpoxyRecyclerView
    get() = findViewById(R.id.workflow_stage_details_recycler_view)

val View.workflow_toolbar: com.syvavia.workflow.presentation.customview.WorkflowToolbar
    get() = findViewById(R.id.workflow_toolbar)
