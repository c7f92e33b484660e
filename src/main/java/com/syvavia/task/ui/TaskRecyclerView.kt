package com.syvavia.task.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.Models.TaskDB
import com.syvavia.eko.intent.TaskLogIntent
import com.syvavia.home.EmptyStageInterface
import com.syvavia.task.TaskFilterTransFormer
import com.syvavia.task.domain.GetTasksLegacyUC
import com.syvavia.task.model.v2.TaskShowType
import com.syvavia.task.model.v2.TaskSortType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.realm.Realm
import io.realm.RealmResults
import java.text.DateFormat

/**
 * A task list (a page of the task tab): the stored tasks of the filter (the user's or all, which
 * ones, in which order), fetched from the server 20 at a time as the user scrolls; the empty stage
 * shows while there is none. A tap opens the task's history.
 */
class TaskRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private var realm: Realm? = null
    private var emptyStage: EmptyStageInterface? = null
    private var isMyTask = false
    private var showType = TaskShowType.ACTIVE
    private var sortType = TaskSortType.RECENCY
    private var following: Disposable? = null
    private var fetching: Disposable? = null
    private var noMorePages = false
    private val tasks = ArrayList<TaskDB>()

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = TaskAdapter()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val manager = layoutManager as LinearLayoutManager
                if (!noMorePages && fetching == null && manager.findLastVisibleItemPosition() >= tasks.size - PAGE / 2) {
                    fetch(tasks.size.toLong())
                }
            }
        })
    }

    fun init(realm: Realm, emptyStage: EmptyStageInterface, isMyTask: Boolean) {
        this.realm = realm
        this.emptyStage = emptyStage
        changeSubscription(isMyTask, showType, sortType)
    }

    /** Shows the tasks of another filter (and fetches its first page). */
    fun changeSubscription(isMyTask: Boolean, showType: TaskShowType, sortType: TaskSortType) {
        this.isMyTask = isMyTask
        this.showType = showType
        this.sortType = sortType
        if (realm == null) return
        follow()
        noMorePages = false
        fetching?.dispose()
        fetching = null
        fetch(0)
    }

    /** Follows the stored tasks of the filter (the user's: those assigned to them when the query is made). */
    private fun follow() {
        val realm = realm ?: return
        following?.dispose()
        following = TaskFilterTransFormer.queryAsync(realm, showType, sortType, isMyTask)
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ show(it) }, { })
    }

    private fun fetch(offset: Long) {
        fetching = GetTasksLegacyUC(showType, sortType, isMyTask, offset, PAGE.toLong())
            .execute()
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { fetching = null }
            // a page brings its tasks' assignees: the user's list is queried again with them
            .subscribe({ empty -> noMorePages = empty; if (isMyTask) follow() }, { noMorePages = true })
    }

    private fun show(found: RealmResults<TaskDB>) {
        if (!found.isLoaded) return
        tasks.clear()
        tasks.addAll(found)
        adapter?.notifyDataSetChanged()
        emptyStage?.setEmptyStageVisibility(if (tasks.isEmpty()) View.VISIBLE else View.GONE)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Back on screen after being detached: follow the stored tasks again.
        if (following == null && realm != null) changeSubscription(isMyTask, showType, sortType)
    }

    override fun onDetachedFromWindow() {
        following?.dispose()
        following = null
        fetching?.dispose()
        fetching = null
        super.onDetachedFromWindow()
    }

    private inner class TaskAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(TextView(parent.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) })
                addView(TextView(parent.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f) })
            }
            return object : ViewHolder(row) {}
        }

        override fun getItemCount(): Int = tasks.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val task = tasks[position]
            if (!task.isValid) return
            val row = holder.itemView as LinearLayout
            (row.getChildAt(0) as TextView).apply {
                text = task.title.orEmpty()
                setTypeface(null, if (task.status in listOf("completed", "done")) Typeface.ITALIC else Typeface.NORMAL)
            }
            (row.getChildAt(1) as TextView).text = listOfNotNull(
                task.status,
                task.dueDate?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
            ).joinToString(" \u00B7 ")
            val taskId = task._id
            row.setOnClickListener { context.startActivity(TaskLogIntent.create(context, taskId)) }
        }
    }

    private companion object {
        const val PAGE = 20
    }
}
