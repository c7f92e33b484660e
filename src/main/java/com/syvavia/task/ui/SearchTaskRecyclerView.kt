/*
 * Each call to onSearchTextChanged cancels the pending search. After a 400 ms pause it asks the
 * server, then lists the stored matches whether that request succeeds or fails. Only show changes
 * the list and calls the listener, so every non-blank search ends in onSearchFound or
 * onSearchEmpty. A failed request whose stored matches are none also brings onSearchError. Results
 * reads the tasks list that show fills.
 */
package com.syvavia.task.ui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.App.RealmLogger
import com.syvavia.Models.TaskDB
import com.syvavia.eko.intent.TaskLogIntent
import com.syvavia.task.domain.SearchTaskLegacyUC
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.realm.Case
import io.realm.Sort
import java.util.concurrent.TimeUnit

/**
 * The results of the task search: the server is asked for the tasks matching the text (a moment
 * after the typing stops), then the stored tasks whose title contains it are listed; the listener
 * hears whether anything was found. A tap opens the task's history.
 */
class SearchTaskRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /** What a search came to. */
    interface SearchResultListener {
        fun onSearchFound()
        fun onSearchEmpty()
        fun onSearchError(query: String)
    }

    private var listener: SearchResultListener? = null
    private var search: Disposable? = null
    private val tasks = ArrayList<TaskDB>()

    /**
     * Sets the layout manager and adapter only when missing, so calling it again keeps ones set
     * from outside.
     */
    fun init() {
        if (layoutManager == null) layoutManager = LinearLayoutManager(context)
        if (adapter == null) adapter = Results()
    }

    fun setSearchResultListener(listener: SearchResultListener?) {
        this.listener = listener
    }

    fun onSearchTextChanged(query: String) {
        init()
        // Disposing the previous chain cancels its timer or request, so only the latest text is
        // searched. Typing "ab", then "abc", within 400 ms sends one request, for "abc".
        search?.dispose()
        val text = query.trim()
        // Text of spaces only clears the list and reports empty without asking the server.
        if (text.isEmpty()) {
            show(emptyList())
            return
        }
        search = Completable.timer(400, TimeUnit.MILLISECONDS)
            .andThen(SearchTaskLegacyUC.execute(text))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showLocal(text) }, {
                // On failure the stored matches are still listed; the error is reported only when
                // there are none.
                showLocal(text)
                if (tasks.isEmpty()) listener?.onSearchError(text)
            })
    }

    private fun showLocal(text: String) {
        val realm = RealmLogger.getInstance()
        try {
            val found = realm.where(TaskDB::class.java)
                .contains("title", text, Case.INSENSITIVE)
                .equalTo("deleted", false)
                .sort("lastActivity", Sort.DESCENDING)
                .findAll()
            // copyFromRealm detaches the tasks, so the adapter can still read them after the
            // instance is closed below.
            show(realm.copyFromRealm(found))
        } finally {
            realm.close()
        }
    }

    private fun show(found: List<TaskDB>) {
        tasks.clear()
        tasks.addAll(found)
        // The whole list is replaced, so the adapter is told everything changed.
        adapter?.notifyDataSetChanged()
        if (found.isEmpty()) listener?.onSearchEmpty() else listener?.onSearchFound()
    }

    override fun onDetachedFromWindow() {
        // Cancels a pending search, so no result reaches a view that is no longer attached.
        search?.dispose()
        super.onDetachedFromWindow()
    }

    private inner class Results : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // 16 dp in pixels, for example 48 px at density 3. Rows get that padding at the sides
            // and half of it (8 dp) above and below.
            val padding = (16 * parent.resources.displayMetrics.density).toInt()
            val row = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                setPadding(padding, padding / 2, padding, padding / 2)
                layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                addView(TextView(parent.context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) })
            }
            return object : ViewHolder(row) {}
        }

        override fun getItemCount(): Int = tasks.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val task = tasks[position]
            ((holder.itemView as LinearLayout).getChildAt(0) as TextView).text = task.title.orEmpty()
            // The id is read at bind time, so the click opens this row's task.
            val taskId = task._id
            holder.itemView.setOnClickListener { context.startActivity(TaskLogIntent.create(context, taskId)) }
        }
    }
}
