// Written by hand in place of the Kotlin Android Extensions plugin (kotlinx.android.synthetic):
// one property per view id of R.layout.activity_workflow_template_browse, looked up with findViewById on each access.

@file:Suppress("unused")

package kotlinx.android.synthetic.main.activity_workflow_template_browse.view

import android.view.View
import com.syvavia.eko.R

val View.workflow_template_browse_pager: androidx.viewpager.widget.ViewPager
    get() = findViewById(R.id.workflow_template_browse_pager)

val View.workflow_template_browse_tabs: com.syvavia.workflow.presentation.customview.WorkflowPagerTabs
    get() = findViewById(R.id.workflow_template_browse_tabs)

val View.workflow_toolbar: com.syvavia.workflow.presentation.customview.WorkflowToolbar
    get() = findViewById(R.id.workflow_toolbar)
