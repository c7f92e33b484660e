/*
 * Caches the title, date, repeat text and container views of one schedule list row for an adapter
 * to bind. The getters and setters come first, but Kotlin initializes the backing properties at
 * the bottom during construction, before any accessor can be called. Each view is found by id
 * once, and a setter replaces only the cached reference without changing the inflated row.
 */
package com.syvavia.workflow.presentation.adapters.viewholder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.workflow.R

class WorkflowScheduleItemViewHolder (view: View) : RecyclerView.ViewHolder(view) {

    fun getTitleTextView(): TextView {
        return titleTextView
    }

    fun setTitleTextView(titleTextView: TextView) {
        this.titleTextView = titleTextView
    }

    fun getDateTextView(): TextView {
        return dateTextView
    }

    fun setDateTextView(dateTextView: TextView) {
        this.dateTextView = dateTextView
    }

    fun getRepeatTextView(): TextView {
        return repeatTextView
    }

    fun setRepeatTextView(repeatTextView: TextView) {
        this.repeatTextView = repeatTextView
    }

    fun getContainer(): View {
        return container
    }

    fun setContainer(container: View) {
        this.container = container
    }

    private var titleTextView: TextView = view.findViewById(R.id.worfkflow_schedule_name_textview)
    private var dateTextView : TextView = view.findViewById(R.id.worfkflow_schedule_date_textview)
    private var repeatTextView: TextView = view.findViewById(R.id.worfkflow_schedule_repeat_textview)
    private var container : View = view.findViewById(R.id.worfkflow_schedule_item_container)
}
