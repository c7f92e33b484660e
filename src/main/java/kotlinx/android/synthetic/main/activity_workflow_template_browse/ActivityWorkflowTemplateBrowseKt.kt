// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.activity_workflow_template_browse, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_workflow_template_browse

import android.app.Activity
import androidx.fragment.app.Fragment
import com.syvavia.eko.R

val Activity.workflow_template_browse_pager: androidx.viewpager.widget.ViewPager
    get() = findViewById(R.id.workflow_template_browse_pager)

val Fragment.workflow_template_browse_pager: androidx.viewpager.widget.ViewPager
    get() = requireView().findViewById(R.id.workflow_template_browse_pager)

val Activity.workflow_template_browse_tabs: com.syvavia.workflow.presentation.customview.WorkflowPagerTabs
    get() = findViewById(R.id.workflow_template_browse_tabs)

val Fragment.workflow_template_browse_tabs: com.syvavia.workflow.presentation.customview.WorkflowPagerTabs
    get() = requireView().findViewById(R.id.workflow_template_browse_tabs)

val Activity.workflow_toolbar: com.syvavia.workflow.presentation.customview.WorkflowToolbar
    get() = findViewById(R.id.workflow_toolbar)

val Fragment.workflow_toolbar: com.syvavia.workflow.presentation.customview.WorkflowToolbar
    get() = requireView().findViewById(R.id.workflow_toolbar)
