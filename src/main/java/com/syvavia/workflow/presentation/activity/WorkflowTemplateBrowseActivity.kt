/*
 * Shows a tabbed pager of workflow templates under a toolbar that has a search item. onCreate sets
 * the layout, installs the toolbar as the action bar, sets its title and up arrow, then attaches a
 * WorkflowCreatePagerAdapter and links the tab strip to the pager.
 */
package com.syvavia.workflow.presentation.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import com.syvavia.workflow.R
import com.syvavia.workflow.presentation.activity.Intent.WorkflowSearchTemplateIntent
import com.syvavia.workflow.presentation.adapters.WorkflowCreatePagerAdapter
import com.syvavia.workflow.presentation.customview.WorkflowToolbar

import kotlinx.android.synthetic.main.activity_workflow_template_browse.*

class WorkflowTemplateBrowseActivity : WorkflowActivity() {

    // Stays null until initView creates it with the activity's support FragmentManager.
    private var adapter: WorkflowCreatePagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workflow_template_browse)
        setupToolbar()
        initView()
    }

    private fun setupToolbar() {
        // This has to come first, because supportActionBar is null until a toolbar is set, and the
        // safe calls below would then do nothing.
        setSupportActionBar(findViewById<WorkflowToolbar>(R.id.workflow_toolbar))

        supportActionBar?.title = getString(R.string.workflow_create_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun initView() {
        adapter = WorkflowCreatePagerAdapter(supportFragmentManager, this)
        workflow_template_browse_pager.adapter = adapter
        // The tabs are linked after the pager already has its adapter.
        workflow_template_browse_tabs.setViewPager(workflow_template_browse_pager)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_workflow_search, menu)
        return true
    }

    // Only the search item is handled here, and any other item falls through to super.
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
            if (item.itemId == R.id.item_workflow_search_menu) {
                startActivity(WorkflowSearchTemplateIntent(this))
                true
            } else {
                super.onOptionsItemSelected(item)
            }

    // Up acts like a back press and returns true to mark the event as handled.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
