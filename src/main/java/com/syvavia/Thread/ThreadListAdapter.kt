/*
 * Builds each row in code as a vertical LinearLayout holding a title TextView and a date TextView,
 * then binds them from the ThreadDB at that position. A tap on a row opens its topic with an
 * OpenThreadIntent built for groupType. groupType is read when the tap happens, so the owner must
 * set it before the user can tap. Assigning threads replaces the whole list.
 */
package com.syvavia.Thread

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syvavia.Models.GroupType
import com.syvavia.Models.ThreadDB
import com.syvavia.eko.intent.OpenThreadIntent

/**
 * The topics (threads) of a group: title and date of the last activity. A tap opens the topic in
 * the screen of the group's type.
 */
class ThreadListAdapter : RecyclerView.Adapter<ThreadListAdapter.Holder>() {

    class Holder(itemView: View, val title: TextView, val date: TextView) : RecyclerView.ViewHolder(itemView)

    /** The type of the group the topics belong to. */
    var groupType: GroupType = GroupType.UNKNOWN

    var threads: List<ThreadDB> = emptyList()
        set(value) {
            field = value
            // A full redraw is used because the setter is not told which rows changed.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = threads.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        // 16dp in pixels, used as side padding; the top and bottom padding is three quarters of
        // it. At density 2 that is 32px at the sides and 24px above and below.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        val title = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f) }
        val date = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f) }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(title)
            addView(date)
        }
        return Holder(row, title, date)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val thread = threads[position]
        holder.title.text = thread.title.orEmpty()
        holder.date.text = thread.lastActivity?.let {
            android.text.format.DateFormat.getMediumDateFormat(holder.itemView.context).format(it)
        }.orEmpty()
        // The listener is set again on every bind, so a recycled row opens its current topic
        // rather than the one it showed before.
        holder.itemView.setOnClickListener {
            val context = it.context
            context.startActivity(
                OpenThreadIntent(context, groupType)
                    .withThreadId(thread._id)
                    .withGroupId(thread.gid)
                    .withChatTitle(thread.title)
            )
        }
    }
}
