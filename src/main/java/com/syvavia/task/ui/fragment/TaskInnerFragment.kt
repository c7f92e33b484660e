/*
 * One page of the task pager, showing a task list scoped by isMyTask. The flag comes from the
 * arguments on first creation and from saved state after that, and it is written back on every
 * save. The parent pager's adapter calls updateTaskFilter, which shows the empty stage and then
 * resubscribes the recycler view. The recycler view receives this fragment, which implements the
 * empty-stage interface, and setEmptyStageVisibility switches between the list and the empty view.
 */
package com.syvavia.task.ui.fragment

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.syvavia.App.EkoFragment
import com.syvavia.App.RealmLogger
import com.syvavia.eko.R
import com.syvavia.home.EmptyStageInterface
import com.syvavia.task.model.TaskCreateType
import com.syvavia.task.model.v2.TaskShowType
import com.syvavia.task.model.v2.TaskSortType
import com.syvavia.task.ui.TaskRecyclerView
import com.syvavia.task.ui.adapter.TaskPagerAdapter
import com.syvavia.util.Colors
import kotlin.Pair

class TaskInnerFragment : EkoFragment(),
    EmptyStageInterface, TaskPagerAdapter.TaskFilterListener {

    /**
     * Selects which task list the recycler view shows; false unless arguments or saved state say
     * otherwise.
     */
    private var isMyTask = false

    companion object {
        private const val IS_MY_TASK_KEY = "isMyTask"

        /**
         * The flag goes in the arguments bundle because the framework keeps the arguments when it
         * recreates the fragment through its no-argument constructor.
         */
        fun newInstance(isMyTask: Boolean): TaskInnerFragment {
            val bundle = Bundle()
            val fragment =
                TaskInnerFragment()
            bundle.putBoolean(IS_MY_TASK_KEY, isMyTask)
            fragment.arguments = bundle
            return fragment
        }
    }

    @LayoutRes
    override fun getFragmentLayoutRes(): Int {
        return R.layout.fragment_inner_task
    }

    override fun isEnableEnterAnimation(): Boolean = true

    public override fun isShownToolbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With retainInstance set, the instance survives configuration changes; a saved bundle
        // only arrives when the fragment is rebuilt from saved state, and it then wins over the
        // arguments.
        retainInstance = true
        when {
            savedInstanceState != null -> restoreInstanceState(savedInstanceState)
            else -> restoreArguments(arguments)
        }
    }

    override fun setStatusBar() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.statusBarColor = Colors.theme()
        activity?.window?.decorView?.let {
            it.systemUiVisibility =
                it.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecyclerView()
        handleClick()
        prepareEmptyState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(IS_MY_TASK_KEY, this.isMyTask)
    }

    override fun setEmptyStageLayout(iconResId: Int, descriptionResId: Int, visibilityRes: Int) {
        // The icon and description ids are ignored; only the visibility value is used.
        setEmptyStageVisibility(visibilityRes)
    }

    override fun setEmptyStageVisibility(visibilityRes: Int) {
        // GONE shows the list and hides the empty view; any other value, including INVISIBLE, does
        // the opposite.
        when (visibilityRes) {
            View.GONE -> {
                requireView().findViewById<View>(R.id.empty_stage_view)?.visibility =
                    View.GONE
                requireView().findViewById<TaskRecyclerView>(R.id.task_recyclerview)
                    ?.visibility =
                    View.VISIBLE
            }
            else -> {
                requireView().findViewById<View>(R.id.empty_stage_view)?.visibility =
                    View.VISIBLE
                requireView().findViewById<TaskRecyclerView>(R.id.task_recyclerview)
                    ?.visibility =
                    View.GONE
            }
        }
    }

    override fun updateTaskFilter(
        isMyTask: Boolean,
        filterTask: Pair<TaskSortType, TaskShowType>?
    ) {
        // Uses the isMyTask parameter, not the field. The empty view is shown before
        // resubscribing; for example, filterTask null with isMyTask true shows the empty view and
        // resubscribes with ACTIVE and RECENCY.
        setEmptyStageLayout(
            if(isMyTask) R.drawable.ic_mute_assign_received
            else R.drawable.ic_task,
            if(isMyTask) R.string.task_my_task_empty
            else R.string.empty_stage_tasks,
            View.VISIBLE
        )
        requireView().findViewById<TaskRecyclerView>(R.id.task_recyclerview)?.changeSubscription(
            isMyTask,
            filterTask?.second ?: TaskShowType.ACTIVE,
            filterTask?.first ?: TaskSortType.RECENCY
        )
    }

    private fun restoreArguments(arguments: Bundle?) {
        // getBoolean already returns false for a missing key; the Elvis fallback only covers a
        // null bundle.
        this.isMyTask = arguments?.getBoolean(IS_MY_TASK_KEY) ?: false
    }

    private fun restoreInstanceState(savedInstanceState: Bundle?) {
        this.isMyTask = savedInstanceState?.getBoolean(IS_MY_TASK_KEY) ?: false
    }

    private fun initRecyclerView() {
        // Runs after onCreate has restored isMyTask, so the list starts with the right scope.
        requireView().findViewById<TaskRecyclerView>(R.id.task_recyclerview)?.init(
            RealmLogger.getInstance(), this, this.isMyTask
        )
    }

    private fun handleClick() {
        // A tap on the empty view opens the task-creation dialog.
        requireView().findViewById<View>(R.id.empty_stage_view).setOnClickListener {
            fragmentManager?.run {
                // Always passes the first tab (MY_TASKS, position 0), whichever tab this fragment is.
                val fragment = TaskAddFragment.create(TaskCreateType.MY_TASKS.mValue)
                fragment.show(this, this@TaskInnerFragment.javaClass.simpleName)
            }
        }
    }

    private fun prepareEmptyState() {
        // The title always gets the general empty text, whichever list this page shows.
        requireView().findViewById<TextView>(R.id.card_empty_stage_title_textview)
            .setText(R.string.empty_stage_tasks)
    }
}
