// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.activity_workflow_stage_details, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_workflow_stage_details

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.workflow_stage_details_progress: android.widget.ProgressBar
    get() = findViewById(R.id.workflow_stage_details_progress)

val Fragment.workflow_stage_details_progress: android.widget.ProgressBar
    get() = requireView().findViewById(R.id.workflow_stage_details_progress)

val Activity.workflow_stage_details_recycler_view: com.airbnb.epoxy.EpoxyRecyclerView
    get() = findViewById(R.id.workflow_stage_details_recycler_view)

val Fragment.workflow_stage_details_recycler_view: com.airbnb.epoxy.EpoxyRecyclerView
    get() = requireView().findViewById(R.id.workflow_stage_details_recycler_view)

val Activity.workflow_toolbar: com.syvavia.workflow.presentation.customview.WorkflowToolbar
    get() = findViewById(R.id.workflow_toolbar)

val Fragment.workflow_toolbar: com.syvavia.workflow.presentation.customview.WorkflowToolbar
    get() = requireView().findViewById(R.id.workflow_toolbar)
