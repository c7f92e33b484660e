/*
 * Shows a task's history entries as rows built in code, each a vertical LinearLayout with two
 * TextViews: the first joins the actor, action and text with a middle dot, and the second shows
 * the creation time. updateData swaps the list that getItemCount and onBindViewHolder read from.
 * Each bind looks up the actor's full name in the stored users.
 */
package com.syvavia.task.ui.adapter

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvavia.realm.UserDBGetter
import com.syvavia.task.model.v2.TaskMetaDB
import java.text.DateFormat

/** The entries of a task's history: who did what (and the text), and when. */
class TaskLogRecyclerviewAdapter(private val context: Context, taskMetas: List<TaskMetaDB>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var entries: List<TaskMetaDB> = taskMetas

    fun updateData(taskMetas: List<TaskMetaDB>) {
        entries = taskMetas
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Converts 16dp to pixels, with half that above and below; for example, at density 2 the
        // sides get 32px and the top and bottom 16px.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // The order of the children matters: onBindViewHolder reads child 0 as the summary
            // line and child 1 as the date line.
            addView(TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f) })
            addView(TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f) })
        }
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun getItemCount(): Int = entries.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entry = entries[position]
        // An entry that is no longer valid is skipped, so the recycled row keeps the text from its
        // previous binding.
        if (!entry.isValid) return
        val row = holder.itemView as LinearLayout
        // Uses the stored user's full name if one is found, otherwise the raw userId, and "" when
        // userId is null. An empty name is dropped by takeIf, and a null action or text is dropped
        // by listOfNotNull. For example, an unknown user "u1" with a null action gives "u1 ·
        // text".
        val who = entry.userId?.let { UserDBGetter.with()._idEqualTo(it).get()?.fullName } ?: entry.userId.orEmpty()
        (row.getChildAt(0) as TextView).text = listOfNotNull(who.takeIf { it.isNotEmpty() }, entry.action, entry.text).joinToString(" \u00B7 ")
        (row.getChildAt(1) as TextView).text = entry.created?.let { DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it) }.orEmpty()
    }
}
