package com.syvavia.task.ui.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.syvavia.eko.R
import com.syvavia.task.model.v2.TaskShowType
import com.syvavia.task.model.v2.TaskSortType
import com.syvavia.task.ui.fragment.TaskInnerFragment

/**
 * The two pages of the task tab: the user's tasks and all tasks (TaskInnerFragment each). The
 * filter chosen in the sheet goes to the page it was chosen on (setTaskFilter).
 */
@Suppress("DEPRECATION")
class TaskPagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** A page that follows the filter chosen for it. */
    interface TaskFilterListener {
        fun updateTaskFilter(isMyTask: Boolean, filterTask: Pair<TaskSortType, TaskShowType>?)
    }

    private val pages = arrayOfNulls<TaskInnerFragment>(PAGE_COUNT)
    private val filters = arrayOfNulls<Pair<TaskSortType, TaskShowType>>(PAGE_COUNT)
    private var currentPosition = 0

    override fun getCount(): Int = PAGE_COUNT

    override fun getItem(position: Int): Fragment = TaskInnerFragment.newInstance(isMyTask(position))

    override fun instantiateItem(container: android.view.ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position)
        (fragment as? TaskInnerFragment)?.let { pages[position] = it }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence =
        context.getString(if (isMyTask(position)) R.string.task_tab_my_tasks else R.string.task_tab_all_tasks)

    /** The page now shown. */
    fun pagerPositionChanged(position: Int) {
        currentPosition = position
        pages[position]?.takeIf { it.isAdded && it.view != null }?.updateTaskFilter(isMyTask(position), filters[position])
    }

    /** The filter chosen on page [position]. */
    fun setTaskFilter(position: Int, filter: Pair<TaskSortType, TaskShowType>) {
        if (position !in 0 until PAGE_COUNT) return
        filters[position] = filter
        pages[position]?.takeIf { it.isAdded && it.view != null }?.updateTaskFilter(isMyTask(position), filter)
    }

    private fun isMyTask(position: Int): Boolean = position == MY_TASKS

    private companion object {
        const val MY_TASKS = 0
        const val PAGE_COUNT = 2
    }
}
