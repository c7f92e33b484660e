/*
 * Shows a task's history as a list of TaskMetaDB entries, loaded by TaskLogPresenter for the task
 * id read from the launch intent, with an empty-stage layout when the list is empty. The first
 * updateMainView call creates the layout manager, the adapter and the scroll listener; later calls
 * only refresh the existing adapter. The scroll listener calls presenter.reachLastItem once the
 * end of the list is in view.
 */
package com.syvavia.task.ui.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.eko.Activities.BaseActivity
import com.syvavia.eko.R
import com.syvavia.eko.databinding.ActivityTaskLogBinding
import com.syvavia.eko.intent.TaskLogIntent
import com.syvavia.home.EmptyStageInterface
import com.syvavia.task.model.v2.TaskMetaDB
import com.syvavia.task.presenter.TaskLogPresenter
import com.syvavia.task.ui.adapter.TaskLogRecyclerviewAdapter
import com.syvavia.task.view.TaskLogView

class TaskLogActivity : BaseActivity<ActivityTaskLogBinding>(), TaskLogView, EmptyStageInterface {

    private lateinit var presenter: TaskLogPresenter
    private var adapter: TaskLogRecyclerviewAdapter? = null
    /**
     * Kept so the scroll listener can read item positions; it stays null until the first
     * updateMainView, and until then the listener does nothing.
     */
    private var linearLayoutManager: LinearLayoutManager? = null

    override fun getActivityLayoutRes(): Int {
        return R.layout.activity_task_log
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()

        val taskId = TaskLogIntent.getTaskId(intent)

        /* Setup presenter */
        presenter = TaskLogPresenter(this, this)
        // The presenter is assigned before init, because callbacks such as updateMainView and the
        // scroll listener reach it through this field.
        presenter.init(taskId)
    }

    override fun getViewBinding(): ActivityTaskLogBinding {
        return ActivityTaskLogBinding.inflate(layoutInflater)
    }

    override fun updateMainView(taskMetas: List<TaskMetaDB>) {
        // Later loads reuse the adapter; notifyDataSetChanged redraws every row rather than only
        // the changed ones.
        if (adapter != null) {
            adapter?.apply {
                updateData(taskMetas)
                notifyDataSetChanged()
            }
        } else {
            linearLayoutManager = LinearLayoutManager(this@TaskLogActivity)
            adapter = TaskLogRecyclerviewAdapter(this, taskMetas)
            binding.taskLogRecyclerView.layoutManager = linearLayoutManager
            binding.taskLogRecyclerView.adapter = adapter
            // Added only when the adapter is first created, so repeated loads do not stack
            // listeners.
            binding.taskLogRecyclerView.addOnScrollListener(scrollListener)
        }
        setEmptyStageLayout(
            R.drawable.ic_logs,
            R.string.empty_stage_task_history,
            if (taskMetas.isEmpty()) View.VISIBLE else View.INVISIBLE
        )
    }

    override fun setEmptyStageLayout(iconResId: Int, descriptionResId: Int, visibilityRes: Int) {
        binding.includeLayoutEmptyStage.emptyStageIcon.setImageResource(iconResId)
        binding.includeLayoutEmptyStage.emptyStageMsg.setText(descriptionResId)
        binding.includeLayoutEmptyStage.emptyStageLayout.visibility = visibilityRes
    }

    override fun setEmptyStageVisibility(visibilityRes: Int) {
        binding.includeLayoutEmptyStage.emptyStageLayout.visibility = visibilityRes
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar_view)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setTitle(R.string.card_activity_title)
        setSupportActionBar(toolbar)
    }

    /**
     * A property initializer, so it is built during construction, before onCreate can attach it.
     */
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                linearLayoutManager?.let {
                    val visibleItemCount: Int = it.childCount
                    val totalItemCount: Int = it.itemCount
                    val pastVisibleItems: Int = it.findFirstVisibleItemPosition()
                    // Fires when the first visible position plus the visible child count reaches
                    // the total, for example 15 + 6 >= 21. It fires on every scroll event at the
                    // end, so reachLastItem can be called many times.
                    if (pastVisibleItems + visibleItemCount >= totalItemCount) {
                        presenter.reachLastItem()
                    }
                }
            }
        }

}
